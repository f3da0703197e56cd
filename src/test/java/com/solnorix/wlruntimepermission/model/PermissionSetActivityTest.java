/*
 * Follows one permission through the permission kit, from denial to settings and back. A CAMERA
 * request is answered as denied, and the explanation dialog's positive button starts
 * PermissionSetActivity. That screen starts the app's details settings page for a result, and a
 * cancelled result finishes it and runs the third listener once. Robolectric only records started
 * activities, so each hop is read from its shadow and replayed by hand.
 */
package com.solnorix.wlruntimepermission.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.solnorix.utils.AppContext;
import com.solnorix.wlruntimepermission.rxLib.RxPermissionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog3.CommonDialog;
import permission.dialog.PermissionDialogBuilder;

/**
 * A permission denied for good: the explanation dialog's positive button opens PermissionSetActivity,
 * which opens the app's settings page; coming back from it closes the screen and runs the
 * caller's follow-up (here: ask again).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionSetActivityTest {

    @Test
    public void settingsRoundTripRunsTheFollowUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda count how often the follow-up runs.
        final int[] done = {0};
        // Only the third listener is given, and the test expects it to run exactly once.
        new PermissionDialogBuilder(activity).withListeners(null, null, () -> done[0]++)
                .request(Manifest.permission.CAMERA).subscribe(p -> { });
        // The permissions the fragment asked for are read back from the shadow, so the forged
        // result answers exactly that request.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        ((RxPermissionsFragment) activity.getSupportFragmentManager().findFragmentByTag("permission.PermissionBuilder"))
                .onRequestPermissionsResult(asked, new int[]{PackageManager.PERMISSION_DENIED}, new boolean[]{false});
        ((CommonDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The intent is taken from the record and used to build the screen, so
        // PermissionSetActivity receives whatever extras the dialog put on it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionSetActivity.class.getName(), started.getComponent().getClassName());
        PermissionSetActivity screen = Robolectric.buildActivity(PermissionSetActivity.class, started).setup().get();
        // The settings page must be started for a result, because finishing and the follow-up hang
        // on that result coming back.
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package: URI naming this app, so the details page opens for it.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // A cancelled result with no data is enough to finish the screen and run the follow-up
        // once.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertEquals(1, done[0]);
    }
}
