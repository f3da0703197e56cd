package hg;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A list row: its content view over its swipe menu, which sits at the right edge. A horizontal
 * swipe moves the content left; released past half the menu's width it stays open, else it
 * closes.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final View contentView;
    private final SwipeMenu menuView;
    private float downX;
    private boolean open;

    public SwipeMenuLayout(View contentView, SwipeMenu menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        LayoutParams menuParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.END);
        addView(menuView, menuParams);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getContentView() {
        return contentView;
    }

    public SwipeMenu getMenuView() {
        return menuView;
    }

    public void setPosition(int position) {
        menuView.setPosition(position);
    }

    /** Follows one touch event of a swipe on this row; true while the gesture is the swipe's. */
    public boolean onSwipe(MotionEvent event) {
        int menuWidth = menuView.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX() - contentView.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                contentView.setTranslationX(Math.max(-menuWidth, Math.min(0, dx)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (menuWidth > 0 && -contentView.getTranslationX() > menuWidth / 2f) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public boolean isOpen() {
        return open;
    }

    public void openMenu() {
        open = menuView.getChildCount() > 0;
        contentView.setTranslationX(open ? -menuView.getWidth() : 0);
    }

    public void closeMenu() {
        open = false;
        contentView.setTranslationX(0);
    }
}
