/*
 * Builds a real CommonDialog on a Robolectric activity and checks it through its views. The
 * title's text and visibility are found by the id in PermissionResources, then the positive
 * button's label is read. Clicking that button must call the listener once with BUTTON_POSITIVE.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import permission.dialog.PermissionResources;

/** The permission explanation dialog: title and message shown, the positive button reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void showsTextAndPassesThePositiveClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setTitle2("Camera")
                .setMessage("Needed to scan codes")
                .setPositiveButtonText("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Records which, so the test can confirm the button index that was passed
                        // on.
                        clicks.add(which);
                    }
                })
                .setCancelable2(false)
                .create();
        // The view lookups and the button click below are all done on the shown dialog.
        dialog.show();

        // The title view is found by the id from PermissionResources, so that id has to match the
        // dialog's layout.
        TextView title = dialog.findViewById(PermissionResources.IdRes.ps_dialog_title);
        assertEquals("Camera", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Allow", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        // The positive click does not dismiss the dialog by itself.
        assertTrue(dialog.isShowing());
    }
}
