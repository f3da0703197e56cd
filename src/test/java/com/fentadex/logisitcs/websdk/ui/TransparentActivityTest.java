/*
 * Checks the scan entry screen: on start it requests a scan from YmmScanWrapperActivity, and when
 * a scan result arrives it starts WebActivity with the scanned link as the url extra and finishes.
 */
package com.fentadex.logisitcs.websdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scan entry: it opens the scanner for a result, opens the scanned link in the web screen, and closes. */
@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    @Test
    public void scansThenOpensTheLinkInTheWebScreen() {
        TransparentActivity a = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        // The scanner is started for a result as soon as the screen is set up, with no input
        // needed.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(YmmScanWrapperActivity.class.getName(), scan.getComponent().getClassName());

        // SCAN_RESULT is the extra that carries the scanned text back.
        a.onActivityResult(TransparentActivity.REQUEST_SCAN, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://h5.example/pay?id=3"));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/pay?id=3", web.getStringExtra("url"));
        assertTrue(a.isFinishing());
    }
}
