package com.solnorix.swipemenulistview;

/**
 * Older name of {@link OnFooterRefreshListener}.
 */
public interface FooterRefreshListener extends OnFooterRefreshListener {
}
