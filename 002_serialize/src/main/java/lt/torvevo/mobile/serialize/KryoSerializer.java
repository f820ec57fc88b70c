/*
 * Serializes a request's object into gzip-compressed Kryo bytes and reads such bytes back,
 * choosing the Kryo setup by the request's name through KryoSerializerMap, which throws
 * IllegalArgumentException for an unknown name.
 */
package lt.torvevo.mobile.serialize;

import com.esotericsoftware.kryo.ObjectBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import lt.torvevo.serialize.exception.SerializeException;

public class KryoSerializer implements Serializer {

	/**
	 * 256 * 1024 = 262144, the size handed to each ObjectBuffer.
	 */
	private static final int BUFFER_SIZE = 256 * 1024;

	@Override
	public byte[] writeObject(SerializeRequest request) {
		KryoSerializerMap.SerializerData serializerData = KryoSerializerMap.get(request.getName());
		ObjectBuffer buffer = new ObjectBuffer(serializerData.getKryo(), BUFFER_SIZE);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gos = new GZIPOutputStream(bos);
			buffer.writeObject(gos, request.getObject());
			gos.flush();
			// Closing writes the gzip trailer, so reading bos before this would give an incomplete
			// gzip stream.
			gos.close();
			return bos.toByteArray();
		} catch(IOException e) {
			// The wrapping SerializeException must be unchecked, as the method declares no checked
			// exceptions.
			throw new SerializeException(e);
		}
	}

	@Override
	public Object readObject(DeserializeRequest request) {
		KryoSerializerMap.SerializerData serializerData = KryoSerializerMap.get(request.getName());
		ObjectBuffer buffer = new ObjectBuffer(serializerData.getKryo(), BUFFER_SIZE);
		// Bytes must be read under the same name they were written with, since each name
		// configures Kryo differently and the name is not stored in the bytes.
		try(GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(request.getArray()))) {
			return buffer.readObject(gis, serializerData.getCls());
		} catch(IOException e) {
			throw new SerializeException(e);
		}
	}
}
