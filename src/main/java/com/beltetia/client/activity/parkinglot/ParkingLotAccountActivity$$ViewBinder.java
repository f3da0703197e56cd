/*
 * Wires the account form's thirteen view fields to their layout views and later releases them, for
 * use with ButterKnife. bind looks up each view by its resource id in the given source and casts
 * it to the field's declared type before assigning it on the target. unbind sets the same thirteen
 * fields back to null. The two methods must name the same fields, or a view would stay referenced
 * after unbinding or a field would be left unset after binding.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.beltetia.client.view.RegionSelector;
import com.lorvonix.app_crm.R;

public class ParkingLotAccountActivity$$ViewBinder<T extends ParkingLotAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls does the same two steps: findRequiredView fails, naming the quoted field,
   * if the id is absent from the source, and castView fails the same way if the view is not the
   * field's type. So a layout missing any of these ids stops binding instead of leaving a null
   * field. The local view variable is only reused scratch space between the steps.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName'");
    target.mEtUserName = (EditText) finder.castView(view, R.id.et_user_name, "field 'mEtUserName'");
    view = (View) finder.findRequiredView(source, R.id.et_contactor, "field 'mContactorEditText'");
    target.mContactorEditText = (EditText) finder.castView(view, R.id.et_contactor, "field 'mContactorEditText'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = (EditText) finder.castView(view, R.id.et_phone, "field 'mPhoneEditText'");
    view = (View) finder.findRequiredView(source, R.id.ll_code, "field 'mCodeLayout'");
    target.mCodeLayout = (LinearLayout) finder.castView(view, R.id.ll_code, "field 'mCodeLayout'");
    view = (View) finder.findRequiredView(source, R.id.et_verify_code, "field 'mVerifyCodeEditText'");
    target.mVerifyCodeEditText = (EditText) finder.castView(view, R.id.et_verify_code, "field 'mVerifyCodeEditText'");
    view = (View) finder.findRequiredView(source, R.id.btn_VerificationCode, "field 'mVerifyCodeButton'");
    target.mVerifyCodeButton = (Button) finder.castView(view, R.id.btn_VerificationCode, "field 'mVerifyCodeButton'");
    view = (View) finder.findRequiredView(source, R.id.et_companyName, "field 'mCompanyNameEditText'");
    target.mCompanyNameEditText = (EditText) finder.castView(view, R.id.et_companyName, "field 'mCompanyNameEditText'");
    // The region selector is cast to the project's own view type, so the layout must use that
    // class for this id, not a plain framework view.
    view = (View) finder.findRequiredView(source, R.id.regionSelector, "field 'mRegionSelector'");
    target.mRegionSelector = (RegionSelector) finder.castView(view, R.id.regionSelector, "field 'mRegionSelector'");
    view = (View) finder.findRequiredView(source, R.id.et_idcard, "field 'mIdCardEditText'");
    target.mIdCardEditText = (EditText) finder.castView(view, R.id.et_idcard, "field 'mIdCardEditText'");
    view = (View) finder.findRequiredView(source, R.id.btn_CheckNameAndIdCard, "field 'mCheckNameAndIdButton'");
    target.mCheckNameAndIdButton = (Button) finder.castView(view, R.id.btn_CheckNameAndIdCard, "field 'mCheckNameAndIdButton'");
    view = (View) finder.findRequiredView(source, R.id.et_address, "field 'mAddressEditText'");
    target.mAddressEditText = (EditText) finder.castView(view, R.id.et_address, "field 'mAddressEditText'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitButton'");
    target.mSubmitButton = (Button) finder.castView(view, R.id.btn_submit, "field 'mSubmitButton'");
    view = (View) finder.findRequiredView(source, R.id.btn_check_username, "field 'mBtnCheckUserName'");
    target.mBtnCheckUserName = (Button) finder.castView(view, R.id.btn_check_username, "field 'mBtnCheckUserName'");
  }

  /**
   * Nulls exactly the fields that bind set, so the target drops its view references. After this
   * call, any code on the target that reads these fields will find null.
   */
  @Override public void unbind(T target) {
    target.mEtUserName = null;
    target.mContactorEditText = null;
    target.mPhoneEditText = null;
    target.mCodeLayout = null;
    target.mVerifyCodeEditText = null;
    target.mVerifyCodeButton = null;
    target.mCompanyNameEditText = null;
    target.mRegionSelector = null;
    target.mIdCardEditText = null;
    target.mCheckNameAndIdButton = null;
    target.mAddressEditText = null;
    target.mSubmitButton = null;
    target.mBtnCheckUserName = null;
  }
}
