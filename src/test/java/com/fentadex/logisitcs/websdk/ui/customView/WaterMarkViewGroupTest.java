package com.fentadex.logisitcs.websdk.ui.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The watermark laid over a screen: it takes the label and style, and lets touches through to the screen below. */
@RunWith(RobolectricTestRunner.class)
public class WaterMarkViewGroupTest {

    @Test
    public void overlayKeepsLabelAndStyleAndPassesTouches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaterMarkViewGroup mark = new WaterMarkViewGroup(activity);
        mark.setParams("161226-1001");
        mark.setParams(0.5f, Color.RED);
        ((FrameLayout) activity.getWindow().getDecorView()).addView(mark,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        assertEquals("161226-1001", mark.content);
        assertEquals(Color.RED & 0x00FFFFFF, mark.textPaint.getColor() & 0x00FFFFFF);
        assertEquals(128, mark.textPaint.getAlpha());

        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(mark.dispatchTouchEvent(down));
        assertFalse(mark.isClickable());
    }
}
