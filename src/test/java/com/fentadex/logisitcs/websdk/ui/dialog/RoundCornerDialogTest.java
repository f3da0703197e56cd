/*
 * Builds RoundCornerDialog through its Builder from a DialogContent and a click callback, shows it
 * over an AppCompatActivity, and inspects its package-visible fields and views. The three cases
 * are two operations, one operation with no subtitle, and an empty operation list. The helper op
 * fills only an operation's title and type, and the type is the value the callback later receives.
 */
package com.fentadex.logisitcs.websdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fentadex.logisitcs.websdk.model.DialogContent;
import com.fentadex.logistics.lib.websdk.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page's rounded dialog: the button row fits the number of operations, and a click hands back that operation's type. */
@RunWith(RobolectricTestRunner.class)
public class RoundCornerDialogTest {

    private static DialogContent.Operation op(String title, int type) {
        DialogContent.Operation o = new DialogContent.Operation();
        o.title = title;
        o.type = type;
        return o;
    }

    @Test
    public void twoOperationsShowTwoButtonsAndClickReportsType() {
        // setup runs create through resume, so the dialog has a live window to show in.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogContent content = new DialogContent();
        content.title = "Leave?";
        content.subTitle = "Unsaved input is lost";
        content.operations = new ArrayList<>();
        // The types 7 and 9 are distinct, so the value the callback reports shows which button
        // fired.
        content.operations.add(op("Leave", 7));
        content.operations.add(op("Stay", 9));
        // A one-element array lets the lambda write the reported type. The value -1 means no click
        // arrived.
        final int[] clicked = {-1};
        RoundCornerDialog dialog = new RoundCornerDialog.Builder(activity)
                .setDialogContent(content)
                .setClickActionCallBack(methodId -> clicked[0] = methodId)
                .build();
        dialog.show();

        // Two operations select the SECONDACTION layout and make the two-choice row visible.
        assertEquals(RoundCornerDialog.DialogType.SECONDACTION, dialog.mCurrentDialogType);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_two_choice).getVisibility());
        assertEquals("Leave?", dialog.tvTitle.getText().toString());

        // The second button belongs to the second operation. Clicking it reports 9, not 7, and the
        // dialog is no longer showing afterwards.
        dialog.findViewById(R.id.tv_second_nagitive).performClick();
        assertEquals(9, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTitleWithoutSubtitleStaysShown() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogContent content = new DialogContent();
        content.title = "Saved";
        content.operations = new ArrayList<>();
        content.operations.add(op("OK", 1));
        RoundCornerDialog dialog = new RoundCornerDialog.Builder(activity)
                .setDialogContent(content)
                .setClickActionCallBack(methodId -> { })
                .build();
        dialog.show();

        assertEquals(View.VISIBLE, dialog.tvTitle.getVisibility());
        // With subTitle left unset, the content view is GONE while the title stays VISIBLE.
        assertEquals(View.GONE, dialog.tvContent.getVisibility());
    }

    @Test
    public void aDialogWithoutOperationsOpens() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogContent content = new DialogContent();
        content.title = "Notice";
        content.subTitle = "Read only";
        // The list is empty but not null. The test only checks that show succeeds and the title is
        // set, not which button layout is picked.
        content.operations = new ArrayList<>();
        RoundCornerDialog dialog = new RoundCornerDialog.Builder(activity)
                .setDialogContent(content)
                .setClickActionCallBack(methodId -> { })
                .build();
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("Notice", dialog.tvTitle.getText().toString());
    }
}
