package com.fentadex.logisitcs.websdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvonix.zxing.ScanHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web SDK's scan screens open on the scanner: the plain wrapper hides the album entry; the other one reports a
 * camera it may not use to its caller. (Its gallery path decodes with BitmapFactory.decodeFile, which Robolectric's
 * native graphics can't run on JDK 17 without opening java.io, and that breaks other tests' file I/O.)
 */
@RunWith(RobolectricTestRunner.class)
public class ScanWrappersTest {

    @Test
    public void wrapHidesTheAlbumEntry() {
        YmmScanWrapActivity a = Robolectric.buildActivity(YmmScanWrapActivity.class).setup().get();
        TextView album = find((ViewGroup) a.getWindow().getDecorView(), "从相册选取二维码");
        assertEquals(View.GONE, album.getVisibility());
    }

    @Test
    public void wrapperReportsACameraItMayNotUse() {
        YmmScanWrapperActivity a = Robolectric.buildActivity(YmmScanWrapperActivity.class).setup().get();
        a.surfaceCreated(null);

        assertTrue(a.isFinishing());
        assertFalse(ScanHelper.isPermissionGranted(shadowOf(a).getResultCode()));
    }

    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup) {
                TextView t = find((ViewGroup) v, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
