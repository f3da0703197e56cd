/*
 * Binds RegionSelectedAdapter and a plain BeanListAdapter to a LinearLineWrapLayout. The layout
 * makes one child view per adapter item and lays the children out in wrapping lines. The tests
 * check child count and text, that a narrow width pushes later tags onto a lower line, the
 * position reported by a tap, and that the children follow changes to the adapter's data.
 */
package com.solnorix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.region.model.Region;
import com.solnorix.widget.addresslayout.LinearLineWrapLayout;
import app.region.ui.RegionSelectedAdapter;
import app.ui.adapter.BeanListAdapter;
import app.ui.adapter.PositionHolder;
import com.solnorix.commons.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picked regions as tags: they wrap into lines, follow the adapter, and a tap names its position. */
@RunWith(RobolectricTestRunner.class)
public class LinearLineWrapLayoutTest {

    @Test
    public void wrapsTagsFollowsAdapterAndReportsTappedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLineWrapLayout layout = new LinearLineWrapLayout(activity);
        RegionSelectedAdapter adapter = new RegionSelectedAdapter(activity);
        List<Region> picked = new ArrayList<>(Arrays.asList(
                new Region(11, "Beijing"), new Region(31, "Shanghai"), new Region(4401, "Guangzhou")));
        // Regions are set before the adapter is attached, so the layout builds its three children
        // when setAdapter is called.
        adapter.setRegions(picked);
        // From here the layout mirrors the adapter: each item becomes a child view in order.
        layout.setAdapter(adapter);
        final List<Integer> taps = new ArrayList<>();
        layout.setOnItemClickListener((parent, view, position, id) -> taps.add(position));

        assertEquals(3, layout.getChildCount());
        assertEquals("Shanghai", ((TextView) layout.getChildAt(1).findViewById(R.id.textView)).getText().toString());
        // An exact width of 1 px leaves room for no tag beside another, so each tag wraps to a new
        // line; the height is left unspecified so every line fits.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays out at the measured height so child tops are real; the third tag must sit below the
        // first.
        layout.layout(0, 0, 1, layout.getMeasuredHeight());
        assertTrue(layout.getChildAt(2).getTop() > layout.getChildAt(0).getTop());

        // Clicking a child reports its position: the third child is position 2.
        layout.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), taps);

        picked.remove(0);
        // After the list shrinks, setRegions must rebuild the children, dropping from 3 to 2.
        adapter.setRegions(picked);
        assertEquals(2, layout.getChildCount());
    }

    @Test
    public void aRefreshReplacesTheTagsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLineWrapLayout layout = new LinearLineWrapLayout(activity);
        // An anonymous adapter over a mutable list, binding each string into the
        // region_selected_text row's textView.
        BeanListAdapter<String, PositionHolder> adapter = new BeanListAdapter<String, PositionHolder>(activity,
                new ArrayList<>(Arrays.asList("Beijing"))) {
            public void bindViewHolder(PositionHolder holder, String item, View rootView, ViewGroup parent) {
                ((TextView) rootView.findViewById(R.id.textView)).setText(item);
            }
            public void initViewHolder(PositionHolder holder) { }
            public int getLayoutId() { return R.layout.region_selected_text; }
            public Class<PositionHolder> getViewHolderClass() { return PositionHolder.class; }
        };
        layout.setAdapter(adapter);

        // onRefreshed with a longer list must replace the single tag with two, in list order.
        adapter.onRefreshed(Arrays.asList("Beijing", "Shanghai"));
        assertEquals(2, layout.getChildCount());
        assertEquals("Shanghai", ((TextView) layout.getChildAt(1).findViewById(R.id.textView)).getText().toString());
    }
}
