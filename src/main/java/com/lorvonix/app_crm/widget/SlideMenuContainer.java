/*
 * Horizontal scroller that holds a menu and a content panel side by side; scroll offset 0 shows
 * the menu and offset menuWidth shows the content. onMeasure sizes both panels once from the
 * screen width. Touch handling settles on whichever side the finger is released nearer, and while
 * the menu is closed only drags starting near the left screen edge are intercepted. menuOpen and
 * touching are shared by the touch, scroll and open/close paths, and scrolls that drift toward the
 * menu without a finger down are snapped back to closed.
 */
package com.lorvonix.app_crm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * no-scrolling menu before user start swiping left
 */
public class SlideMenuContainer extends HorizontalScrollView {

    /**
     * Raw screen x in pixels; while the menu is closed, gestures starting to the right of this are
     * left to the children.
     */
    public static final int EDGE_THRESHOLD = 50;

    public int screenWidth;

    public boolean measured;

    public ViewGroup menuView;

    public ViewGroup contentView;

    public int menuWidth;

    public boolean menuOpen;

    public LinearLayout contentLayout;
    public int marginOffset = 0;
    public boolean touching = false;

    public SlideMenuContainer(Context context) {
        this(context, null, 0);
    }

    public SlideMenuContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideMenuContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScreenMetrics(context);
    }

    private void initScreenMetrics(Context context) {
        WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Zero dp converts to 0 px, so the menu ends up as wide as the screen.
        marginOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
    }

    public void closeMenu() {
        // This also runs when the offset is 10 or less even though menuOpen is false, so a scroll
        // stuck near the menu edge is pulled back to the closed offset.
        if (menuOpen || getScrollX() <= 10) {
            menuOpen = false;
            smoothScrollTo(menuWidth, 0);
        }
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    public void openMenu() {
        if (!menuOpen) {
            menuOpen = true;
            smoothScrollTo(0, 0);
        }
    }

    public void toggleMenu() {
        if (menuOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // With the menu open, or the offset under 10 px, the default HorizontalScrollView
            // interception applies to every touch.
            if (menuOpen || getScrollX() < 10) {
                return super.onInterceptTouchEvent(ev);
            } else {
                if (ev.getRawX() > EDGE_THRESHOLD) {
                    return false;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Any size or position change resets the view to the closed position and clears
            // menuOpen.
            menuOpen = false;
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!measured) {
            // Requires the single child to be a LinearLayout whose first two children are
            // ViewGroups, the menu and then the content; any other structure fails the cast. The
            // measured flag limits this to the first measure, so later width changes are not
            // picked up.
            contentLayout = (LinearLayout) getChildAt(0);
            menuView = (ViewGroup) contentLayout.getChildAt(0);
            contentView = (ViewGroup) contentLayout.getChildAt(1);

            menuWidth = menuView.getLayoutParams().width = screenWidth - marginOffset;
            contentView.getLayoutParams().width = screenWidth;

            measured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.e("slide_menu_scroll", ">>>>>>> " + l);
        // Below 200 px the menu would be showing. With no finger down and menuOpen false, the
        // offset jumps back to menuWidth, so flings or programmatic scrolls can't reveal it.
        // openMenu sets menuOpen first, so its own scroll is not undone.
        if (l < 200 && !touching && !isMenuOpen()) {
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            // Cancel only clears touching; the offset stays wherever the drag left it.
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            case MotionEvent.ACTION_UP:
                int scrollX = getScrollX();
                // Release picks the side at half the menu width: with menuWidth 1080, scrollX 600
                // closes the menu and 400 opens it. Returning true keeps the UP from the default
                // handler, so no fling follows.
                if (scrollX >= menuWidth / 2) {
                    menuOpen = false;
                    smoothScrollTo(menuWidth, 0);
                } else {
                    menuOpen = true;
                    smoothScrollTo(0, 0);
                }
                touching = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
