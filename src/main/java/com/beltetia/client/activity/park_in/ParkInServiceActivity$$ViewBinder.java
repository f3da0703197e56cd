/*
 * Connects ParkInServiceActivity's menu views to its fields in a single bind pass, and empties the
 * same fields again in unbind. The activity runs it through ButterKnife.bind in setupView.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

/**
 * Fills the six menu-row fields from com.lorvonix.app_crm ids. A missing view makes findRequiredView
 * throw with the field name in the message.
 */
public class ParkInServiceActivity$$ViewBinder<T extends ParkInServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Five targets are LinearLayout rows and tv_opened_park is a TextView. castView casts to each
   * declared type, so a layout view of another class fails here with the field named.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_addPark, "field 'mAddPark'");
    target.mAddPark = finder.castView(view, R.id.ll_addPark, "field 'mAddPark'");
    view = finder.findRequiredView(source, R.id.ll_modifyPark, "field 'mModifyPark'");
    target.mModifyPark = finder.castView(view, R.id.ll_modifyPark, "field 'mModifyPark'");
    view = finder.findRequiredView(source, R.id.ll_openPark, "field 'mOpenPark'");
    target.mOpenPark = finder.castView(view, R.id.ll_openPark, "field 'mOpenPark'");
    view = finder.findRequiredView(source, R.id.tv_opened_park, "field 'mOpenedPark'");
    target.mOpenedPark = finder.castView(view, R.id.tv_opened_park, "field 'mOpenedPark'");
    view = finder.findRequiredView(source, R.id.ll_device_manage, "field 'mDeviceManage'");
    target.mDeviceManage = finder.castView(view, R.id.ll_device_manage, "field 'mDeviceManage'");
    view = finder.findRequiredView(source, R.id.ll_device_search, "field 'mDeviceSearch'");
    target.mDeviceSearch = finder.castView(view, R.id.ll_device_search, "field 'mDeviceSearch'");
  }

  /**
   * Clears each reference that bind set, so the activity stops holding its views after unbind.
   */
  @Override public void unbind(T target) {
    target.mAddPark = null;
    target.mModifyPark = null;
    target.mOpenPark = null;
    target.mOpenedPark = null;
    target.mDeviceManage = null;
    target.mDeviceSearch = null;
  }
}
