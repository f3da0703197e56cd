/*
 * Sends one-shot location requests through the location manager, with the Tencent client as
 * provider, a stubbed TencentLocationManager position and a switchable permission check, and
 * inspects what reaches the listener. setUp configures LocationConfigManager before each test, and
 * results gathers every LocationInfo delivered. tearDown clears the stub position and
 * LocationSaver's static last fix so that one test's fix cannot reach the next. The last two tests
 * re-initialise the config: one with a silent client, to cover a late answer after a timeout, and
 * one with a logger, to cover how a null result is logged.
 */
package com.lorvonix.lib.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lorvonix.lib.lbs.tencent.location.TencentLocationClientProvider;
import com.lorvonix.lib.location.provider.LocationClientProvider;
import com.lorvonix.lib.location.provider.PermissionCheckerProvider;
import com.lorvonix.lib.location.service.ILocationClient;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.OnLocationResultListener;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A one-shot locate through LocationServiceImpl and the Tencent client, as CrmApplication sets it up. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private Application app;
    /**
     * Every result passed to listener lands here in order; the tests assert the size to show that
     * a request was answered exactly once.
     */
    private final List<LocationInfo> results = new ArrayList<>();
    private final OnLocationResultListener listener = new OnLocationResultListener() {
        @Override
        public void onGetLocationResult(LocationInfo locationInfo) {
            results.add(locationInfo);
        }
    };
    /**
     * The checker reads this on every call, so a test can flip it after setUp has run.
     */
    private boolean permitted = true;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted on the shadow application, so the platform permission is
        // present alongside the provider check below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationConfigManager.get().init(app, new Config.Builder()
                .addLocationClientProvider(new TencentLocationClientProvider(true))
                .setPermissionCheckerProvider(new PermissionCheckerProvider() {
                    @Override
                    public boolean checkPermission(String key) {
                        return permitted;
                    }
                })
                .build());
    }

    @After
    public void tearDown() {
        // These are static, so they outlive a single test; without the reset,
        // failuresCarryTheSdkErrorCode could find an earlier test's position.
        TencentLocationManager.setPosition(null);
        LocationSaver.LOCATION = null;
        LocationSaver.sLatLon = null;
    }

    @Test
    public void locateOnceReportsTheFixAndKeepsIt() {
        // The stub position supplies the coordinates and address that the Tencent client reports
        // as a fix.
        TencentLocationManager.Position p = new TencentLocationManager.Position(31.23, 121.47);
        p.province = "上海市";
        p.city = "上海市";
        p.address = "上海市黄浦区人民大道";
        TencentLocationManager.setPosition(p);

        LocationServiceImpl.get().getLocationManager().locateOnce(app, listener);
        // Idling the main looper runs the queued work, so the listener has been called before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        LocationInfo info = results.get(0);
        assertTrue(info.isSuccess());
        // Coordinates pass through doubles, hence the 1e-9 tolerance.
        assertEquals(31.23, info.getLatitude(), 1e-9);
        assertEquals(121.47, info.getLongitude(), 1e-9);
        assertEquals("上海市黄浦区人民大道", info.getAddress());
        // kept as the last good fix for other callers (GeoRequestHandler, LoginRequest)
        assertNotNull(LocationServiceImpl.get().getLastSuccessLocation(app));
        assertEquals(31.23, LocationServiceImpl.get().getLastSuccessLatLon(app).getLatitude(), 1e-9);
    }

    @Test
    public void failuresCarryTheSdkErrorCode() {
        // No position is set here, so the stubbed manager has nothing to report.
        LocationServiceImpl.get().getLocationManager().locateOnce(app, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        assertEquals(TencentLocationManager.ERROR_NO_POSITION, results.get(0).getErrorCode());
        // The raw SDK message is kept as JSON text, and its errorCode field is 404 here.
        assertTrue(results.get(0).getSdkMessage().contains("\"errorCode\":404"));
    }

    @Test
    public void withoutPermissionNoClientIsStarted() {
        // The checker now refuses, even though a position is set and the platform permission is
        // granted.
        permitted = false;
        TencentLocationManager.setPosition(new TencentLocationManager.Position(31.23, 121.47));

        LocationServiceImpl.get().getLocationManager().locateOnce(app, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        // The refusal arrives as an ordinary failed result with code 12, not as a missing
        // callback.
        assertEquals(12, results.get(0).getErrorCode());
    }

    @Test
    public void aBatchStillGetsTheFixAfterItsFirstRequestTimedOut() {
        final List<OnLocationResultListener> registered = new ArrayList<>();
        // This replaces setUp's Tencent provider with a default client named slow that never
        // answers by itself and hands over its registered listeners.
        LocationConfigManager.get().init(app, new Config.Builder()
                .addLocationClientProvider(new LocationClientProvider() {
                    public boolean isDefault() { return true; }
                    public String sourceName() { return "slow"; }
                    public ILocationClient getLocationClient(Context context) {
                        return new ILocationClient() {
                            public void init() { }
                            public void setOptions(LocationOptions options) { }
                            public void start() { }
                            public void stop() { }
                            public void registerLocationListener(OnLocationResultListener l) { registered.add(l); }
                            public void unregisterLocationListener(OnLocationResultListener l) { registered.remove(l); }
                        };
                    }
                })
                .build());
        // With a 1000 ms timeout, the first request starts at 0 ms and the second at 500 ms, so at
        // 1100 ms only the first has passed its deadline.
        LocationOptions options = new LocationOptions.Builder().setTimeOut(1000).build();
        LocationManagerWithSceneImpl manager = new LocationManagerWithSceneImpl();
        final List<LocationInfo> first = new ArrayList<>();
        // Both requests go through one manager instance with the same empty scene and options.
        manager.locateOnce(app, "", first::add, options);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        manager.locateOnce(app, "", listener, options);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // 104 is the code the first request got when its 1000 ms ran out.
        assertEquals(104, first.get(0).getErrorCode());

        // the client answers after the first request gave up; the second one still waits for it
        LocationInfo fix = new LocationInfo();
        fix.setIsSuccess(true);
        // The list is copied first because a listener that unregisters while being called would
        // remove itself from the list being iterated.
        for (OnLocationResultListener l : new ArrayList<>(registered)) {
            l.onGetLocationResult(fix);
        }
        // The second listener got exactly one result, the fix delivered by hand, and not a
        // timeout.
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess());
    }

    @Test
    public void aNullResultIsLoggedAsAFailure() {
        final List<Map<String, ?>> logged = new ArrayList<>();
        // The only provider set is a logger that captures every logged map, whatever its level.
        LocationConfigManager.get().init(app, new Config.Builder().setLoggerProvider((level, map) -> logged.add(map)).build());

        // The log listener is called directly with null, without any location request.
        new LocationResultLogListener("system", "home").onGetLocationResult(null);

        assertEquals(1, logged.size());
        // A null result is recorded as result 0.
        assertEquals(0, logged.get(0).get("result"));
    }
}
