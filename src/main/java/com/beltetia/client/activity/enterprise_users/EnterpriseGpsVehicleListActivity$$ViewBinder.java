/*
 * Looks up the customer-info container and the swipe-menu list by id in the source, casts each to
 * its field's type and stores it on the target activity; unbind later drops both references.
 */
package com.beltetia.client.activity.enterprise_users;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.lorvonix.app_crm.R;

public class EnterpriseGpsVehicleListActivity$$ViewBinder<T extends EnterpriseGpsVehicleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a missing id raises an error that names the quoted field, and
    // bind stops before the list field is set.
    view = finder.findRequiredView(source, R.id.ll_customer_info, "field 'mLlCustomerInfo'");
    target.mLlCustomerInfo = finder.castView(view, R.id.ll_customer_info, "field 'mLlCustomerInfo'");
    view = finder.findRequiredView(source, R.id.swipemenu_listview, "field 'mSwipemenuListview'");
    target.mSwipemenuListview = finder.castView(view, R.id.swipemenu_listview, "field 'mSwipemenuListview'");
  }

  @Override public void unbind(T target) {
    target.mLlCustomerInfo = null;
    target.mSwipemenuListview = null;
  }
}
