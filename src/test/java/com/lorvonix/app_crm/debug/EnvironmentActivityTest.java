/*
 * Checks the environment list screen against EnvManager's shared list. It counts the ListView
 * rows, adds an entry straight to EnvManager, and calls onActivityResult by hand with RESULT_OK so
 * the screen rebuilds its rows. It then clicks the last row, confirms the dialog, and reads the
 * current environment back from EnvManager.
 */
package com.lorvonix.app_crm.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import common.url.EnvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The environment list: an environment added on the add screen shows up, and a confirmed tap makes it current. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    @Test
    public void addedEnvironmentIsListedAndChosen() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        EnvironmentActivity activity = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        // Counted before adding, since the list already holds whatever environments EnvManager
        // starts with.
        int before = activity.lvEnv.getCount();

        // The title is the first argument; it is what getCurrentEnv().title is compared with at
        // the end.
        NetworkEnvironment local = new NetworkEnvironment("Local", "http://127.0.0.1:8080/", "http://127.0.0.1:8080/",
                "http://127.0.0.1:8080/", "", "http://127.0.0.1:8080/", "https://console.example");
        EnvManager.getInstance().addEnv(local);
        // Called directly with request code 136 and RESULT_OK; the count check after it shows the
        // screen rebuilt its rows from EnvManager.
        activity.onActivityResult(136, Activity.RESULT_OK, null);
        assertEquals(before + 1, activity.lvEnv.getCount());

        // Relies on addEnv putting the new entry at the end of the list.
        int position = activity.lvEnv.getCount() - 1;
        // performItemClick needs a row view, which the adapter's getView builds without a layout
        // pass; position is passed as both the position and the id.
        activity.lvEnv.performItemClick(activity.lvEnv.getAdapter().getView(position, null, activity.lvEnv), position, position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button makes the choice; idling afterwards lets posted work finish
        // before getCurrentEnv is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Local", EnvManager.getInstance().getCurrentEnv().title);
    }
}
