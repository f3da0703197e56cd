/*
 * Shows a TwoButtonDialog2 on a plain activity with a TripleButtonAdapter listener. It checks the
 * left button's default text when null is given, and the content text colour for the IMPORTANT
 * level. It also checks that clicking the right button dismisses the dialog and calls
 * onRightBtnClick once with the dialog itself. Left and middle callbacks append their own letters,
 * so a lone "R" shows that no other callback fired.
 */
package dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solnorix.dialog.model.DialogLevel;

import dialog4.TripleButtonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialog kit: a two-button dialog shows its texts, closes on a click and tells the listener which button. */
@RunWith(RobolectricTestRunner.class)
public class TwoButtonDialog2Test {

    @Test
    public void rightClickDismissesAndReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwoButtonDialog2 dialog = new TwoButtonDialog2(activity, DialogRes.Style.Dialog_Style);
        final StringBuilder clicks = new StringBuilder();
        // Holds the dialog that onRightBtnClick receives, so it can be compared by identity.
        final BaseDialog2[] seen = new BaseDialog2[1];
        dialog.setListener(new TripleButtonAdapter() {
            @Override public void onLeftBtnClick(BaseDialog2 d, View v) { clicks.append("L"); }
            @Override public void onMiddleBtnClick(BaseDialog2 d, View v) { clicks.append("M"); }
            @Override public void onRightBtnClick(BaseDialog2 d, View v) { clicks.append("R"); seen[0] = d; }
        });
        dialog.setTitleText("Delete?");
        // null makes the left button fall back to the dialog_default_left_btn string.
        dialog.setLeftText(null);
        dialog.setRightText("Yes");
        // IMPORTANT must turn the content text #D32F2F, checked below through the content view.
        dialog.setLevel(DialogLevel.IMPORTANT);
        // A dialog's onCreate runs on its first show, so all view checks come after this call.
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(DialogRes.StringRes2.dialog_default_left_btn), dialog.leftButton.getText().toString()); // no left text: the default
        TextView content = dialog.findViewById(DialogRes.Id.dialog_tv_content);
        assertEquals(Color.parseColor("#D32F2F"), content.getCurrentTextColor());

        // Clicks the right button's view directly, the same path a user tap takes.
        dialog.rightButton.performClick();

        assertFalse(dialog.isShowing());
        assertEquals("R", clicks.toString());
        assertSame(dialog, seen[0]);
    }
}
