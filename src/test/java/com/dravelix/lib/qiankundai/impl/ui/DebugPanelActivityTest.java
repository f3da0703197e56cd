/*
 * Registers tools on the QianKunDai singleton by category number, builds DebugPanelActivity and
 * inspects its pager adapter and the RecyclerView of each page fragment. tool() makes a DebugTool
 * that appends its name and a semicolon to a builder when clicked, so the builder records which
 * tools ran and in what order. The second test recreates the activity and checks the pages
 * restored by the fragment manager still hold their tools.
 */
package com.dravelix.lib.qiankundai.impl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import debugtool.DebugTool;
import qiankundai.QianKunDai;

/** The debug panel: one page per category that has tools (titled by category), and a tapped row runs its tool. */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelActivityTest {

    @Test
    public void pagesPerFilledCategoryAndATapRunsTheTool() {
        final StringBuilder ran = new StringBuilder();
        // Categories 0 and 10 each get one tool, so two pages are expected.
        QianKunDai.getInstance().addTool(0, tool("Host", ran));
        QianKunDai.getInstance().addTool(10, tool("Logs", ran));

        DebugPanelActivity a = Robolectric.buildActivity(DebugPanelActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, a.mAdapter.getCount());
        // The titles are expected in category order, 0 first.
        assertEquals("设置", a.mAdapter.getPageTitle(0));
        assertEquals("其他", a.mAdapter.getPageTitle(1));

        RecyclerView list = a.mAdapter.fragments.get(0).recyclerView;
        // Without measure and layout the RecyclerView creates no children and getChildAt(0) would
        // be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView row = list.getChildAt(0).findViewById(qiankundai.R.id.tv_name);
        assertEquals("Host", row.getText().toString());
        list.getChildAt(0).performClick();
        // A single click runs the tool once.
        assertEquals("Host;", ran.toString());
    }

    @Test
    public void aTurnedScreenKeepsEachPagesTools() {
        QianKunDai.getInstance().addTool(10, tool("Logs", new StringBuilder()));
        ActivityController<DebugPanelActivity> screen = Robolectric.buildActivity(DebugPanelActivity.class).setup();

        // recreate destroys the activity and builds it again from saved state, so the fragments
        // are the ones the fragment manager restored.
        screen.recreate(); // e.g. the phone is turned: the pager shows the pages the system restored
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> firstRows = new ArrayList<>();
        // Each restored fragment is cast to DebugPanelFragment, so any other fragment here would
        // fail the test.
        for (Fragment restored : screen.get().getSupportFragmentManager().getFragments()) {
            DebugPanelFragment page = (DebugPanelFragment) restored;
            // An empty page gives "type:" with nothing after the colon.
            firstRows.add(page.getType() + ":" + (page.mAdapter.getItemCount() > 0 ? page.mAdapter.tools.get(0).getName() : ""));
        }
        // The failure message lists every page's first row.
        assertTrue(firstRows.toString(), firstRows.contains("10:Logs"));
    }

    private static DebugTool tool(final String name, final StringBuilder ran) {
        return new DebugTool() {
            @Override public String getName() { return name; }
            @Override public void onClick(Context context) { ran.append(name).append(';'); }
        };
    }
}
