/*
 * Page i is the i-th fragment in mFragments. Fragments are only ever appended, so existing page
 * indices never shift. With BEHAVIOR_SET_USER_VISIBLE_HINT, pages learn whether they are on screen
 * through setUserVisibleHint.
 */
package com.lorvonix.app_crm.widget.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a plain list of fragments: page i is the i-th fragment added.
 */
public class SimplePagerFragAdapter<T extends Fragment> extends FragmentPagerAdapter {

    public final List<T> mFragments = new ArrayList<>();

    public SimplePagerFragAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * A null list is ignored; otherwise the adapter is notified so the pager picks up the new page
     * count.
     */
    public void addFrags(List<T> fragments) {
        if (fragments != null) {
            mFragments.addAll(fragments);
            notifyDataSetChanged();
        }
    }

    @Override
    public T getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
