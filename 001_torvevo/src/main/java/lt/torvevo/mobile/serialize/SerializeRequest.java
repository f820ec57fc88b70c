package lt.torvevo.mobile.serialize;

/**
 * An API result to write, with the name of the API method that returned it.
 */
public class SerializeRequest {

	private String name;
	private Object object;

	public SerializeRequest(String name, Object object) {
		this.name = name;
		this.object = object;
	}

	public String getName() {
		return name;
	}

	public Object getObject() {
		return object;
	}
}
