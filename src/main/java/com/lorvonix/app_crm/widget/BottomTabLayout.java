/*
 * Keeps the tabs in mTabs in the same order as its child views, and keeps the selected index in
 * mSelected, which is -1 until a tab is selected. A tap goes through onTabTapped into select,
 * which tells the listener, repaints the tabs with markSelected and turns the pager. A swipe comes
 * back through the listener added in bindPager and also ends in select. setInitialPosition changes
 * the selection without telling the listener. Double taps are found by comparing each tap with the
 * time and position of the one before it.
 */
package com.lorvonix.app_crm.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom bar: a row of tabs, each a {@link TabLayout.Tab} whose custom view is a
 * {@link BottomTab}. A tap on another tab tells the listener (onPreSelect), turns the bound pager
 * without animation and marks that tab selected; a tap on the tab already shown calls onReSelect.
 * Every tap calls onTabClick, and a second tap on the same tab within {@link #DOUBLE_CLICK_TIME} ms
 * calls onTabDoubleClick.
 */
public class BottomTabLayout extends LinearLayout {

    /**
     * The window, in uptime milliseconds, within which two taps on the same tab count as a double
     * tap.
     */
    public static final long DOUBLE_CLICK_TIME = 300L;

    public interface TabLayoutListener {
        void onTabClick(int position);

        void onTabDoubleClick(int position);

        void onPreSelect(int position, TabLayout.Tab tab);

        void onReSelect(int position, TabLayout.Tab tab);
    }

    /**
     * Collects a tab's title and icon; attachTo makes the tab with its BottomTab view.
     */
    public static class TabBuilder {
        public CharSequence text;
        public int icon;

        public TabBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public TabBuilder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /**
         * The layout only supplies the context; the tab is not added here, so callers still pass
         * the result to addTab.
         */
        public TabLayout.Tab attachTo(BottomTabLayout layout) {
            BottomTab view = new BottomTab(layout.getContext());
            view.setText(text);
            view.setIcon(icon);
            return new TabLayout.Tab().setCustomView(view);
        }
    }

    /**
     * Same order as the child views; the positions given to listeners and to the pager are indices
     * into this list.
     */
    public final List<TabLayout.Tab> mTabs = new ArrayList<>();
    public TabLayoutListener mListener;
    public ViewPager mPager;
    public int mSelected = -1;
    /**
     * Set to 0 after a double tap, so a third quick tap starts a new pair and is not counted as
     * another double.
     */
    public long mLastClickTime;
    public int mLastClickPosition = -1;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static TabBuilder newTab() {
        return new TabBuilder();
    }

    /**
     * Adds the tab at the given slot, or last when fewer tabs stand before it.
     */
    public void addTab(final TabLayout.Tab tab, boolean selected, int position) {
        // Clamps the slot so that a position past the end appends, e.g. with 2 tabs, position 5
        // becomes index 2.
        int index = Math.min(position, mTabs.size());
        mTabs.add(index, tab);
        View view = tab.getCustomView();
        // A width of 0 with weight 1 splits the bar's width equally among all tabs.
        addView(view, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the index up when the tap happens, not when the tab is added, so the
                // position stays right after later inserts shift the tab.
                onTabTapped(mTabs.indexOf(tab));
            }
        });
        // A tab added as selected takes the selection. Otherwise an insert at or before the
        // selected slot shifts the selection right, e.g. selected 1 and an insert at 0 makes it 2.
        // While mSelected is -1 it stays -1.
        if (selected) {
            mSelected = index;
        } else if (mSelected >= index) {
            mSelected++;
        }
        markSelected();
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public TabLayout.Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return mSelected;
    }

    public void onTabTapped(int position) {
        // A negative position, as indexOf gives for a tab no longer in the list, is ignored.
        if (position < 0) {
            return;
        }
        TabLayout.Tab tab = mTabs.get(position);
        // A tap on the current tab skips select, so there is no onPreSelect call and the pager is
        // not touched.
        if (position == mSelected) {
            if (mListener != null) {
                mListener.onReSelect(position, tab);
            }
        } else {
            select(position);
        }
        long now = SystemClock.uptimeMillis();
        // Example: taps on the same tab at uptime 1000 and 1200 are 200 ms apart, under 300, so
        // the second tap is a double tap.
        boolean second = position == mLastClickPosition && now - mLastClickTime < DOUBLE_CLICK_TIME;
        mLastClickTime = second ? 0 : now;
        mLastClickPosition = position;
        // onTabClick fires for every tap, including the second tap of a double, and before
        // onTabDoubleClick.
        if (mListener != null) {
            mListener.onTabClick(position);
            if (second) {
                mListener.onTabDoubleClick(position);
            }
        }
    }

    public void select(int position) {
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        // onPreSelect runs before mSelected changes, so during the callback getSelectedTabPosition
        // still returns the old tab.
        if (mListener != null) {
            mListener.onPreSelect(position, mTabs.get(position));
        }
        mSelected = position;
        markSelected();
        // When select is called from the pager's own page listener, the pager already shows this
        // page, so it is not set again. The change has no animation.
        if (mPager != null && mPager.getCurrentItem() != position) {
            mPager.setCurrentItem(position, false);
        }
    }

    /**
     * Each BottomTab is set selected only if its index equals mSelected, so when mSelected is -1
     * every tab is cleared.
     */
    private void markSelected() {
        for (int i = 0; i < mTabs.size(); i++) {
            View view = mTabs.get(i).getCustomView();
            if (view instanceof BottomTab) {
                ((BottomTab) view).setSelectedState(i == mSelected);
            }
        }
    }

    public void bindPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page change that select itself caused already finds mSelected equal to
                // position, so this does not run select a second time.
                if (position != mSelected) {
                    select(position);
                }
            }
        });
    }

    /**
     * Unlike select, this does not call onPreSelect, and it sets the pager even when the pager is
     * already there. Tabs must be added first, because positions outside the current tabs are
     * ignored.
     */
    public void setInitialPosition(int position) {
        if (position >= 0 && position < mTabs.size()) {
            mSelected = position;
            markSelected();
            if (mPager != null) {
                mPager.setCurrentItem(position, false);
            }
        }
    }

    public void setTabLayoutListener(TabLayoutListener listener) {
        mListener = listener;
    }
}
