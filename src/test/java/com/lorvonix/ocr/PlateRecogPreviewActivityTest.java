package com.lorvonix.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plate scanner: a plate confirmed on the result screen goes to the waiting listener once, and the scanner closes. */
@RunWith(RobolectricTestRunner.class)
public class PlateRecogPreviewActivityTest {

    @Test
    public void confirmedPlateReachesTheListenerAndCloses() {
        String[] got = new String[1];
        PlateRecogPreviewActivity.plateRecogResultListener = plate -> got[0] = plate;
        PlateRecogPreviewActivity scanner = Robolectric.buildActivity(PlateRecogPreviewActivity.class).setup().get();
        scanner.lastResult = "沪A12345"; // what the recogniser read last (its native library is absent here)

        scanner.onActivityResult(PlateRecogPreviewActivity.RESQUEST_SET_RESULT, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
        scanner.onActivityResult(PlateRecogPreviewActivity.RESQUEST_SET_RESULT, Activity.RESULT_OK, null);
        assertEquals("沪A12345", got[0]);
        assertTrue(scanner.isFinishing());
        assertNull(PlateRecogPreviewActivity.plateRecogResultListener);

        PlateRecogPreviewActivity left = Robolectric.buildActivity(PlateRecogPreviewActivity.class).setup().get();
        testsupport.Sight.tap(left.backButton);
        assertTrue(left.isFinishing());
    }
}
