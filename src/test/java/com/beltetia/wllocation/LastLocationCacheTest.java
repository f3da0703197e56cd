/*
 * Checks the last successful fix stored in app storage and how it is read back.
 * WLLocationClientStrategy.writeSerializationLocationToLocal stores a fix, and
 * WLLocationManager.getLastSuccessLocation reads it in the requested coordinate system: as stored
 * for GCJ-02, or through PositionUtil.gcj02_To_Bd09 for BD-09. The second test feeds AMap SDK
 * fixes into WLLocationClientStrategyOfAmap's listener and expects one BD-09 report while the
 * cache keeps GCJ-02. The static position set on AMapLocationClient is cleared in finally so it
 * does not reach later tests.
 */
package com.beltetia.wllocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.beltetia.wllocation.amap.WLLocationClientStrategyOfAmap;

import java.util.ArrayList;
import java.util.List;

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
        // Nothing has been stored yet, so the read returns null.
        assertNull(WLLocationManager.getLastSuccessLocation(context, WLLocationClientOption.COOR_GCJ02));

        WLLocation fix = new WLLocation();
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setCity("Shanghai");
        WLLocationClientStrategy.writeSerializationLocationToLocal(context, fix);

        WLLocation gcj = WLLocationManager.getLastSuccessLocation(context, WLLocationClientOption.COOR_GCJ02);
        // The stored value gets a looser tolerance than the conversion checks, which compare
        // values computed from the very numbers read back.
        assertEquals(31.2304, gcj.getLatitude(), 1e-5);
        assertEquals("Shanghai", gcj.getCity());

        WLLocation bd = WLLocationManager.getLastSuccessLocation(context, WLLocationClientOption.COOR_BD0911);
        // The expected BD-09 point is built from the GCJ-02 read, so this checks the manager
        // applies the same conversion.
        WLLatLonPoint expected = PositionUtil.gcj02_To_Bd09(gcj.getLatitude(), gcj.getLongitude());
        assertEquals(expected.getLatitude(), bd.getLatitude(), 1e-9);
        assertEquals(expected.getLongitude(), bd.getLongitude(), 1e-9);
    }

    @Test
    public void fixesThatWaitForTheSameAddressAreReportedOnceAndCachedInGcj02() {
        Context context = RuntimeEnvironment.getApplication();
        AMapLocationClient.setPosition(new AMapLocationClient.Position(31.2304, 121.4737));
        try {
            // A fix without an address, as the location SDK hands it over.
            final List<AMapLocation> fixes = new ArrayList<>();
            AMapLocationClient sdk = new AMapLocationClient(context);
            // One fix, with no address requested.
            sdk.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setNeedAddress(false));
            sdk.setLocationListener(fixes::add);
            sdk.startLocation();
            // Idles so the SDK delivers its fix into the list.
            shadowOf(Looper.getMainLooper()).idle();

            final List<WLLocation> received = new ArrayList<>();
            WLLocationClientStrategyOfAmap strategy = new WLLocationClientStrategyOfAmap(context);
            // With a default option, the assertions expect the reported fix in BD-09.
            strategy.setLocationClientOption(new WLLocationClientOption());
            strategy.setLocationListener(new WLLocationListener() {
                @Override
                public void onReceiveLocation(WLLocation wlLocation) {
                    received.add(wlLocation);
                }

                @Override
                public void onLocationFailed(int code, String msg) {
                    fail(code + " " + msg);
                }
            });
            strategy.start();
            // Fixes keep coming every two seconds while the address is looked up.
            strategy.mAmapLocationListener.onLocationChanged(fixes.get(0));
            strategy.mAmapLocationListener.onLocationChanged(fixes.get(0));
            shadowOf(Looper.getMainLooper()).idle();

            // Two fixes for the same address give one report.
            assertEquals(1, received.size());
            WLLatLonPoint bd = PositionUtil.gcj02_To_Bd09(31.2304, 121.4737);
            assertEquals(bd.getLatitude(), received.get(0).getLatitude(), 1e-9);
            assertEquals(bd.getLongitude(), received.get(0).getLongitude(), 1e-9);
            // The cache holds the raw GCJ-02 values, not the converted ones.
            WLLocation cached = WLLocationManager.getLastSuccessLocation(context, WLLocationClientOption.COOR_GCJ02);
            assertEquals(31.2304, cached.getLatitude(), 1e-5);
            assertEquals(121.4737, cached.getLongitude(), 1e-5);
        } finally {
            AMapLocationClient.setPosition(null);
        }
    }
}
