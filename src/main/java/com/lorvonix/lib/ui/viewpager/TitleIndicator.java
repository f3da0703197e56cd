/*
 * Provides a tab strip for a ViewPager: a horizontal row of tab views built from page info, with
 * an IndicatorMark bar drawn along the bottom. Clicks and focus changes on tabs go through
 * setCurrentTab, which updates the selected state and text size and moves the pager without
 * animation. The pager side calls onScrolled, onSwitched and smooth to shift the bar and blend tab
 * text colors. Style values come from XML attributes in the two-argument constructor, and the
 * config passed to init can override them. Most methods rely on container, config, mViewPager and
 * indicatorMark, which only init sets.
 */
package com.lorvonix.lib.ui.viewpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvonix.lib.ui.R;
import com.lorvonix.lib.ui.util.ColorUtil;

import java.util.List;

public class TitleIndicator extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    public static final int FOOTER_COLOR = 0xffffc445;

    public static final float FOOTER_TRIANGLE_HEIGHT = 10;

    /**
     * Horizontal pixel offset from onScrolled; onDraw subtracts the selected page's start position
     * from it to get the bar's shift.
     */
    public int mCurrentScroll = 0;

    public Path mPath = new Path(); // 路径
    public LayoutInflater mInflater;
    public Context mContext;
    public int mSelectedTab = 0;
    public List<IndicatedViewPager.PageInfo> mTabs;
    public LinearLayout container;
    public ViewPager mViewPager;
    public IndicatorMark indicatorMark;

    public int footerColor;
    public Paint mPaintFooterTriangle;
    public Paint mPaintFooterLine;

    public static final float FOOTER_LINE_HEIGHT = 4;
    public float mFooterLineHeight;

    /**
     * Added to each tab's index to form its view id, so onClick can get the index back by
     * subtracting it; tab 2 gets id BSSEEID + 2.
     */
    public final int BSSEEID = 0xffff00;
    public ColorStateList mTextColor;
    public float mTextSizeNormal;
    public float mTextSizeSelected;
    public float mFooterTriangleHeight;
    public IndicatedViewPagerConfig config;
    /**
     * Fraction of one tab's width that the bar covers, from 0 to 1.
     */
    public float mWidthPercent;

    /**
     * This constructor reads no attributes and does not make the view focusable, so until init
     * applies the config, style fields stay at their Java defaults.
     */
    public TitleIndicator(Context context) {
        super(context);
        this.mContext = context;
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setOnFocusChangeListener(this);
        this.mContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ui_common_TitleIndicator);
        footerColor = a.getColor(R.styleable.ui_common_TitleIndicator_footerColor, FOOTER_COLOR);
        mTextColor = a.getColorStateList(R.styleable.ui_common_TitleIndicator_textColor);
        // top text size default value
        mTextSizeNormal = a.getDimension(R.styleable.ui_common_TitleIndicator_textSizeNormal, 0);
        // Defaults to the normal size, so the selected tab keeps the same size when only the
        // normal size is set.
        mTextSizeSelected = a.getDimension(R.styleable.ui_common_TitleIndicator_textSizeSelected, mTextSizeNormal);

        mFooterTriangleHeight = a.getDimension(R.styleable.ui_common_TitleIndicator_footerTriangleHeight, FOOTER_TRIANGLE_HEIGHT);

        // The attribute is an integer percent; it is turned into a fraction and clamped, so 80
        // gives 0.8, 150 gives 1 and -5 gives 0.
        mWidthPercent = a.getInt(R.styleable.ui_common_TitleIndicator_footerWidthPercent, 100);
        mWidthPercent = mWidthPercent * 1.0f / 100;
        mWidthPercent = Math.max(mWidthPercent, 0);
        mWidthPercent = Math.min(mWidthPercent, 1);
        a.recycle();
    }

    /**
     * Clears old children and counters so init can run again with a new tab list. initSettings
     * must come before initDraw because the paint takes footerColor. The bar view is added after
     * the container so it draws on top. setCurrentTab comes last because it needs the tabs and
     * mViewPager.
     */
    public void init(int initialSelection, List<IndicatedViewPager.PageInfo> tabs, ViewPager pager, IndicatedViewPagerConfig config) {
        this.removeAllViews();
        mCurrID = 0;
        mSelectedTab = 0;
        this.config = config;
        initSettings(config);
        initDraw();

        RelativeLayout.LayoutParams pp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, pp);
        mViewPager = pager;

        this.mTabs = tabs;
        mTotal = mTabs.size();
        for (int i = 0; i < mTotal; i++) {
            add(i, this.mTabs.get(i));
        }

        // The bar view is as tall as mFooterTriangleHeight, truncated to whole pixels, and sits at
        // the bottom edge; -1 is RelativeLayout's TRUE value for the rule.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mFooterTriangleHeight));
        lp1.addRule(ALIGN_PARENT_BOTTOM, -1);
        addView(indicatorMark, lp1);

        setCurrentTab(initialSelection);
        invalidate();
    }

    /**
     * Config values replace XML values only when set: a color of 0 or a null ColorStateList keeps
     * the current value, text sizes must be above 0, and the triangle height accepts 0. The width
     * fraction is taken as is, without the constructor's clamping.
     */
    private void initSettings(IndicatedViewPagerConfig config) {
        if (0 != config.getFooterColor()) {
            footerColor = config.getFooterColor();
        }

        if (null != config.getTextColor()) {
            mTextColor = config.getTextColor();
        }

        // top text size default value
        if (config.getTextSizeNormal() > 0) {
            mTextSizeNormal = config.getTextSizeNormal();
        }
        if (config.getTextSizeSelected() > 0) {
            mTextSizeSelected = config.getTextSizeSelected();
        }

        if (config.getFooterTriangleHeight() >= 0) {
            mFooterTriangleHeight = config.getFooterTriangleHeight();
        }

        if (config.getFooterWidthPercent() > 0) {
            mWidthPercent = config.getFooterWidthPercent();
        }
    }

    private void initDraw() {
        mPaintFooterTriangle = new Paint();
        mPaintFooterTriangle.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterTriangle.setColor(footerColor);

        mInflater = (LayoutInflater) (mContext.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.HORIZONTAL);

        indicatorMark = new IndicatorMark(mContext);
    }

    /**
     * Inflates a tab with the container as parent but not attached, so it gets LinearLayout params
     * that can be adjusted before addView. The first tab has no divider, so dividers fall only
     * between tabs.
     */
    private void add(int index, IndicatedViewPager.PageInfo info) {
        View view = mInflater.inflate(R.layout.layout_ui_common_view_pager_indicator, container, false);

        TextView textView = view.findViewById(R.id.tab_title);
        RelativeLayout relativeLayout = view.findViewById(R.id.tab_title_tips);

        View divider = view.findViewById(R.id.divider);
        divider.setVisibility(index == 0 ? GONE : VISIBLE);
        if (0 != config.getDividerBgColor()) {
            divider.setBackgroundColor(config.getDividerBgColor());
        }

        if (null != mTextColor) {
            textView.setTextColor(mTextColor);
        }

        // top text size default value
        if (mTextSizeNormal > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeNormal);
        }

        textView.setText(info.getText());
        textView.setCompoundDrawablesWithIntrinsicBounds(info.getIconLeft(), info.getIconTop(), info.getIconRight(), info.getIconBottom());
        // A page's tips view goes into the tab's tips holder, and the holder is shown only when
        // such a view exists.
        if (null != info.getTips()) {
            relativeLayout.addView(info.getTips());
            relativeLayout.setVisibility(VISIBLE);
        } else {
            relativeLayout.setVisibility(GONE);
        }

        // mCurrID is reset in init, so tab ids run from BSSEEID upward in index order.
        view.setId(mCurrID++ + BSSEEID);

        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);

        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        imageParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView(view);
    }

    private int getTabCount() {
        return container.getChildCount();
    }

    private void setChildColor(int childIndex, int color) {
        View child = container.getChildAt(childIndex);
        if (null != child) {
            TextView tv = child.findViewById(R.id.tab_title);
            tv.setTextColor(color);
        }
    }

    /**
     * Out-of-range indices are ignored. The tab at the old mSelectedTab is deselected first;
     * during init that is tab 0, because init resets mSelectedTab.
     */
    private synchronized void setCurrentTab(int index) {
        if (index < 0 || index >= getTabCount()) {
            return;
        }

        View oldSelectedTab = container.getChildAt(mSelectedTab);
        oldSelectedTab.setSelected(false);
        setTabTextSize(oldSelectedTab, false);

        mSelectedTab = index;
        View newSelectedTab = container.getChildAt(index);
        newSelectedTab.setSelected(true);
        setTabTextSize(newSelectedTab, true);

        // Selecting a tab hides its tips holder; updateChildTips can show it again.
        View newSelectedTabTips = newSelectedTab.findViewById(R.id.tab_title_tips);
        newSelectedTabTips.setVisibility(GONE);
        mViewPager.setCurrentItem(mSelectedTab, false);

        invalidate();
    }

    /**
     * A size of 0 or less leaves the view's current text size unchanged.
     */
    private void setTabTextSize(View tab, boolean selected) {
        TextView tv = tab.findViewById(R.id.tab_title);
        float size = selected ? mTextSizeSelected : mTextSizeNormal;
        if (size > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Also redraws the bar, because it is a separate child whose onDraw reads this view's scroll
     * and selection fields.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        indicatorMark.invalidate();
    }

    /**
     * mCurrID is the next tab id counter, mPerItemWidth is the tab width last computed in onDraw,
     * and mTotal is the tab count set in init.
     */
    public int mCurrID = 0, mPerItemWidth = 0, mTotal = 0;

    @Override
    public void onClick(View view) {
        if (config.isIndicatorClickable()) {
            int index = view.getId() - BSSEEID;
            if (config.isSmoothTextColor()) {
                setChildColor(mSelectedTab, config.getTextColorNormal());
                setChildColor(index, config.getTextColorSelected());
            }

            setCurrentTab(index);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == this && hasFocus && getTabCount() > 0) {
            container.getChildAt(mSelectedTab).requestFocus();
            return;
        }
        if (hasFocus) {
            int i = 0;
            int numTabs = getTabCount();
            while (i < numTabs) {
                if (container.getChildAt(i) == v) {
                    setCurrentTab(i);
                    return;
                }
                i++;
            }
        }
    }

    public void onScrolled(int offset) {
        mCurrentScroll = offset;
        invalidate();
    }

    /**
     * Returns early when the position is already selected, so setCurrentTab and the pager's
     * setCurrentItem are not run again.
     */
    public synchronized void onSwitched(int position) {
        if (mSelectedTab == position) {
            return;
        }

        setCurrentTab(position);
        invalidate();
    }

    /**
     * A position with no child, or a child with no tips holder, is ignored.
     */
    public void updateChildTips(int position, boolean showTips) {
        View v = container.getChildAt(position);
        if (null != v) {
            View indicator = v.findViewById(R.id.tab_title_tips);
            if (null != indicator) {
                if (showTips) {
                    indicator.setVisibility(VISIBLE);
                } else {
                    indicator.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * With equal positions, the pair is position1 and position1 + 1 and the rate is inverted;
     * otherwise it is position1 and position1 - 1. For example, (2, 2, 0.3) blends tabs 2 and 3 at
     * 0.7. A neighbour of -1 or of the tab count has no child, so setChildColor skips it.
     */
    public void smooth(int position1, int position2, float rate) {
        int textColor = config.getTextColorNormal();
        int selectedColor = config.getTextColorSelected();
        int adjacentPosition = position1 == position2 ? position1 + 1 : position1 - 1;
        if (position1 == position2) {
            rate = 1 - rate;
        }
        setChildColor(position1, ColorUtil.blendColor(selectedColor, textColor, rate));
        setChildColor(adjacentPosition, ColorUtil.blendColor(textColor, selectedColor, rate));
    }

    public class IndicatorMark extends LinearLayout {
        public IndicatorMark(Context context) {
            super(context);
            setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int perItemWidth;
            int index;
            if (mTotal != 0) {
                mPerItemWidth = getWidth() / mTotal;
                perItemWidth = mPerItemWidth;
                // Dividing by mTotal turns page-width scrolling into tab-width movement. With
                // width 1000, 4 tabs, page margin 0, selected tab 1 and scroll 1200: index = (1200
                // - 1000) / 4 = 50 in integer math.
                index = (mCurrentScroll - (mSelectedTab * (mViewPager.getPageMargin() + getWidth())))/mTotal;
            } else {
                // With no tabs, the bar spans the full width and shifts by the raw scroll.
                mPerItemWidth = getWidth();
                perItemWidth = mPerItemWidth;
                index = mCurrentScroll;
            }

            mPath.rewind();
            // bar under the selected tab, narrowed by mWidthPercent and shifted by the scroll offset
            float triangleMargin = perItemWidth * (1 - mWidthPercent) / 2;
            float left = index + triangleMargin + perItemWidth * mSelectedTab;
            float right = index - triangleMargin + perItemWidth * (mSelectedTab + 1);
            float bottomLine = getHeight() - mFooterLineHeight;
            // The rectangle runs from the bar's height above bottomLine down to bottomLine, and
            // every edge is offset by one pixel.
            float topLine = (bottomLine - mFooterTriangleHeight);

            mPath.moveTo(left, topLine + 1);
            mPath.lineTo(right, topLine + 1);
            mPath.lineTo(right, bottomLine + 1);
            mPath.lineTo(left, bottomLine + 1);
            mPath.close();
            canvas.drawPath(mPath, mPaintFooterTriangle);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // If no scroll has been reported yet but a later tab is selected, the scroll is set to
            // that page's start so the bar shift starts at 0; with width 1000, margin 0 and
            // selected tab 2, the scroll becomes 2000.
            if (mCurrentScroll == 0 && mSelectedTab != 0) {
                mCurrentScroll = (getWidth() + mViewPager.getPageMargin()) * mSelectedTab;
            }
        }
    }
}
