/*
 * Drives the plate keypad the way the app opens it: startForResult from a plain host activity,
 * then the keypad is built from the intent the host recorded. Taps go through the grid's item
 * click with the adapter's own cell views, so each tap runs the same handler a touch would. The
 * first tap on an empty plate picks from the region pan, and the grid then switches to the number
 * pan. The plate comes back under PLATE_NUMBER_EXTRA with RESULT_OK.
 */
package com.solnorix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.solnorix.commons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The plate keypad: the region pan comes first and the number pan after it; OK returns the plate,
 * and a plate shorter than seven characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePlateNumberActivityTest {

    @Test
    public void typesAPlateOnThePansAndReturnsIt() {
        // A new-energy plate, which unlike an ordinary one does not save itself on the seventh
        // character and needs OK.
        ChoosePlateNumberActivity activity = open("", true);
        EditText plate = activity.findViewById(R.id.plate_number_textview);
        GridView pan = activity.findViewById(R.id.gridview);
        plate.requestFocus();

        tap(pan, 0);
        assertEquals("京", plate.getText().toString());
        // After the region character, adapter position 0 holds "1", which shows the number pan has
        // replaced the region pan.
        assertEquals("1", pan.getAdapter().getItem(0));
        // Five letters make "京AAAAA", six characters, one short of the seven that OK accepts.
        for (int i = 0; i < 5; i++) {
            tap(pan, 10); // A
        }
        activity.findViewById(R.id.btn_ok).performClick();
        // Six characters are refused, so the screen stays open.
        assertFalse(activity.isFinishing());

        // Position 0 on the number pan is "1", which brings the plate to seven characters.
        tap(pan, 0);
        assertEquals("京AAAAA1", plate.getText().toString());
        // Delete removes the trailing "1", so taps on positions 1 and 2 give "京AAAAA23", eight
        // characters, which OK accepts.
        activity.findViewById(R.id.deleteButton).performClick();
        tap(pan, 1);
        tap(pan, 2);
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("京AAAAA23", shadowOf(activity).getResultIntent()
                .getStringExtra(ChoosePlateNumberActivity.PLATE_NUMBER_EXTRA));
    }

    @Test
    public void ordinaryPlateSavesOnTheSeventhCharacter() {
        ChoosePlateNumberActivity activity = open("", false);
        EditText plate = activity.findViewById(R.id.plate_number_textview);
        GridView pan = activity.findViewById(R.id.gridview);
        plate.requestFocus();

        tap(pan, 0);
        // The region character plus six letters reach seven characters, and an ordinary plate
        // finishes on that tap without OK.
        for (int i = 0; i < 6; i++) {
            tap(pan, 10); // A
        }
        assertTrue(activity.isFinishing());
        assertEquals("京AAAAAA", shadowOf(activity).getResultIntent()
                .getStringExtra(ChoosePlateNumberActivity.PLATE_NUMBER_EXTRA));
    }

    @Test
    public void longerPlateForAnOrdinaryPlateOpensCut() {
        // An eight-character plate given to an ordinary keypad opens cut to seven, with the cursor
        // after the last character.
        ChoosePlateNumberActivity activity = open("京AAAAA12", false);
        EditText plate = activity.findViewById(R.id.plate_number_textview);
        assertEquals("京AAAAA1", plate.getText().toString());
        assertEquals(7, plate.getSelectionStart());
    }

    /** The keypad as startForResult opens it from a host screen, with the given plate. */
    private static ChoosePlateNumberActivity open(String plateNumber, boolean isNewEnergy) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChoosePlateNumberActivity.startForResult(host, plateNumber, isNewEnergy, 7);
        // The keypad is built from the recorded intent, so it gets exactly the extras that
        // startForResult put there.
        return Robolectric.buildActivity(ChoosePlateNumberActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void tap(GridView pan, int position) {
        // The cell view comes from the adapter so the click handler sees what a touch would give
        // it; the position doubles as the row id.
        pan.performItemClick(pan.getAdapter().getView(position, null, pan), position, position);
    }
}
