package com.beltetia.client.osgiservice;

import static org.junit.Assert.assertEquals;

import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.model.AddressComponent;
import com.solnorix.utils.AppContext;

import location.LocationCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A plugin asks the host's LocationService for the last location: it answers from the location the
 * app cached, with the city's region id from the region table, and an empty answer before any.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceImplTest {

    @Test
    public void answersCachedLocationWithCityRegion() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        HostServiceImpl host = new HostServiceImpl();
        host.registerService("LocationService", new LocationServiceImpl());

        JSONObject none = new JSONObject(new JSONObject(host.call("LocationService", 0, "{}", null)).getString("data"));
        assertEquals("", none.getString("city"));

        AddressComponent address = new AddressComponent();
        address.setLatitude(31.2304);
        address.setLongitude(121.4737);
        address.setProvince("上海");
        address.setCity("上海市");
        LocationCache.setCachedLocation(address);

        JSONObject answer = new JSONObject(host.call("LocationService", 0, "{}", null));
        assertEquals(0, answer.getInt("status"));
        JSONObject data = new JSONObject(answer.getString("data"));
        assertEquals("上海", data.getString("city"));
        assertEquals(3101, data.getLong("code"));
        assertEquals(31.2304, data.getDouble("lat"), 1e-9);
        // the matched city became the selected region
        assertEquals(3101, LocationCache.getUserSelectedRegionId());
    }
}
