/*
 * The test writes a meta-data bundle into Robolectric's package info for the app, then asks the
 * provider for plugin routes. Three entries go in: a well-formed route, a route value with no
 * slash, and a key without the route prefix. Only the first is expected back, keyed by the alias
 * after the prefix.
 */
package route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugin aliases come from application meta-data "route.ALIAS" = "package/class"; other entries are not routes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRouteProviderTest {

    @Test
    public void pluginRoutesAreReadFromApplicationMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("route.points", "com.example.plugin/com.example.plugin.PointsActivity");
        metaData.putString("route.broken", "NoPackage");
        metaData.putString("channel", "a/b");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;

        Map<String, String> routes = ActivityRouteProvider.getPluginRoutes(app);
        assertEquals(1, routes.size());
        assertEquals("com.example.plugin/com.example.plugin.PointsActivity", routes.get("points"));
        // Plugin aliases are kept out of the ordinary route map, so "points" must not appear
        // there.
        assertFalse(ActivityRouteProvider.getRoutes(app).containsKey("points"));
    }
}
