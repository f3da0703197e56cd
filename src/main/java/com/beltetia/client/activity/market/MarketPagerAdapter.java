/*
 * Hands each MarketPageFragment's ready-made view to the pager. instantiateItem adds that view to
 * the container and returns the same view as the page key, so isViewFromObject compares by
 * identity and destroyItem removes exactly that view.
 */
package com.beltetia.client.activity.market;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of MarketActivity's pager, one {@link MarketPageFragment} a tab, in list order.
 */
public class MarketPagerAdapter extends PagerAdapter {

    private final List<MarketPageFragment> pages;

    public MarketPagerAdapter(List<MarketPageFragment> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getView();
        // The page keeps its view, so a page added again shows the same list with the rows it
        // already loaded.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
