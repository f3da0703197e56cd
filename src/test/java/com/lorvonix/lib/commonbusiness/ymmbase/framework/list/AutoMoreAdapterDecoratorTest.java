/*
 * Wraps a RecyclerViewAdapter in an AutoMoreAdapterDecorator, which adds a footer row after the
 * data rows. When the footer is shown and the PageRetriever reports more, it calls loadMore. After
 * loadFailed it shows a retry text that calls loadMore again when tapped. The helper builds a
 * shown list of two rows that the tests share through the fields.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.framework.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutoMoreAdapterDecoratorTest {
    /**
     * Counts loadMore calls; JUnit makes a new test instance per test, so each test starts from 0.
     */
    private int asked;
    private RecyclerViewAdapter<String> rows;
    private AutoMoreAdapterDecorator decorator;

    /** A shown list of the rows "a" and "b" behind the decorator, whose pages report more as given. */
    private RecyclerView showTwoRows(final boolean more) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rows = new RecyclerViewAdapter<String>() {
            @Override
            public RecyclerViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder<>(new TextView(parent.getContext()));
            }
        };
        // Rows sit at positions 0 to n-1 and the footer at n; with two rows the footer is at
        // position 2.
        decorator = new AutoMoreAdapterDecorator(rows);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(decorator);
        activity.setContentView(list);
        // The retriever is set before the data arrives, so the footer's first binding can already
        // ask it.
        decorator.setPageRetriever(new AutoMoreAdapterDecorator.PageRetriever() {
            @Override
            public boolean hasMore() {
                return more;
            }

            @Override
            public void loadMore() {
                asked++;
            }
        });
        rows.setData(Arrays.asList("a", "b"));
        // Measuring and laying out by hand binds the rows and the footer without waiting for a
        // frame.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void footerAsksForTheNextPageAndRetriesAfterAFailure() {
        RecyclerView list = showTwoRows(true);
        // Idling lets the footer's request run, so loadMore has been called once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked);

        decorator.loadFailed();
        // The list is laid out again so that the footer is rebound with its failure text.
        list.layout(0, 0, 1000, 2000);
        TextView footer = (TextView) list.getLayoutManager().findViewByPosition(2);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        // Tapping the failure footer retries, which raises the count to 2.
        footer.performClick();
        assertEquals(2, asked);
    }

    @Test
    public void emptyingTheListTakesItsFooterAway() {
        RecyclerView list = showTwoRows(false);
        // Even when hasMore is false there are three children: the two rows plus the footer.
        assertEquals(3, list.getChildCount());

        rows.getData().clear();
        // Both rows are removed from the underlying list and the removal is announced, so the
        // decorator sees zero rows.
        rows.notifyItemRangeRemoved(0, 2);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // No view sits at position 0, so the footer is gone too; otherwise it would have moved up
        // to position 0.
        assertNull(list.getLayoutManager().findViewByPosition(0));
    }
}
