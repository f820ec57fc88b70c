/*
 * Turns named requests into GZIP-compressed Protostuff list bytes and back, picking the schema by
 * the request name. configure must run first, since the schema map starts empty and every name is
 * rejected until it is filled. configure builds a runtime schema per name and records which names
 * carry one object instead of a list. writeObject wraps such an object in a one-element list
 * before writing, and readObject unwraps a one-element list for those names.
 */
package lt.torvevo.mobile.serialize;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtostuffIOUtil;
import com.dyuproject.protostuff.Schema;
import com.dyuproject.protostuff.runtime.RuntimeSchema;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import lt.torvevo.serialize.exception.SerializeException;

public class ProtostuffSerializer implements Serializer {

    private Map<String, Schema> requestToSchemaMap;
    private List<String> requestsReturningObject;

    public ProtostuffSerializer() {
        requestToSchemaMap = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public byte[] writeObject(SerializeRequest request) {
        if (!requestToSchemaMap.containsKey(request.getName())) {
            throw new SerializeException("Unknown object name: " + request.getName());
        }
        List<Object> objectList = null;
        // Names not in the single-object list must already supply a List as their object.
        if (requestsReturningObject.contains(request.getName())) {
            objectList = new ArrayList<>();
            objectList.add(request.getObject());
        } else {
            objectList = (List<Object>) request.getObject();
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            // The whole list is written through one small LinkedBuffer into the GZIP stream.
            ProtostuffIOUtil.writeListTo(gos,
                    objectList,
                    requestToSchemaMap.get(request.getName()),
                    LinkedBuffer.allocate(LinkedBuffer.MIN_BUFFER_SIZE));
            gos.flush();
            // Closing the GZIP stream writes its trailer, so the bytes are taken only after this.
            gos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new SerializeException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object readObject(DeserializeRequest request) {
        if (!requestToSchemaMap.containsKey(request.getName())) {
            throw new SerializeException("Unknown object name: " + request.getName());
        }
        try (ByteArrayInputStream bis = new ByteArrayInputStream(request.getArray());
                GZIPInputStream gis = new GZIPInputStream(bis)) {
            // Reads back the message list written by writeObject under the same name's schema.
            Object object = ProtostuffIOUtil.parseListFrom(gis, requestToSchemaMap.get(request.getName()));
            if (requestsReturningObject.contains(request.getName())) {
                List<Object> objectList = (List) object;
                // A null result or a list of any other size is returned unchanged, so two decoded
                // elements come back as a List even for a single-object name.
                if ((null != objectList) && (objectList.size() == 1)) {
                    object = objectList.get(0);
                }
            }
            return object;
        } catch (IOException e) {
            throw new SerializeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void configure(Map<String, Class<?>> requestToClassMap, List<String> requestsReturningObject) {
        // The map is replaced, not merged, so names from an earlier configure call no longer
        // resolve.
        this.requestToSchemaMap = new HashMap<>(requestToClassMap.size());
        for (Map.Entry<String, Class<?>> entry : requestToClassMap.entrySet()) {
            requestToSchemaMap.put(entry.getKey(), RuntimeSchema.getSchema(entry.getValue()));
        }
        this.requestsReturningObject = requestsReturningObject;
    }
}
