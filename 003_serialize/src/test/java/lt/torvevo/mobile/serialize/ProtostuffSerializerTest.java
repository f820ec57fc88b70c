/*
 * Checks ProtostuffSerializer after it is configured with a map from API method name to result
 * class, plus a list of names whose results are single objects. A name outside that list
 * round-trips as a whole list, and a name inside it comes back as the bare object. Names missing
 * from the map, and bytes the serializer did not write, are expected to fail with
 * SerializeException on both write and read.
 */
package lt.torvevo.mobile.serialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lt.torvevo.mobile.android.dao.dto.BusStopDto;
import lt.torvevo.mobile.android.dao.dto.ScopeInfoDto;
import lt.torvevo.mobile.android.dao.dto.TransportDto;
import lt.torvevo.serialize.exception.SerializeException;

import org.junit.Before;
import org.junit.Test;

public class ProtostuffSerializerTest {

    private ProtostuffSerializer serializer;

    /**
     * Runs before each test, so every test starts with a freshly configured serializer; configure
     * always comes before any write or read.
     */
    @Before
    public void configure() {
        Map<String, Class<?>> requestToClassMap = new HashMap<>();
        requestToClassMap.put("getAvailableMobileScopes", ScopeInfoDto.class);
        requestToClassMap.put("getStop", BusStopDto.class);
        serializer = new ProtostuffSerializer();
        // Only getStop is marked as returning one object, so getAvailableMobileScopes, which is
        // absent here, is handled as a list of ScopeInfoDto.
        serializer.configure(requestToClassMap, Collections.singletonList("getStop"));
    }

    private Object roundTrip(String name, Object object) {
        byte[] bytes = serializer.writeObject(new SerializeRequest(name, object));
        return serializer.readObject(new DeserializeRequest(name, bytes));
    }

    private static ScopeInfoDto scope(String name, String transportName) {
        TransportDto transport = new TransportDto();
        transport.setName(transportName);
        ScopeInfoDto scope = new ScopeInfoDto();
        scope.setName(name);
        scope.setTransports(new ArrayList<>(Arrays.asList(transport)));
        return scope;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listNameRoundTripsTheWholeList() {
        List<ScopeInfoDto> scopes = Arrays.asList(scope("Vilnius", "bus"), scope("Kaunas", "minibus"));

        // The result must come back as a List in the same order as the input.
        List<ScopeInfoDto> read = (List<ScopeInfoDto>) roundTrip("getAvailableMobileScopes", scopes);

        assertEquals(2, read.size());
        assertEquals("Vilnius", read.get(0).getName());
        assertEquals("bus", read.get(0).getTransports().get(0).getName());
        assertEquals("Kaunas", read.get(1).getName());
        assertEquals("minibus", read.get(1).getTransports().get(0).getName());
    }

    @Test
    public void nameReturningObjectComesBackAsTheObjectItself() {
        BusStopDto stop = new BusStopDto();
        stop.setName("Centras");

        Object read = roundTrip("getStop", stop);

        // Checks that the single object is not wrapped in a list.
        assertTrue(read instanceof BusStopDto);
        assertEquals("Centras", ((BusStopDto) read).getName());
    }

    @Test
    public void refusesUnconfiguredNamesAndBytesThatAreNotGzip() {
        // getStops differs from the configured getStop by one letter and has no map entry, so
        // writing it fails.
        assertThrows(SerializeException.class,
                () -> serializer.writeObject(new SerializeRequest("getStops", new ArrayList<>())));
        // Reading an unconfigured name fails even when there are no bytes to read.
        assertThrows(SerializeException.class,
                () -> serializer.readObject(new DeserializeRequest("getStops", new byte[0])));
        // A configured name given three bytes the serializer never wrote must fail as
        // SerializeException rather than return an object.
        assertThrows(SerializeException.class,
                () -> serializer.readObject(new DeserializeRequest("getStop", new byte[] {1, 2, 3})));
    }
}
