/*
 * Unchecked exception for serialization failures, offering the standard message and cause
 * constructors of RuntimeException.
 */
package lt.torvevo.serialize.exception;

public class SerializeException extends RuntimeException {

	/**
	 * A fixed ID keeps serialized instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = 2871350455384176945L;

	public SerializeException() {
		super();
	}

	public SerializeException(String detailMessage) {
		super(detailMessage);
	}

	public SerializeException(Throwable throwable) {
		super(throwable);
	}

	public SerializeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
