package com.beltetia.wllocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The last fix the screens fall back on: kept in GCJ-02, read back as it was stored or converted to
 * BD-09 on request.
 */
@RunWith(RobolectricTestRunner.class)
public class LastLocationCacheTest {

    @Test
    public void storedFixReadsBackAndConvertsOnlyForBd09() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(WLLocationManager.getLastSuccessLocation(context, WLLocationClientOption.COOR_GCJ02));

        WLLocation fix = new WLLocation();
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setCity("Shanghai");
        WLLocationClientStrategy.writeSerializationLocationToLocal(context, fix);

        WLLocation gcj = WLLocationManager.getLastSuccessLocation(context, WLLocationClientOption.COOR_GCJ02);
        assertEquals(31.2304, gcj.getLatitude(), 1e-5);
        assertEquals("Shanghai", gcj.getCity());

        WLLocation bd = WLLocationManager.getLastSuccessLocation(context, WLLocationClientOption.COOR_BD0911);
        WLLatLonPoint expected = PositionUtil.gcj02_To_Bd09(gcj.getLatitude(), gcj.getLongitude());
        assertEquals(expected.getLatitude(), bd.getLatitude(), 1e-9);
        assertEquals(expected.getLongitude(), bd.getLongitude(), 1e-9);
    }
}
