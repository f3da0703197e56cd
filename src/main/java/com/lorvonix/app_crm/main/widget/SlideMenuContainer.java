/*
 * A horizontal scroll container that rests at one of two positions, scroll x 0 or menuWidth. It
 * requires its single child to be a LinearLayout whose first two children are view groups. On the
 * first measure it sizes the first child to screen width minus menuMargin and the second to the
 * full screen width. The closed flag records which resting position was last chosen: true means x
 * 0, false means menuWidth. Finger release, close() and open() set it; layout and scroll callbacks
 * read it to restore or hold that position.
 */
package com.lorvonix.app_crm.main.widget;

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

//侧滑横向滚动view容器
public class SlideMenuContainer extends HorizontalScrollView {

    /**
     * Raw screen x in pixels. While not closed and scrolled at least 10 pixels, events whose raw x
     * lies right of this are left to the children, so only touches near the left edge can start a
     * drag.
     */
    private static final int EDGE_THRESHOLD = 50; // 触摸点横坐标超过该值时不拦截事件
    // 菜单整体内容距离右侧的margin
    private int menuMargin = 0;

    private int screenWidth;//屏幕宽度
    private int menuWidth;//菜单宽度

    private LinearLayout container;
    private ViewGroup menuView;
    private ViewGroup contentView;

    private boolean measured;
    private boolean closed;
    private boolean touching = false;//没有触摸，也没有惯性移动

    public SlideMenuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public SlideMenuContainer(Context context) {
        this(context, null, 0);
    }

    public SlideMenuContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // Converting 0 dip gives 0 pixels at any density, so menuMargin stays 0 and the first
        // child is exactly one screen wide.
        menuMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //scrollView的宽高是不确定的，我们必须在onMeasure方法中将它们的尺寸初始化。
        if (!measured) {
            //scrollView的宽高是不确定的，我们必须在onMeasure方法中将它们的尺寸初始化。
            container = (LinearLayout) getChildAt(0);   //获取最外面的容器
            menuView = (ViewGroup) container.getChildAt(0); //获取第一个子元素，说明第一个子元素是menu的view
            contentView = (ViewGroup) container.getChildAt(1);//这个是获取第二个子元素

            // 左侧菜单的宽度= 总的宽度-menuView距离右边的宽度
            menuWidth = menuView.getLayoutParams().width = screenWidth - menuMargin;
            // 在第一次加载的时候，给contentView设置宽度，否则contentView会占据除menuView之后的剩余宽度
            // 宽度为屏幕的宽度
            contentView.getLayoutParams().width = screenWidth;

            measured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Jumps without animation to the spot matching closed. Since closed starts false, the
        // first layout scrolls to menuWidth and shows the second child.
        if (changed) {
            scrollTo(closed ? 0 : menuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Any exception here falls through to the scroll view's default interception rule.
            if (!closed && getScrollX() >= 10) {
                if (ev.getRawX() > EDGE_THRESHOLD) {
                    return false;
                }

                return super.onInterceptTouchEvent(ev);
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            case MotionEvent.ACTION_UP:

                // Snaps at the halfway point. With menuWidth 1080, a release at scrollX 600 is at
                // least 540, so the view settles at 1080 with closed false; a release at 400
                // settles at 0 with closed true. Returning true skips super, so the scroll view's
                // own fling on release never runs.
                if (getScrollX() >= menuWidth / 2) {
                    closed = false;
                    smoothScrollTo(menuWidth, 0);
                } else {
                    closed = true;
                    smoothScrollTo(0, 0);
                }

                // Cleared only after the target is chosen, so onScrollChanged may act again during
                // the snap animation.
                touching = false;

                return true;
        }

        return super.onTouchEvent(ev);
    }

    public void close() {
        if (closed) return;

        closed = true;
        // closed must be set before scrolling; otherwise onScrollChanged would see the view as not
        // closed below 200 pixels and jump it back to menuWidth.
        smoothScrollTo(0, 0);
    }

    /**
     * Also acts when not closed but the scroll is at most 10 pixels, which pulls a view that
     * drifted near 0 back to menuWidth.
     */
    public void open() {
        if (closed || getScrollX() <= 10) {
            closed = false;
            smoothScrollTo(menuWidth, 0);
        }
    }

    public void toggle() {
        if (closed) {
            open();
        } else {
            close();
        }
    }

    public boolean isClosed() {
        return closed;
    }


    /**
     * 滚动时调用
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        Log.e("slide_menu_scroll", ">>>>>>> " + l);

        // While no finger is down and the view is not closed, any position under 200 pixels is
        // forced straight back to menuWidth without animation. This holds the not-closed state in
        // place; only paths that set closed first can settle near 0.
        if (l < 200 && !touching && !isClosed()) {
            scrollTo(menuWidth, 0);
        }
    }

}
