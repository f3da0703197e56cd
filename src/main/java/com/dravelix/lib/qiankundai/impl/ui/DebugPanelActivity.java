/*
 * Builds a ViewPager of debug tool pages from the shared QianKunDai instance, with one
 * DebugPanelFragment per category 0, 1 and 10. A category gets a page only if it has at least one
 * tool. Tab titles come from each fragment's type, not from its page index.
 */
package com.dravelix.lib.qiankundai.impl.ui;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import qiankundai.QianKunDai;
import qiankundai.R;

/**
 * 调试面板页面，按类别分页展示各个调试工具
 */
public class DebugPanelActivity extends AppCompatActivity {

    /**
     * The page list is fixed at construction; the adapter never adds or removes pages afterward.
     */
    public static class MyFragmentAdapter extends FragmentPagerAdapter {
        public final SparseArray<String> titles = new SparseArray<>(3);
        public final List<DebugPanelFragment> fragments = new ArrayList<>(3);

        public MyFragmentAdapter(FragmentManager fm, List<DebugPanelFragment> list) {
            // With this behavior only the visible page reaches RESUMED; the others stay at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Keyed by category type rather than position, because empty categories are skipped
            // and positions shift.
            titles.append(0, "设置");
            titles.append(1, "工具");
            titles.append(10, "其他");

            fragments.addAll(list);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Example: if category 1 has no tools, position 1 holds the type-10 fragment and gets
            // the key-10 title. A type with no entry gives a null title.
            return titles.get(fragments.get(position).getType());
        }
    }
    public final QianKunDai mQianKunDai = QianKunDai.getInstance();
    public ViewPager viewPager;
    public MyFragmentAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.amh_lib_qiankundai_impl_activity_debug_panel);
        initUI();
    }

    private void initUI() {
        viewPager = findViewById(R.id.viewPager);

        PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagerTabStrip);

        List<DebugPanelFragment> list = new ArrayList<>(3);
        // The three checks run in a fixed order, so pages always appear as 0, 1, 10, minus any
        // empty category.
        if (mQianKunDai.getTools(0).size() > 0) {
            list.add(DebugPanelFragment.newInstance(mQianKunDai.getTools(0), 0));
        }

        if (mQianKunDai.getTools(1).size() > 0) {
            list.add(DebugPanelFragment.newInstance(mQianKunDai.getTools(1), 1));
        }

        if (mQianKunDai.getTools(10).size() > 0) {
            list.add(DebugPanelFragment.newInstance(mQianKunDai.getTools(10), 10));
        }
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(mAdapter);
    }
}
