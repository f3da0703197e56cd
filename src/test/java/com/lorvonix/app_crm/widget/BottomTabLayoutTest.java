/*
 * Builds a BottomTabLayout and a ViewPager in code inside a bare AppCompatActivity. It adds tabs
 * with custom views, binds the layout to the pager, and checks that selection follows both taps
 * and page changes, the order of listener callbacks, badge text, and where the selection lands
 * when a tab is inserted before the selected one.
 */
package com.lorvonix.app_crm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home screen's bottom bar: tabs turn the pager, the pager turns the tabs, a quick second tap is a double tap. */
@RunWith(RobolectricTestRunner.class)
public class BottomTabLayoutTest {

    @Test
    public void tabsFollowTapsAndPager() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = c.get();
        BottomTabLayout tabs = new BottomTabLayout(activity);
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter of three plain views, so the pager has pages to move between.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        final List<String> events = new ArrayList<>();
        String[] titles = {"首页", "业务", "我的"};
        int[] icons = {R.drawable.sel_tab_homepage, R.drawable.sel_tab_biz, R.drawable.sel_tab_uc};
        for (int i = 0; i < 3; i++) {
            // Each tab is attached to the layout before addTab and keeps its icon resource as its
            // tag.
            TabLayout.Tab tab = BottomTabLayout.newTab().setText(titles[i]).setIcon(icons[i]).attachTo(tabs).setTag(icons[i]);
            // addTab(tab, selected, position): only the first tab starts selected.
            tabs.addTab(tab, i == 0, i);
        }
        tabs.bindPager(pager);
        tabs.setInitialPosition(0);
        // The listener records each callback as a name plus position, so the order of calls can be
        // compared as one string.
        tabs.setTabLayoutListener(new BottomTabLayout.TabLayoutListener() {
            @Override public void onTabClick(int position) { events.add("click" + position); }
            @Override public void onTabDoubleClick(int position) { events.add("double" + position); }
            @Override public void onPreSelect(int position, TabLayout.Tab tab) { events.add("pre" + position); }
            @Override public void onReSelect(int position, TabLayout.Tab tab) { events.add("re" + position); }
        });
        // The layout is put on screen so that clicks on the tabs' custom views run as they would
        // for a user.
        activity.setContentView(tabs);

        assertEquals(3, tabs.getTabCount());
        // A tab's custom view is a BottomTab, whose mTitle shows the text given to newTab.
        assertEquals("我的", ((BottomTab) tabs.getTabAt(2).getCustomView()).mTitle.getText().toString());
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());

        // Tab to pager: tapping the third tab turns the pager to page 2 and moves the selected
        // state onto that tab.
        tabs.getTabAt(2).getCustomView().performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(2).getCustomView().isSelected());
        assertFalse(tabs.getTabAt(0).getCustomView().isSelected());

        // Pager to tab: changing the page selects the matching tab and its custom view.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(tabs.getTabAt(1).getCustomView().isSelected());

        events.clear();
        tabs.getTabAt(1).getCustomView().performClick();
        tabs.getTabAt(1).getCustomView().performClick();
        // Worked case: tab 1 is already selected, so each tap gives re1 then click1 and never
        // pre1. The second tap follows the first at once, so it also reports double1.
        assertEquals("[re1, click1, re1, click1, double1]", events.toString());

        BottomTabIcon icon = tabs.getTabAt(1).getCustomView().findViewById(R.id.bottom_icon);
        // A count of 120 is above 99, so the badge shows "99+".
        icon.setBadgeCount(120);
        assertEquals("99+", icon.mBadge.getText().toString());
        icon.setBadgeCount(0);
        // A zero count hides the badge with GONE, not with an empty text.
        assertEquals(View.GONE, icon.mBadge.getVisibility());
    }

    @Test
    public void tabAddedBeforeTheSelectedOneKeepsTheSelection() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BottomTabLayout tabs = new BottomTabLayout(activity);
        tabs.addTab(BottomTabLayout.newTab().setText("业务").setIcon(R.drawable.sel_tab_biz).attachTo(tabs), true, 0);
        // The second tab is inserted at index 0 and not selected, which pushes the selected "业务"
        // tab to index 1; the selection follows it there.
        tabs.addTab(BottomTabLayout.newTab().setText("首页").setIcon(R.drawable.sel_tab_homepage).attachTo(tabs), false, 0);

        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(tabs.getTabAt(1).getCustomView().isSelected());
        assertFalse(tabs.getTabAt(0).getCustomView().isSelected());
    }
}
