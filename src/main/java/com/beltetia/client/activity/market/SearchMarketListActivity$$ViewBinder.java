/*
 * Binds the lv_profile view from the given source into the target activity's mLvProfile field, and
 * ButterKnife throws if that view is missing; unbind clears the field again.
 */
package com.beltetia.client.activity.market;

import android.view.View;

import butterknife.ButterKnife;

import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.lorvonix.app_crm.R;

public class SearchMarketListActivity$$ViewBinder<T extends com.beltetia.client.activity.market.SearchMarketListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_profile, "field 'mLvProfile'");
    target.mLvProfile = (SwipeMenuListView) finder.castView(view, R.id.lv_profile, "field 'mLvProfile'");
  }

  @Override public void unbind(T target) {
    target.mLvProfile = null;
  }
}
