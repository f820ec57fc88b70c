/*
 * Checks that KryoSerializer, used through the Serializer interface, turns DTO lists into bytes
 * and back under the API method name they belong to. Each test writes with writeObject and reads
 * with readObject under the same name, then compares fields and order. Nested lists, such as
 * scopes holding transports, must survive intact. Unknown names and bytes the serializer did not
 * write are expected to fail, each with its own exception type.
 */
package lt.torvevo.mobile.serialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import lt.torvevo.mobile.android.dao.dto.BusStopDto;
import lt.torvevo.mobile.android.dao.dto.ScheduleDto;
import lt.torvevo.mobile.android.dao.dto.ScopeInfoDto;
import lt.torvevo.mobile.android.dao.dto.TransportDto;
import lt.torvevo.serialize.exception.SerializeException;

import org.junit.Test;

public class KryoSerializerTest {

	/**
	 * JUnit creates a new test instance for each test method, so each test gets its own
	 * serializer.
	 */
	private final Serializer serializer = new KryoSerializer();

	/**
	 * Writes and then reads under the same name, as a caller would, and returns whatever
	 * readObject gives back as a plain Object.
	 */
	private Object roundTrip(String name, Object object) {
		byte[] bytes = serializer.writeObject(new SerializeRequest(name, object));
		return serializer.readObject(new DeserializeRequest(name, bytes));
	}

	/**
	 * Builds a scope whose transports keep the order of the given names; with no names it gets an
	 * empty list rather than null.
	 */
	private static ScopeInfoDto scope(String name, String... transportNames) {
		ArrayList<TransportDto> transports = new ArrayList<TransportDto>();
		for(String transportName : transportNames) {
			TransportDto transport = new TransportDto();
			transport.setName(transportName);
			transports.add(transport);
		}
		ScopeInfoDto scope = new ScopeInfoDto();
		scope.setName(name);
		scope.setTransports(transports);
		return scope;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void availableMobileScopesComeBackWithTheirTransports() {
		ArrayList<ScopeInfoDto> scopes = new ArrayList<ScopeInfoDto>();
		scopes.add(scope("Vilnius", "bus", "trolleybus"));
		scopes.add(scope("Kaunas", "minibus"));

		// readObject returns Object, so an unchecked cast restores the list type.
		List<ScopeInfoDto> read = (List<ScopeInfoDto>) roundTrip("getAvailableMobileScopes", scopes);

		assertEquals(2, read.size());
		assertEquals("Vilnius", read.get(0).getName());
		// Checks the nested transport list as well as the outer list, including element order.
		assertEquals(2, read.get(0).getTransports().size());
		assertEquals("bus", read.get(0).getTransports().get(0).getName());
		assertEquals("trolleybus", read.get(0).getTransports().get(1).getName());
		assertEquals("Kaunas", read.get(1).getName());
		assertEquals(1, read.get(1).getTransports().size());
		assertEquals("minibus", read.get(1).getTransports().get(0).getName());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void schedulesAndStopsEachRoundTripUnderTheirOwnName() {
		ArrayList<ScheduleDto> schedules = new ArrayList<ScheduleDto>();
		for(String time : new String[] {"06:15", "06:45"}) {
			ScheduleDto schedule = new ScheduleDto();
			schedule.setTime(time);
			schedules.add(schedule);
		}
		ArrayList<BusStopDto> stops = new ArrayList<BusStopDto>();
		for(String name : new String[] {"Centras", "Stotis"}) {
			BusStopDto stop = new BusStopDto();
			stop.setName(name);
			stops.add(stop);
		}

		List<ScheduleDto> readSchedules = (List<ScheduleDto>) roundTrip("getSchedules", schedules);
		List<BusStopDto> readStops = (List<BusStopDto>) roundTrip("getStops", stops);

		assertEquals(2, readSchedules.size());
		assertEquals("06:15", readSchedules.get(0).getTime());
		assertEquals("06:45", readSchedules.get(1).getTime());
		assertEquals(2, readStops.size());
		assertEquals("Centras", readStops.get(0).getName());
		assertEquals("Stotis", readStops.get(1).getName());
	}

	@Test
	public void refusesUnknownNamesAndBytesItDidNotWrite() {
		// getRoutes is not a known name, so writing fails with IllegalArgumentException even for
		// an empty list, and reading fails the same way even with no bytes.
		assertThrows(IllegalArgumentException.class,
				() -> serializer.writeObject(new SerializeRequest("getRoutes", new ArrayList<Object>())));
		assertThrows(IllegalArgumentException.class,
				() -> serializer.readObject(new DeserializeRequest("getRoutes", new byte[0])));
		// getStops is a known name, but three bytes that writeObject never produced are expected
		// to fail as SerializeException.
		assertThrows(SerializeException.class,
				() -> serializer.readObject(new DeserializeRequest("getStops", new byte[] {1, 2, 3})));
	}
}
