package com.solnorix.swipemenulistview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The swipe menu list's paging: a full load-more page lets the next load-more start. */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    @Test
    public void aFullLoadMorePageLetsTheNextLoadMoreStart() {
        SwipeMenuListView list = new SwipeMenuListView(RuntimeEnvironment.getApplication());
        list.setPage(new PageParams(1, 2, "pn", "ps"));
        final int[] loads = new int[1];
        list.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loads[0]++;
            }
        });

        list.loadMoreIfAtBottom();
        list.handlePageResult(2, false); // a full page: more pages remain
        list.loadMoreIfAtBottom();

        assertEquals(2, loads[0]);
    }
}
