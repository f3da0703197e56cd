package com.solnorix.swipemenulistview;

/**
 * Hears that the list is scrolled to its end to load more.
 */
public interface OnFooterRefreshListener {
    void onFooterRefresh();
}
