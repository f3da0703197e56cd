/*
 * Drives PermissionDialogBuilder in a Robolectric activity by requesting the camera permission. It
 * then feeds a denial back by hand through the RxPermissionsFragment the builder attached, as if
 * the system had answered. The subscriber collects each emitted Permission, and the most recently
 * shown dialog is checked afterwards.
 */
package permission.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.solnorix.utils.AppContext;
import com.solnorix.wlruntimepermission.rxLib.RxPermissionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import permission.Permission;

/**
 * Asking for a permission the user has denied for good: the system is asked, the answer comes out
 * of the stream as not granted, and the explanation dialog (leading to the settings) shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogBuilderTest {

    @Test
    public void permissionDeniedForGoodShowsTheExplanation() {
        AppContext.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Permission> results = new ArrayList<>();

        // All three listeners are null, so the dialog that must show can only come from the
        // builder itself.
        new PermissionDialogBuilder(activity).withListeners(null, null, null)
                .request(Manifest.permission.CAMERA).subscribe(results::add);

        // Robolectric records the last requestPermissions call on the activity, which proves the
        // system was really asked.
        String[] asked = org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // The fragment is found by the tag the builder registered it under; with any other tag
        // this would be null and the next call would throw.
        RxPermissionsFragment fragment = (RxPermissionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("permission.PermissionBuilder");
        // A denial whose last array holds false is the case the class comment calls denied for
        // good.
        fragment.onRequestPermissionsResult(asked, new int[]{PackageManager.PERMISSION_DENIED}, new boolean[]{false});

        // The single requested name yields exactly one Permission.
        assertEquals(1, results.size());
        assertFalse(results.get(0).granted);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
