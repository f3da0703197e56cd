/*
 * Generated ButterKnife binder that fills the view fields of ParkingLotFeeSettingBaseActivity from
 * an inflated layout and clears them again. bind looks up each id on the source, casts it to the
 * field's type and assigns it to the target. unbind sets the same fields to null so the activity
 * holds no view references afterwards. The ids and field names here must stay in step with the
 * @Bind annotations on the activity.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnorix.widget.WrapHeightGridView;
import com.lorvonix.lib.rn.R;

public class ParkingLotFeeSettingBaseActivity$$ViewBinder<T extends ParkingLotFeeSettingBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView fails with an exception naming the field (the
   * quoted description) if the id is absent from the source. castView then converts the View to
   * the field's declared type and reports a type mismatch with the same description. Every binding
   * is required, so a layout used by a subclass must contain all sixteen ids, or binding fails at
   * the first missing one.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // title resolves through com.lorvonix.lib.rn.R, imported here as R. Every other id is written out
    // as com.lorvonix.app_crm.R, matching the activity's @Bind ids.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    // The btnPadHistory id fills mBtnDelteFeeRule, the same pairing the activity's @Bind declares,
    // so the activity treats that button as its delete control.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btnPadHistory, "field 'mBtnDelteFeeRule'");
    target.mBtnDelteFeeRule = finder.castView(view, com.lorvonix.app_crm.R.id.btnPadHistory, "field 'mBtnDelteFeeRule'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_parking_name, "field 'mEtParkingName'");
    target.mEtParkingName = finder.castView(view, com.lorvonix.app_crm.R.id.et_parking_name, "field 'mEtParkingName'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_rule_name, "field 'mEtRuleName'");
    target.mEtRuleName = finder.castView(view, com.lorvonix.app_crm.R.id.et_rule_name, "field 'mEtRuleName'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_vehicle_length, "field 'mEtVehicleLength'");
    target.mEtVehicleLength = finder.castView(view, com.lorvonix.app_crm.R.id.et_vehicle_length, "field 'mEtVehicleLength'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.img_vehicle_length, "field 'mImgVehicleLength'");
    target.mImgVehicleLength = finder.castView(view, com.lorvonix.app_crm.R.id.img_vehicle_length, "field 'mImgVehicleLength'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.vehicle_length_GridView, "field 'mVehicleLengthGridView'");
    target.mVehicleLengthGridView = finder.castView(view, com.lorvonix.app_crm.R.id.vehicle_length_GridView, "field 'mVehicleLengthGridView'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_discount, "field 'mEtDiscount'");
    target.mEtDiscount = finder.castView(view, com.lorvonix.app_crm.R.id.et_discount, "field 'mEtDiscount'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.rg_phone_required, "field 'mRgPhoneRequired'");
    target.mRgPhoneRequired = finder.castView(view, com.lorvonix.app_crm.R.id.rg_phone_required, "field 'mRgPhoneRequired'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.tv_custom_fee_hint, "field 'mTvCustomFeeHint'");
    target.mTvCustomFeeHint = finder.castView(view, com.lorvonix.app_crm.R.id.tv_custom_fee_hint, "field 'mTvCustomFeeHint'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.ll_custom_fee, "field 'mLlCustomFee'");
    target.mLlCustomFee = finder.castView(view, com.lorvonix.app_crm.R.id.ll_custom_fee, "field 'mLlCustomFee'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, com.lorvonix.app_crm.R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.sp_deductible, "field 'mSpDeductible'");
    target.mSpDeductible = finder.castView(view, com.lorvonix.app_crm.R.id.sp_deductible, "field 'mSpDeductible'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_deductible_price, "field 'mEtDeductiblePrice'");
    target.mEtDeductiblePrice = finder.castView(view, com.lorvonix.app_crm.R.id.et_deductible_price, "field 'mEtDeductiblePrice'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.tv_deductible_unit, "field 'mTvDeductibleUnit'");
    target.mTvDeductibleUnit = finder.castView(view, com.lorvonix.app_crm.R.id.tv_deductible_unit, "field 'mTvDeductibleUnit'");
  }

  /**
   * Clears every field assigned in bind, in the same order, so views of a destroyed layout are not
   * kept reachable through the activity.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mBackImageView = null;
    target.mBtnDelteFeeRule = null;
    target.mEtParkingName = null;
    target.mEtRuleName = null;
    target.mEtVehicleLength = null;
    target.mImgVehicleLength = null;
    target.mVehicleLengthGridView = null;
    target.mEtDiscount = null;
    target.mRgPhoneRequired = null;
    target.mTvCustomFeeHint = null;
    target.mLlCustomFee = null;
    target.mBtnSubmit = null;
    target.mSpDeductible = null;
    target.mEtDeductiblePrice = null;
    target.mTvDeductibleUnit = null;
  }
}
