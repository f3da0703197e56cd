/*
 * Wires the detail screen's twelve annotated view fields to views found by id, and clears them
 * again. bind looks up each id in source through the Finder, casts the result to the field's
 * declared type and stores it on target. unbind sets the same twelve fields back to null, so both
 * methods must list the same fields, or the target keeps views after unbinding.
 */
package com.beltetia.client.activity.online_trucks;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltetia.client.view.AutoWrapLinearLayout;
import com.lorvonix.app_crm.R;

public class OnlineTruckDetailActivity$$ViewBinder<T extends com.beltetia.client.activity.online_trucks.OnlineTruckDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. Each id is looked up and cast before the
   * next one, so the first id that fails stops the method and leaves the fields after it
   * unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the quoted field text
    // goes into that failure message. castView then converts the view to the field's type and
    // reports the same text if the class does not fit.
    view = finder.findRequiredView(source, R.id.tv_plate_number_tip, "field 'mTvPlateNumberTip'");
    target.mTvPlateNumberTip = finder.castView(view, R.id.tv_plate_number_tip, "field 'mTvPlateNumberTip'");
    view = finder.findRequiredView(source, R.id.tv_plate_number, "field 'mTvPlateNumber'");
    target.mTvPlateNumber = finder.castView(view, R.id.tv_plate_number, "field 'mTvPlateNumber'");
    view = finder.findRequiredView(source, R.id.img_credit_certification_Tag, "field 'mImgCreditCertificationTag'");
    target.mImgCreditCertificationTag = finder.castView(view, R.id.img_credit_certification_Tag, "field 'mImgCreditCertificationTag'");
    view = finder.findRequiredView(source, R.id.tv_credit_certification_hint, "field 'mTvCreditCertificationHint'");
    target.mTvCreditCertificationHint = finder.castView(view, R.id.tv_credit_certification_hint, "field 'mTvCreditCertificationHint'");
    view = finder.findRequiredView(source, R.id.tv_truck_info, "field 'mTvTruckInfo'");
    target.mTvTruckInfo = finder.castView(view, R.id.tv_truck_info, "field 'mTvTruckInfo'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'mTvDriverName'");
    target.mTvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'mTvDriverName'");
    // Both tag rows are bound here even though the screen keeps them hidden until it adds a tag
    // view to one of them.
    view = finder.findRequiredView(source, R.id.ll_tag_container, "field 'mLlTagContainer'");
    target.mLlTagContainer = finder.castView(view, R.id.ll_tag_container, "field 'mLlTagContainer'");
    view = finder.findRequiredView(source, R.id.ll_tag_container2, "field 'mLlTagContainerTwo'");
    target.mLlTagContainerTwo = finder.castView(view, R.id.ll_tag_container2, "field 'mLlTagContainerTwo'");
    view = finder.findRequiredView(source, R.id.tv_last_location, "field 'mTvLastLocation'");
    target.mTvLastLocation = finder.castView(view, R.id.tv_last_location, "field 'mTvLastLocation'");
    view = finder.findRequiredView(source, R.id.tv_last_location_time, "field 'mTvLastLocationTime'");
    target.mTvLastLocationTime = finder.castView(view, R.id.tv_last_location_time, "field 'mTvLastLocationTime'");
    view = finder.findRequiredView(source, R.id.btn_navigation, "field 'mBtnNavigation'");
    target.mBtnNavigation = finder.castView(view, R.id.btn_navigation, "field 'mBtnNavigation'");
    view = finder.findRequiredView(source, R.id.btn_call, "field 'mBtnCall'");
    target.mBtnCall = finder.castView(view, R.id.btn_call, "field 'mBtnCall'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, in the same order. It leaves the views themselves and
    // the target's other fields untouched.
    target.mTvPlateNumberTip = null;
    target.mTvPlateNumber = null;
    target.mImgCreditCertificationTag = null;
    target.mTvCreditCertificationHint = null;
    target.mTvTruckInfo = null;
    target.mTvDriverName = null;
    target.mLlTagContainer = null;
    target.mLlTagContainerTwo = null;
    target.mTvLastLocation = null;
    target.mTvLastLocationTime = null;
    target.mBtnNavigation = null;
    target.mBtnCall = null;
  }
}
