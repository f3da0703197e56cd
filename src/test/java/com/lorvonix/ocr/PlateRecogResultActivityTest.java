/*
 * Opens the plate result screen with a plate in its "result" extra, checks that the text is shown,
 * and checks that the OK and back buttons each finish the screen with opposite result codes.
 */
package com.lorvonix.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plate result screen shows the plate; OK confirms it to the scanner, back does not. */
@RunWith(RobolectricTestRunner.class)
public class PlateRecogResultActivityTest {

    /**
     * Each call builds a new activity, because a clicked button finishes the one it belongs to.
     */
    private PlateRecogResultActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlateRecogResultActivity.class)
                .putExtra("result", "沪A12345");
        return Robolectric.buildActivity(PlateRecogResultActivity.class, intent).setup().get();
    }

    @Test
    public void okConfirmsAndBackDoesNot() {
        PlateRecogResultActivity activity = open();
        assertEquals("沪A12345", activity.resultView.getText().toString());
        activity.okButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A second instance is needed because the first one has already finished after OK.
        PlateRecogResultActivity other = open();
        other.backButton.performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }
}
