package com.solnorix.swipemenulistview;

/**
 * Hears that the list is pulled down to refresh.
 */
public interface OnHeaderRefreshListener {
    void onHeaderRefresh();
}
