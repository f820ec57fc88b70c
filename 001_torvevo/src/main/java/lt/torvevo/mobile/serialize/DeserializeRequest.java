package lt.torvevo.mobile.serialize;

/**
 * Bytes that writeObject returned, with the name of the API method they were written under.
 */
public class DeserializeRequest {

	private String name;
	private byte[] array;

	public DeserializeRequest(String name, byte[] array) {
		this.name = name;
		this.array = array;
	}

	public String getName() {
		return name;
	}

	public byte[] getArray() {
		return array;
	}
}
