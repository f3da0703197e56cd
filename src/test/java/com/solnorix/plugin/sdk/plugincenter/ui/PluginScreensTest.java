/*
 * Builds each plugin-centre screen with Robolectric and reads its views or fields. The plugin list
 * starts empty and finishes on its back button. The forced-update dialog is launched through its
 * own startActivity with a package and a version code, and shows the version in dotted form. It
 * finishes when the left button is clicked and the main looper runs; after an install failure it
 * stays open instead, showing the failure text. The missing-page screen ends its text with the
 * requested class name.
 */
package com.solnorix.plugin.sdk.plugincenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.phantom.library.empty.PhantomPluginPageNotFoundActivity;
import com.solnorix.utils.AppContext;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import plugins.R;

/**
 * The plugin centre's screens: the plugin list (CrmApplication's plugin manager lists the
 * installed plugins; none ship here), the forced-update dialog for a plugin, and the page shown
 * for a plugin activity that doesn't exist.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginScreensTest {

    @Test
    public void pluginListOpensAndClosesOnBack() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // No plugins are installed in the test application, so the list has no rows.
        PluginCenterActivity activity = Robolectric.buildActivity(PluginCenterActivity.class).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_view)).getCount());
        // Only checks that the title is not empty.
        assertTrue(((TextView) activity.findViewById(R.id.tv_title)).getText().length() > 0);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateDialogNamesTheVersionAndClosesWithTheScreen() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Version code 10203 is expected to appear in the dialog text as "1.2.3".
        ForceUpdateDialogActivity.startActivity(host, "com.solnorix.phantom.plugin.map", 10203);
        ForceUpdateDialogActivity activity = Robolectric.buildActivity(ForceUpdateDialogActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The activity shows its content in a dialog, so the latest dialog is the one it opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(activity.contentText.getText().toString(), activity.contentText.getText().toString().contains("1.2.3"));

        activity.leftButton.performClick();
        // Idles the main looper so any work the click posted runs before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedForcedInstallStaysOpenWithItsMessage() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForceUpdateDialogActivity.startActivity(host, "com.solnorix.phantom.plugin.map", 10203);
        ForceUpdateDialogActivity activity = Robolectric.buildActivity(ForceUpdateDialogActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // A null plugin, error code "1" and a message, passed as a failed install reports them.
        activity.onInstallFail(null, "1", "安装失败");
        ShadowLooper.idleMainLooper();
        // Unlike the left button, a failure keeps the screen open, shows its message and leaves
        // the right button enabled.
        assertFalse(activity.isFinishing());
        assertEquals("安装失败", activity.tipText.getText().toString());
        assertTrue(activity.rightButton.isEnabled());
    }

    @Test
    public void missingPluginPageNamesItsTarget() {
        // buildIntent carries the class name of the plugin page that could not be found.
        Intent intent = PhantomPluginPageNotFoundActivity.buildIntent("com.example.plugin.OrderActivity");
        PhantomPluginPageNotFoundActivity activity = Robolectric.buildActivity(PhantomPluginPageNotFoundActivity.class, intent).setup().get();
        // These view ids come from the res package's R rather than plugins.R.
        String text = ((TextView) activity.findViewById(res.R.id.text)).getText().toString();
        assertTrue(text, text.endsWith("com.example.plugin.OrderActivity"));
        activity.findViewById(res.R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
