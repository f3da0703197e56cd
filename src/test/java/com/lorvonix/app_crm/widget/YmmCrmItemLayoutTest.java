/*
 * Builds a settings row from a Robolectric attribute set and checks the text, hint, bottom line
 * and badge views that the constructor and setters fill or hide.
 */
package com.lorvonix.app_crm.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.lorvonix.app_crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A settings row takes its label, hint and lines from the attributes it reads by index. */
@RunWith(RobolectricTestRunner.class)
public class YmmCrmItemLayoutTest {

    @Test
    public void rowReadsItsAttributesByIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.yilC_text, "关于")
                .addAttribute(R.attr.yilG_hint, "v5.4.6")
                .addAttribute(R.attr.yilA_bottomLine, "1")
                .build();
        YmmCrmItemLayout row = new YmmCrmItemLayout(activity, attrs);

        assertEquals("关于", row.itemText.getText().toString());
        assertEquals("v5.4.6", row.rightHint.getText().toString());
        assertEquals(View.VISIBLE, row.rightHint.getVisibility());
        assertEquals(View.VISIBLE, row.bottomLine.getVisibility());

        // An empty hint hides the hint view with GONE.
        row.setRightHint("");
        assertEquals(View.GONE, row.rightHint.getVisibility());
        // showRedDot turns the badge view VISIBLE.
        row.showRedDot();
        assertEquals(View.VISIBLE, row.badge.getVisibility());
    }

    @Test
    public void hiddenBottomLineKeepsItsSpace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.yilC_text, "关于")
                .addAttribute(R.attr.yilA_bottomLine, "2")
                .build();
        YmmCrmItemLayout row = new YmmCrmItemLayout(activity, attrs);
        // INVISIBLE rather than GONE, so the hidden line still takes up its height in the row.
        assertEquals(View.INVISIBLE, row.bottomLine.getVisibility());

        row.setBottomLine(YmmCrmItemLayout.BOTTOM_LINE_VISIBLE);
        // Showing the line and then hiding it again ends at INVISIBLE, so BOTTOM_LINE_HIDDEN
        // matches the attribute value "2" and not GONE.
        row.setBottomLine(YmmCrmItemLayout.BOTTOM_LINE_HIDDEN);
        assertEquals(View.INVISIBLE, row.bottomLine.getVisibility());
    }
}
