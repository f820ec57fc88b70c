package lt.torvevo.mobile.serialize;

/**
 * Contract pairing writeObject, which returns bytes, with readObject, which returns a plain
 * Object.
 */
public interface Serializer {

	public abstract byte[] writeObject(final SerializeRequest serializeRequest);

	public abstract Object readObject(final DeserializeRequest readSerializedObjectRequest);

}
