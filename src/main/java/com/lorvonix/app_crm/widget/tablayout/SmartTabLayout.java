/*
 * setViewPager rebuilds the strip with one TextView per adapter page and moves the internal
 * listener from the old pager to the new one. That listener moves the strip's indicator and the
 * scroll position as the pager moves, and marks the selected tab. It passes every pager callback
 * on to the listener given to setOnPageChangeListener. The tabs match the adapter only as it was
 * when setViewPager was called, so a change in page count needs another setViewPager call.
 */
package com.lorvonix.app_crm.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.tabs.TabStripLayout;

/**
 * Scrolling row of page titles over a ViewPager: one tab per page, the indicator drawn by the
 * {@link TabStripLayout} follows the pager, a tap on a tab turns the pager to it, and the selected
 * tab is scrolled into view.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Colours of the indicator and of the dividers at a given tab position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /**
     * Holds the tab views in page order, so child i is the tab for page i.
     */
    public final TabStripLayout tabStrip;
    public ViewPager viewPager;
    /**
     * Read on every event, so it can be set before or after setViewPager; it is called after the
     * layout's own handling.
     */
    public ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private final InternalViewPagerListener internalListener = new InternalViewPagerListener();

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width when the tabs together are
        // narrower.
        setFillViewport(true);
        // The strip gets the same XML attributes, so attributes meant for it can be set on this
        // layout.
        tabStrip = new TabStripLayout(context, attrs);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomColorProvider(tabColorizer);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared first, so calling this again never duplicates tabs.
        tabStrip.removeAllViews();
        // Detaching from the previous pager stops it from moving this layout's indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalListener);
        }
        this.viewPager = viewPager;
        // A null pager, or one whose adapter is not set yet, leaves the strip empty with no
        // listener, so the adapter must be set before this call.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(internalListener);
            populateTabStrip();
        }
    }

    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    public TextView createDefaultTabView(CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tabView = createDefaultTabView(adapter.getPageTitle(i));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only turns the pager; the tab's selected state is updated later in
                    // onPageSelected.
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Sets the first selected state here, because the pager does not report a page change
            // for the page already shown.
            tabView.setSelected(i == viewPager.getCurrentItem());
        }
    }

    private void scrollToTab(int tabIndex, float positionOffset) {
        View selectedTab = tabStrip.getChildAt(tabIndex);
        if (selectedTab == null) {
            return;
        }
        // Centres the tab, allowing for the scroll offset. Example: left 300, width 100, offset
        // 0.5 gives 350; with a view width of 400, subtracting 150 scrolls to 200.
        int x = selectedTab.getLeft() + (int) (positionOffset * selectedTab.getWidth());
        x -= (getWidth() - selectedTab.getWidth()) / 2;
        // Near the start the value goes negative, e.g. 0 - 150 = -150, so it is clamped to 0.
        scrollTo(Math.max(0, x), 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        public int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Positions beyond the tabs built by setViewPager, which can happen if the adapter
            // grew, skip the strip but are still passed on.
            if (position < tabStrip.getChildCount()) {
                tabStrip.onPageScrolled(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Saved so that onPageSelected can tell whether a drag or settle is under way.
            scrollState = state;
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only when the pager is idle does the indicator jump straight to the page here;
            // during a scroll onPageScrolled already moves it frame by frame.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0);
            }
            // Clears every other tab, so only the tab for this page stays selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }
}
