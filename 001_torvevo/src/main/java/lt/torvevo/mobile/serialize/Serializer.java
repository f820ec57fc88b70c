/*
 * Contract that turns a serialize request into bytes and reads a deserialize request back into an
 * object.
 */
package lt.torvevo.mobile.serialize;

public interface Serializer {

	byte[] writeObject(final SerializeRequest serializeRequest);

	Object readObject(final DeserializeRequest readSerializedObjectRequest);

}
