package com.solnorix.swipemenulistview;

/**
 * Older name of {@link OnHeaderRefreshListener}.
 */
public interface HeaderRefreshListener extends OnHeaderRefreshListener {
}
