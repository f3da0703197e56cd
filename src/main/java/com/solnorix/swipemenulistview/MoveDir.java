package com.solnorix.swipemenulistview;

/**
 * The direction a gesture on a {@link SwipeMenuListView} has taken: not yet decided, across (a
 * row's swipe) or down (a pull).
 */
public enum MoveDir {
    NONE, X, Y
}
