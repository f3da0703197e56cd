/*
 * Binds the views of the parking lot info layout into fields of a ParkingLotInfoActivity and later
 * releases them. bind looks up each view by its resource id under the given source, casts it to
 * the field's declared type and assigns it directly. unbind sets the same fields back to null.
 * bind has to run before the activity reads any of these fields, which is why the activity calls
 * ButterKnife.bind(this) right after setContentView.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

/**
 * Generic over subtypes of the activity, so one binder fills the same fields on any subclass; the
 * direct assignments only compile because those fields are not private.
 */
public class ParkingLotInfoActivity$$ViewBinder<T extends ParkingLotInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched, here the activity itself. Each pair of lines
   * first finds the view and then casts it. The quoted text names the field in the error raised
   * when a required view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name do not always match, as here with the account field and the owner
    // text. Renaming either the layout id or the field means this binder has to change with it.
    view = finder.findRequiredView(source, R.id.et_user_account, "field 'mParkingOwnerEditText'");
    target.mParkingOwnerEditText = finder.castView(view, R.id.et_user_account, "field 'mParkingOwnerEditText'");
    view = finder.findRequiredView(source, R.id.btn_choose, "field 'mChooseBossButton'");
    target.mChooseBossButton = finder.castView(view, R.id.btn_choose, "field 'mChooseBossButton'");
    view = finder.findRequiredView(source, R.id.et_parking_name, "field 'mParkingNameEditText'");
    target.mParkingNameEditText = finder.castView(view, R.id.et_parking_name, "field 'mParkingNameEditText'");
    view = finder.findRequiredView(source, R.id.et_contactor, "field 'mContactEditText'");
    target.mContactEditText = finder.castView(view, R.id.et_contactor, "field 'mContactEditText'");
    view = finder.findRequiredView(source, R.id.et_contactor_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.et_contactor_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.et_contactor_tel, "field 'mTelEditText'");
    target.mTelEditText = finder.castView(view, R.id.et_contactor_tel, "field 'mTelEditText'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'mAddressEditText'");
    target.mAddressEditText = finder.castView(view, R.id.et_address, "field 'mAddressEditText'");
    view = finder.findRequiredView(source, R.id.btn_use_locate_address, "field 'mLocalAddressButton'");
    target.mLocalAddressButton = finder.castView(view, R.id.btn_use_locate_address, "field 'mLocalAddressButton'");
    view = finder.findRequiredView(source, R.id.btn_choose_address, "field 'mOtherAddressButton'");
    target.mOtherAddressButton = finder.castView(view, R.id.btn_choose_address, "field 'mOtherAddressButton'");
    // RegionSelector is a custom view, so the element with this id in the layout must be that
    // class or a subclass, or the cast fails while the screen is being created.
    view = finder.findRequiredView(source, R.id.regionSelector, "field 'mRegionSelector'");
    target.mRegionSelector = finder.castView(view, R.id.regionSelector, "field 'mRegionSelector'");
    view = finder.findRequiredView(source, R.id.et_parking_description, "field 'mDescriptionEditText'");
    target.mDescriptionEditText = finder.castView(view, R.id.et_parking_description, "field 'mDescriptionEditText'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'mAmountEditText'");
    target.mAmountEditText = finder.castView(view, R.id.et_amount, "field 'mAmountEditText'");
    view = finder.findRequiredView(source, R.id.img_parking_homepage, "field 'mHomepageImageView'");
    target.mHomepageImageView = finder.castView(view, R.id.img_parking_homepage, "field 'mHomepageImageView'");
    view = finder.findRequiredView(source, R.id.img_parking_sign, "field 'mSignImageView'");
    target.mSignImageView = finder.castView(view, R.id.img_parking_sign, "field 'mSignImageView'");
    view = finder.findRequiredView(source, R.id.img_parking_inner, "field 'mInnerImageView'");
    target.mInnerImageView = finder.castView(view, R.id.img_parking_inner, "field 'mInnerImageView'");
    view = finder.findRequiredView(source, R.id.tv_locate_address, "field 'mLocateAddressTextView'");
    target.mLocateAddressTextView = finder.castView(view, R.id.tv_locate_address, "field 'mLocateAddressTextView'");
    view = finder.findRequiredView(source, R.id.rg_hotel, "field 'mHasHotelRadioGroup'");
    target.mHasHotelRadioGroup = finder.castView(view, R.id.rg_hotel, "field 'mHasHotelRadioGroup'");
    view = finder.findRequiredView(source, R.id.rg_oil_station, "field 'mRgHasOilStation'");
    target.mRgHasOilStation = finder.castView(view, R.id.rg_oil_station, "field 'mRgHasOilStation'");
    view = finder.findRequiredView(source, R.id.rg_repair, "field 'mRgHasRePair'");
    target.mRgHasRePair = finder.castView(view, R.id.rg_repair, "field 'mRgHasRePair'");
    view = finder.findRequiredView(source, R.id.rg_pickup_service, "field 'mRgHasPickup'");
    target.mRgHasPickup = finder.castView(view, R.id.rg_pickup_service, "field 'mRgHasPickup'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitButton'");
    target.mSubmitButton = finder.castView(view, R.id.btn_submit, "field 'mSubmitButton'");
    // The id keeps the spelling "lenght" and must match the layout resource exactly, the same as
    // every other id here.
    view = finder.findRequiredView(source, R.id.et_max_parking_lenght, "field 'mEtMaxParkingLenght'");
    target.mEtMaxParkingLenght = finder.castView(view, R.id.et_max_parking_lenght, "field 'mEtMaxParkingLenght'");
    view = finder.findRequiredView(source, R.id.img_vehicle_length, "field 'mImgVehicleLenght'");
    target.mImgVehicleLenght = finder.castView(view, R.id.img_vehicle_length, "field 'mImgVehicleLenght'");
    view = finder.findRequiredView(source, R.id.ll_qr_code, "field 'mLlQRCode'");
    target.mLlQRCode = finder.castView(view, R.id.ll_qr_code, "field 'mLlQRCode'");
    // This spinner is the last view bound. Like the others, it has to exist in the layout, since
    // findRequiredView does not let a missing view through.
    view = finder.findRequiredView(source, R.id.sp_free_rule_type, "field 'mSpFreeRuleType'");
    target.mSpFreeRuleType = finder.castView(view, R.id.sp_free_rule_type, "field 'mSpFreeRuleType'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding on to the view tree. There are
   * 25 assignments in each method, and a field added to one method also has to be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.mParkingOwnerEditText = null;
    target.mChooseBossButton = null;
    target.mParkingNameEditText = null;
    target.mContactEditText = null;
    target.mPhoneEditText = null;
    target.mTelEditText = null;
    target.mAddressEditText = null;
    target.mLocalAddressButton = null;
    target.mOtherAddressButton = null;
    target.mRegionSelector = null;
    target.mDescriptionEditText = null;
    target.mAmountEditText = null;
    target.mHomepageImageView = null;
    target.mSignImageView = null;
    target.mInnerImageView = null;
    target.mLocateAddressTextView = null;
    target.mHasHotelRadioGroup = null;
    target.mRgHasOilStation = null;
    target.mRgHasRePair = null;
    target.mRgHasPickup = null;
    target.mSubmitButton = null;
    target.mEtMaxParkingLenght = null;
    target.mImgVehicleLenght = null;
    target.mLlQRCode = null;
    target.mSpFreeRuleType = null;
  }
}
