/*
 * Builds one Kryo instance per API method name at class load, each registering ArrayList plus that
 * method's DTO classes and tuning the list serializer, and hands them out by name. KryoSerializer
 * uses the stored Kryo and class for both writing and reading, so both sides agree only because
 * they share these entries; changing a registration changes the byte format.
 */
package lt.torvevo.mobile.serialize;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.serialize.CollectionSerializer;
import com.esotericsoftware.kryo.serialize.FieldSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lt.torvevo.mobile.android.dao.dto.BusStopDto;
import lt.torvevo.mobile.android.dao.dto.ScheduleDto;
import lt.torvevo.mobile.android.dao.dto.ScopeInfoDto;
import lt.torvevo.mobile.android.dao.dto.TransportDto;

/**
 * KryoSerializerMap registers and configures Kryo including Serializer, keyed by the
 * api method name.
 */
public class KryoSerializerMap {

	/**
	 * Filled only in the static block below; get only reads it.
	 */
	private static Map<String, SerializerData> map;

	static {
		map = new HashMap<String, KryoSerializerMap.SerializerData>();
		map.put("getAvailableMobileScopes", getAvailableMobileScopes());
		map.put("getSchedules", getSchedules());
		map.put("getStops", getStops());
	}

	private static SerializerData getAvailableMobileScopes() {
		Kryo kryo = new Kryo();
		// Kryo numbers classes in registration order, so reordering these calls changes the IDs in
		// the stream and breaks bytes written before.
		kryo.register(ArrayList.class);
		kryo.register(ScopeInfoDto.class);
		kryo.register(TransportDto.class);

		@SuppressWarnings("rawtypes")
		CollectionSerializer serializer = (CollectionSerializer) kryo.getSerializer(ArrayList.class);
		// With a fixed element class and nulls disallowed, elements are written without a class ID
		// or null marker, so the list must hold ScopeInfoDto objects and no nulls.
		serializer.setElementClass(ScopeInfoDto.class);
		serializer.setElementsCanBeNull(false);
		@SuppressWarnings("rawtypes")
		FieldSerializer fieldSerializer = (FieldSerializer) kryo.getSerializer(ScopeInfoDto.class);
		FieldSerializer.CachedField transportsField = fieldSerializer.getField("transports");
		@SuppressWarnings({"rawtypes", "unchecked"})
		CollectionSerializer collectionSerializer = new CollectionSerializer(kryo);
		collectionSerializer.setElementClass(TransportDto.class);
		collectionSerializer.setElementsCanBeNull(false);
		// Fixes ScopeInfoDto's transports field to ArrayList with its own serializer, so its
		// elements are written as non-null TransportDto values without per-element class IDs.
		transportsField.setClass(ArrayList.class, collectionSerializer);

		// ArrayList here is the class KryoSerializer passes to readObject.
		return new SerializerData(kryo, serializer, ArrayList.class);
	}

	private static SerializerData getSchedules() {
		Kryo kryo = new Kryo();
		kryo.register(ArrayList.class);
		kryo.register(ScheduleDto.class);

		@SuppressWarnings("rawtypes")
		CollectionSerializer serializer = (CollectionSerializer) kryo.getSerializer(ArrayList.class);
		// Same element setup as the scopes list, here for ScheduleDto.
		serializer.setElementClass(ScheduleDto.class);
		serializer.setElementsCanBeNull(false);

		return new SerializerData(kryo, serializer, ArrayList.class);
	}

	private static SerializerData getStops() {
		Kryo kryo = new Kryo();
		kryo.register(ArrayList.class);
		kryo.register(BusStopDto.class);

		@SuppressWarnings("rawtypes")
		CollectionSerializer serializer = (CollectionSerializer) kryo.getSerializer(ArrayList.class);
		serializer.setElementClass(BusStopDto.class);
		serializer.setElementsCanBeNull(false);

		return new SerializerData(kryo, serializer, ArrayList.class);
	}

	/**
	 * An unknown key, null included, raises IllegalArgumentException rather than returning null.
	 */
	public static SerializerData get(String key) {
		if(map.containsKey(key)) {
			return map.get(key);
		} else {
			throw new IllegalArgumentException("No such key in SerializerMap: " + key);
		}
	}

	public static class SerializerData {

		private Kryo kryo;
		private com.esotericsoftware.kryo.Serializer serializer;
		private Class<?> cls;

		public SerializerData(Kryo kryo, com.esotericsoftware.kryo.Serializer serializer, Class<?> cls) {
			this.kryo = kryo;
			this.serializer = serializer;
			this.cls = cls;
		}

		public Kryo getKryo() {
			return kryo;
		}

		/**
		 * The setters change the entry shared by every later call for that key.
		 */
		public void setKryo(Kryo kryo) {
			this.kryo = kryo;
		}

		public com.esotericsoftware.kryo.Serializer getSerializer() {
			return serializer;
		}

		public void setSerializer(com.esotericsoftware.kryo.Serializer serializer) {
			this.serializer = serializer;
		}

		public Class<?> getCls() {
			return cls;
		}

		public void setCls(Class<?> cls) {
			this.cls = cls;
		}
	}
}
