/*
 * Subclasses the tab home with two label-only tabs, starts it with the tab extra, and checks which
 * tab is current and what Back does.
 */
package com.solnorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solnorix.commons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The tab home opens the tab that the whichTab extra names; Back keeps it and sends the task back. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    public static class Home extends DashboardActivity {
        @Override
        public List<TabInfo> getTabActivities() {
            // Both tabs host a bare Activity with icon 0; only the label strings differ, so the
            // selected tab can be told apart by its tag.
            return Arrays.asList(new TabInfo(Activity.class, 0, R.string.plate_number_ok),
                    new TabInfo(Activity.class, 0, R.string.plate_number_cancel));
        }

        @Override
        public View createTabView(String label, int iconRes) {
            TextView view = new TextView(this);
            view.setText(label);
            return view;
        }
    }

    @Test
    public void opensTheNamedTabAndBackSendsTheTaskBack() {
        // The extra carries the resource entry name of the second label, not its text. The
        // assertions show that it selects index 1, while the tab's tag is the label's text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class)
                .putExtra(DashboardActivity.INTENT_EXTRA_TO_TAB, "plate_number_cancel");
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        assertEquals(1, home.tabHost.getCurrentTab());
        assertEquals(home.getString(R.string.plate_number_cancel), home.tabHost.getCurrentTabTag());

        // onKeyDown must report Back as handled and move the task back instead of finishing the
        // activity.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }
}
