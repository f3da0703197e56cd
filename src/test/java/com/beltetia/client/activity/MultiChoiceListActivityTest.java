/*
 * Drives the multiple-choice list from a host activity. startForResult gets a title, the
 * preselected names, all names and a request code, and its recorded intent builds the list screen.
 * Rows are toggled by tapping their content layouts, the title bar's right container saves, and
 * the returned names are compared in list order.
 */
package com.beltetia.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvonix.app_crm.R;
import com.solnorix.widget.titlebar.WLQQTitleBarWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Sight;

import java.util.Arrays;
import java.util.Collections;

/** The multiple-choice list starts with the preselected names checked; tapping rows toggles them; save returns the checked names in list order. */
@RunWith(RobolectricTestRunner.class)
public class MultiChoiceListActivityTest {

    @Test
    public void togglesRowsAndSavesTheCheckedNamesInOrder() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MultiChoiceListActivity.startForResult(host, "车型", Collections.singletonList("厢式"),
                Arrays.asList("平板", "厢式", "高栏"), 5);
        Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
        MultiChoiceListActivity activity = Robolectric.buildActivity(MultiChoiceListActivity.class, start).setup().get();

        ListView list = activity.findViewById(R.id.listView);
        // ListView makes row children only after measure and layout; without them getChildAt
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Rows are tapped bottom to top, so the saved order 平板, 高栏 can only come from list order,
        // not tap order.
        Sight.tap(list.getChildAt(2).findViewById(R.id.layout_content)); // 高栏 on
        Sight.tap(list.getChildAt(1).findViewById(R.id.layout_content)); // 厢式 off
        Sight.tap(list.getChildAt(0).findViewById(R.id.layout_content)); // 平板 on
        ((WLQQTitleBarWidget) activity.findViewById(R.id.title_bar)).simpleTitleBar.rightContainer.performClick();

        // The save click must both set the result and finish, as the last check asserts.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("平板", "高栏"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(MultiChoiceListActivity.RESULT_DATA));
        assertTrue(activity.isFinishing());
    }
}
