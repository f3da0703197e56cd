/*
 * Saves a LOCAL_MAP online setting with three map apps and installs only the first one into
 * Robolectric's package manager. It starts the navigation screen with a start point and an end
 * point as string extras. It then taps the app buttons the screen lays out: the installed app gets
 * a route uri and the screen finishes, while an app that is missing but marked SHOW opens its
 * download url.
 */
package com.beltetia.client.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;

import com.lorvonix.app_crm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.onlineconfig.ConfigCache;

/**
 * Navigation: the map apps of the online setting LOCAL_MAP are offered (one shown only when
 * installed); an installed app gets the route in its own coordinates, a missing one opens its
 * download page.
 */
@RunWith(RobolectricTestRunner.class)
public class NavgationActivityTest {

    @After
    public void tearDown() {
        // The map setting lives in a shared config cache; clearing it after each test keeps it out
        // of the next one.
        ConfigCache.clearMain();
    }

    @Test
    public void handsTheRouteToAnInstalledMapAppOrOpensTheDownloadPage() {
        // Tencent is SHOW_AND_INSTALL but not installed, so it is left out; Baidu's SHOW keeps it
        // listed without the app, and its downloadUrl is where its tap leads.
        ConfigCache.saveMainConfig(1, Collections.singletonMap("LOCAL_MAP", "["
                + "{\"show\":\"SHOW_AND_INSTALL\",\"name\":\"AMap\",\"pk\":\"com.autonavi.minimap\",\"priority\":1},"
                + "{\"show\":\"SHOW_AND_INSTALL\",\"name\":\"Tencent\",\"pk\":\"com.tencent.map\",\"priority\":2},"
                + "{\"show\":\"SHOW\",\"name\":\"Baidu\",\"pk\":\"com.baidu.BaiduMap\",\"downloadUrl\":\"https://example.org/bd\",\"priority\":3}]"));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);

        Intent start = new Intent()
                .putExtra("fName", "A").putExtra("fLat", "39.915").putExtra("fLng", "116.404")
                .putExtra("tName", "B").putExtra("tLat", "31.230").putExtra("tLng", "121.473");
        NavgationActivity activity = Robolectric.buildActivity(NavgationActivity.class, start).setup().get();
        LinearLayout maps = activity.findViewById(R.id.ll_map);
        assertEquals(2, maps.getChildCount());   // Tencent is not installed

        testsupport.Sight.tap(maps.getChildAt(0)); // the apps' buttons stand one under another
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // The start latitude given is 39.915, but the uri carries 39.90…, because the route
        // reaches the map app in its own coordinates rather than the ones passed in.
        assertTrue(route.getDataString(), route.getDataString().startsWith("amapuri://route/plan/?slat=39.90"));
        // Handing the route to the map app finishes the navigation screen.
        assertTrue(activity.isFinishing());

        testsupport.Sight.tap(maps.getChildAt(1));
        // Baidu is not installed, so its tap starts an intent whose data is its downloadUrl.
        assertEquals("https://example.org/bd", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
