/*
 * Builds a three-slot title bar: left, centre and right containers inflated from one layout, each
 * filled with a view that a subclass supplies through the create methods. The constructor inflates
 * and fills the containers first, then applies visibility attributes from XML, which needs the
 * containers to exist. Clicks on the containers go to two optional listeners that are read at
 * click time. onLayout can give the title container equal side margins so the title stays centred.
 * An adapter set later receives all three containers to bind its own layouts into.
 */
package com.solnorix.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources2.ResourceIds;

import layout.LayoutCallback;

public abstract class BaseTitleBarWidget extends FrameLayout {

    /**
     * Indexed by the integer read from the visibility attributes, so 1 maps to INVISIBLE and 2
     * maps to GONE.
     */
    public static final int[] VISIBILITIES = {View.VISIBLE, View.INVISIBLE, View.GONE};
    public FrameLayout leftContainer;
    public FrameLayout titleContainer;
    public FrameLayout rightContainer;
    public View bottomDivider;

    public LayoutCallback.LayoutProvider adapter;

    public OnBtnClickListener btnClickListener;
    public OnTitleClickListener titleClickListener;

    public BaseTitleBarWidget(Context context) {
        this(context, null);
    }

    public BaseTitleBarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // initView must run before applyAttributes, because the visibility setters act on the
        // containers it finds. It calls the abstract create methods before the subclass
        // constructor body runs, so subclass fields with initializers are not yet set at that
        // point.
        initView(context);
        applyAttributes(context, attrs);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                ResourceIds.LayoutRes2.wlqq_widget_base_title_bar, this);
        leftContainer = (FrameLayout) findViewById(ResourceIds.IdRes.left_btn_container);
        titleContainer = (FrameLayout) findViewById(ResourceIds.IdRes.title_container);
        rightContainer = (FrameLayout) findViewById(ResourceIds.IdRes.right_btn_container);
        bottomDivider = findViewById(ResourceIds.IdRes.bottom_divider);

        // Each supplied view is sized to its content and centred inside its container.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        View leftBtn = createLeftView(context);
        // A null view keeps whatever the container already holds, while a non-null view replaces
        // all of it.
        if (leftBtn != null) {
            leftContainer.removeAllViews();
            leftContainer.addView(leftBtn, lp);
        }

        View title = createTitleView(context);
        if (title != null) {
            titleContainer.removeAllViews();
            titleContainer.addView(title, lp);
        }

        View rightBtn = createRightView(context);
        if (rightBtn != null) {
            rightContainer.removeAllViews();
            rightContainer.addView(rightBtn, lp);
        }

        //确保点击事件响应
        leftContainer.setClickable(true);
        rightContainer.setClickable(true);
        titleContainer.setClickable(true);

        // Each listener checks its field when the click happens. Listeners set after construction
        // therefore take effect, and a null listener makes the click do nothing.
        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onLeftBtnClick(v);
                }
            }
        });
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onRightBtnClick(v);
                }
            }
        });
        titleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(v);
                }
            }
        });
    }

    public abstract View createLeftView(Context context);

    public abstract View createRightView(Context context);

    public abstract View createTitleView(Context context);

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.TitleBarWidget);
        if (ta != null) {
            // A missing attribute reads as 0, which the range checks below skip, so the inflated
            // visibility stays. A value of 2 picks VISIBILITIES[2], which is GONE, and values
            // above 2 are ignored.
            int leftBtnVisibility = ta.getInt(ResourceIds.StyleableRes.TitleBarWidget_leftBtnVisibility, 0);
            int titleVisibility = ta.getInt(ResourceIds.StyleableRes.TitleBarWidget_titleVisibility, 0);
            int rightBtnVisibility = ta.getInt(ResourceIds.StyleableRes.TitleBarWidget_rightBtnVisibility, 0);

            if (leftBtnVisibility <= 2 && leftBtnVisibility > 0) {
                setLeftBtnVisibility(VISIBILITIES[leftBtnVisibility]);
            }

            if (titleVisibility <= 2 && titleVisibility > 0) {
                setTitleVisibility(VISIBILITIES[titleVisibility]);
            }

            if (rightBtnVisibility <= 2 && rightBtnVisibility > 0) {
                setRightBtnVisibility(VISIBILITIES[rightBtnVisibility]);
            }

            // Recycled only after every value has been read.
            ta.recycle();
        }
    }

    public OnBtnClickListener getOnBtnClickListener() {
        return btnClickListener;
    }

    public OnTitleClickListener getOnTitleClickListener() {
        return titleClickListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Forces the bar's height to the title bar dimension on every attach, whatever height the
        // layout params held before.
        lp.height = getResources().getDimensionPixelSize(ResourceIds.DimenRes.wlqq_title_bar_height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both side margins take the wider button's width. For example, left 96 px and right 40 px
        // give 96 px on each side, so the title's centre lines up with the bar's. The margins stay
        // unchanged when both buttons measure 0 wide.
        if (changed) {
            int leftWidth = leftContainer.getMeasuredWidth();
            int rightWidth = rightContainer.getMeasuredWidth();
            LayoutParams lp = (LayoutParams) titleContainer.getLayoutParams();
            int margin = Math.max(leftWidth, rightWidth);
            if (margin > 0) {
                lp.leftMargin = margin;
                lp.rightMargin = margin;
            }
        }
    }

    public void setLeftBtnVisibility(int visibility) {
        leftContainer.setVisibility(visibility);
    }

    /**
     * 设置 TitleBar 点击事件监听器。
     */
    public void setOnBtnClickListener(OnBtnClickListener l) {
        btnClickListener = l;
    }

    public void setOnTitleClickListener(OnTitleClickListener l) {
        titleClickListener = l;
    }

    public void setRightBtnVisibility(int visibility) {
        rightContainer.setVisibility(visibility);
    }

    /**
     * The adapter is stored even when null. bindLayouts is called only when both the adapter and
     * its callback are present, and it receives the containers in left, title, right order.
     */
    public void setTitleBarAdapter(LayoutCallback.LayoutProvider iTitleBarAdapter) {
        adapter = iTitleBarAdapter;
        if (adapter == null || adapter.getCallback() == null) {
            return;
        }
        adapter.getCallback().bindLayouts(leftContainer, titleContainer, rightContainer);
    }

    public void setTitleVisibility(int visibility) {
        titleContainer.setVisibility(visibility);
    }

    /**
     * 标题栏左右按钮点击事件监听器。
     */
    public interface OnBtnClickListener {

        void onLeftBtnClick(View btnView);

        void onRightBtnClick(View btnView);
    }

    /**
     * Listener for clicks on the title container.
     */
    public interface OnTitleClickListener {

        void onTitleClick(View titleView);
    }
}
