/*
 * Puts a WebTitleBarWidget in an activity and records the items its listener reports. With one
 * usable item the right button shows that title and reports it on click. With three items, a click
 * opens a popup list of the other two. Null items hide the button.
 */
package com.solnorix.websupport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web title bar's right button: one item is clicked straight through; with several, the
 * button opens the menu of the others, and a menu click reports that item. Empty items are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTitleBarWidgetTest {

    @Test
    public void rightButtonReportsItsItemOrOpensTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebTitleBarWidget bar = new WebTitleBarWidget(activity);
        activity.setContentView(bar);
        final List<WebTitleBarWidget.Item> clicked = new ArrayList<>();
        // Each reported item is appended, so indexes in clicked follow click order.
        bar.setOnRightBtnItemClickListener((view, item) -> clicked.add(item));

        WebTitleBarWidget.Item share = item("share", "Share");
        // The empty Item is dropped, which leaves a single item, so the button acts directly
        // instead of opening a menu.
        bar.setItems(Arrays.asList(share, new WebTitleBarWidget.Item()));
        assertEquals(View.VISIBLE, bar.rightBtn.getVisibility());
        assertEquals("Share", ((TextView) bar.findViewById(base.R.id.txt_btn)).getText().toString());
        bar.rightBtn.performClick();
        assertEquals(Arrays.asList(share), clicked);

        WebTitleBarWidget.Item call = item("call", "Call");
        WebTitleBarWidget.Item help = item("help", "Help");
        // With three items, a click opens a popup instead of reporting an item.
        bar.setItems(Arrays.asList(share, call, help));
        bar.rightBtn.performClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView list = menu.getContentView().findViewById(base.R.id.popup_content_container);
        // The menu lists only the two items beyond the first (call and help).
        assertEquals(2, list.getAdapter().getCount());
        // Menu position 1 is help; it lands at clicked index 1 because share was reported first.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertSame(help, clicked.get(1));

        bar.setItems(null);
        // Null items hide the button with INVISIBLE, which keeps its space, not GONE.
        assertEquals(View.INVISIBLE, bar.rightBtn.getVisibility());
    }

    private static WebTitleBarWidget.Item item(String id, String title) {
        WebTitleBarWidget.Item item = new WebTitleBarWidget.Item();
        item.id = id;
        item.title = title;
        return item;
    }
}
