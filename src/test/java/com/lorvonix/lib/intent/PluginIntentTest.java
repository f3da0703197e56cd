/*
 * Builds YmmActivity and YmmCompatActivity under Robolectric and reads back the intent their
 * startActivity hands on. It then checks IntentHandleResult.handleIntent on an intent with plugin
 * extras and on an intent with a bare action. It also opens PluginUnableActivity from its
 * buildIntent and reads the text it shows.
 */
package com.lorvonix.lib.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvonix.lib.commonbusiness.ymmbase.YmmActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.YmmCompatActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.intent.IntentHandleResult;
import com.lorvonix.lib.commonbusiness.ymmbase.intent.PluginUnableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The base activities' launch path: plain intents go straight out, plugin intents are recognised, a failed plugin shows why. */
@RunWith(RobolectricTestRunner.class)
public class PluginIntentTest {

    @Test
    public void plainIntentIsLaunchedAsGiven() {
        YmmActivity activity = Robolectric.buildActivity(YmmActivity.class).setup().get();
        Intent intent = new Intent().setComponent(new ComponentName(activity, PluginUnableActivity.class));
        activity.startActivity(intent);
        // An explicit intent leaves the base activity with its component unchanged.
        assertEquals(PluginUnableActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchedIntentCarriesThePageReferChain() {
        YmmActivity activity = Robolectric.buildActivity(YmmActivity.class).setup().get();
        activity.startActivity(new Intent().setComponent(new ComponentName(activity, PluginUnableActivity.class)));
        // The started intent carries the page's refer chain under extra_refer_list.
        assertEquals(activity.getRefer().getChain(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("extra_refer_list"));
    }

    @Test
    public void compatActivityLaunchesThroughItsDelegate() {
        YmmCompatActivity activity = Robolectric.buildActivity(YmmCompatActivity.class).setup().get();
        activity.startActivity(new Intent().setComponent(new ComponentName(activity, PluginUnableActivity.class)));
        assertEquals(PluginUnableActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uriIntentForPluginNamesPluginAndVersion() {
        Intent intent = new Intent();
        // The plugin id, an int minimum version and a URI under these keys are what handleIntent
        // reads back as package name and minimum version 7.
        intent.putExtra("plugin.ID", "com.example.plugin");
        intent.putExtra("plugin.MIN_VC", 7);
        intent.putExtra("URI", Uri.parse("ymm://plugin/page"));
        IntentHandleResult result = IntentHandleResult.handleIntent(RuntimeEnvironment.getApplication(), intent);
        assertTrue(result.isPlugin());
        assertEquals("com.example.plugin", result.getPackageName());
        assertEquals(7, result.getPluginMinVersion());
        // An intent with only the action "x" is not treated as a plugin intent.
        assertFalse(IntentHandleResult.handleIntent(RuntimeEnvironment.getApplication(), new Intent("x")).isPlugin());
    }

    @Test
    public void pluginUnableScreenShowsReason() {
        Intent intent = PluginUnableActivity.buildIntent("com.example.plugin", "download failed");
        // buildIntent is given no Context, yet the package manager still resolves its intent to
        // PluginUnableActivity.
        assertEquals(PluginUnableActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        PluginUnableActivity screen = Robolectric.buildActivity(PluginUnableActivity.class, intent).setup().get();
        // The first child of the content view is read as a TextView, and the reason must appear in
        // its text.
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("download failed"));
    }
}
