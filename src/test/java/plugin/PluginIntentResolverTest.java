/*
 * Registers two aliases in PluginIntentResolver's static table: a class of the app itself, and a
 * target in "package/class" form. It then resolves scheme URIs against them and checks the
 * component package and class of each resulting Intent. It also checks that a query parameter
 * arrives decoded as a string extra, and that an alias missing from the table gives null.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scheme routing by alias: "activity/ALIAS" URLs open the app's or a plugin's activity with the query as extras. */
@RunWith(RobolectricTestRunner.class)
public class PluginIntentResolverTest {

    @Test
    public void aliasesOpenAppAndPluginActivities() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> aliases = new HashMap<>();
        // A bare class name is resolved inside the app's own package, as the first check below
        // shows.
        aliases.put("common_web", Activity.class.getName());
        // The text before the slash becomes the component's package and the text after it the
        // class name.
        aliases.put("point_list", "com.example.plugin/com.example.plugin.PointsActivity");
        // The table is static state and must be set before any resolveIntent call.
        PluginIntentResolver.setAliasActivities(aliases);

        Intent web = PluginIntentResolver.resolveIntent(context, Uri.parse("ymm://activity/common_web?url=https%3A%2F%2Fm.example.com"));
        assertEquals(context.getPackageName(), web.getComponent().getPackageName());
        assertEquals(Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example.com", web.getStringExtra("url"));

        Intent plugin = PluginIntentResolver.resolveIntent(context, Uri.parse("ymm://activity/point_list"));
        assertEquals("com.example.plugin", plugin.getComponent().getPackageName());
        assertEquals("com.example.plugin.PointsActivity", plugin.getComponent().getClassName());

        assertNull(PluginIntentResolver.resolveIntent(context, Uri.parse("ymm://activity/unknown")));
    }
}
