/*
 * Each dialog is built on a bare Robolectric activity and driven through its own views, found by
 * resource id. The grid's adapter lists the platforms, a grid item click picks one, and a click on
 * the root layout cancels. Both dialogs report into one events list through recorder, so the final
 * check sees both outcomes in order.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixvetec.SharePlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.R;

/** The share dialog: it lists the given platforms, a tap picks one and closes it, a tap outside cancels. */
@RunWith(RobolectricTestRunner.class)
public class SharePlatformDialogTest {

    /**
     * Shared by both dialogs in the test, in the order their callbacks fire.
     */
    final List<String> events = new ArrayList<>();

    PlatformSelectListener recorder() {
        return new PlatformSelectListener() {
            @Override public void platformSelected(SharePlatform platform) { events.add("pick " + platform.name()); }
            @Override public void cancel() { events.add("cancel"); }
        };
    }

    @Test
    public void pickAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePlatformDialog dialog = new SharePlatformDialog(activity,
                Arrays.asList(SharePlatform.Wechat, SharePlatform.CopyLink), recorder());
        dialog.show();
        GridView grid = dialog.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is CopyLink, the second platform given, and its name view must show that
        // platform's name.
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.name);
        assertEquals(SharePlatform.CopyLink.getName(), name.getText().toString());

        // Clicks position 1 with a null view; the dialog is expected to report CopyLink and close.
        grid.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());

        SharePlatformDialog again = new SharePlatformDialog(activity,
                Arrays.asList(SharePlatform.QQ), recorder());
        again.show();
        assertTrue(again.isShowing());
        // A tap on the outer layout, outside the grid, cancels the dialog.
        again.findViewById(R.id.layout).performClick();
        assertFalse(again.isShowing());
        assertEquals("[pick CopyLink, cancel]", events.toString());
    }
}
