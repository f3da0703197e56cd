/*
 * Binds the ten views of the custom-fee form into ParkingCustomFeeSetingActivity's fields and
 * releases them. bind fills the title, back image, five text fields, rule image, submit button and
 * photo button in the order the fields are declared, and unbind nulls all ten.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.lib.rn.R;

/**
 * In this file R is the other module's class, so only the title id is unqualified and every other
 * id is qualified with com.lorvonix.app_crm.R. Each find/cast pair must use the same id.
 */
public class ParkingCustomFeeSetingActivity$$ViewBinder<T extends ParkingCustomFeeSetingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every findRequiredView throws, naming the quoted field, when its id is missing from the
   * source. A layout lacking any of these ten views therefore fails at bind time rather than on
   * first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds error messages; it must keep naming the target field for
    // those messages to point at the right member.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title, "field 'mTitleTextView'");
    // The activity's initViews later replaces mTitleTextView and mBackImageView with its own
    // findViewById results for the same ids.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_parking_name, "field 'mParkingNameEditText'");
    target.mParkingNameEditText = finder.castView(view, com.lorvonix.app_crm.R.id.et_parking_name, "field 'mParkingNameEditText'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_rule_name, "field 'mRuleNameEditText'");
    target.mRuleNameEditText = finder.castView(view, com.lorvonix.app_crm.R.id.et_rule_name, "field 'mRuleNameEditText'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_contacts_name, "field 'mContactsNameEditText'");
    target.mContactsNameEditText = finder.castView(view, com.lorvonix.app_crm.R.id.et_contacts_name, "field 'mContactsNameEditText'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_contacts_phone, "field 'mContactsPhoneEditText'");
    target.mContactsPhoneEditText = finder.castView(view, com.lorvonix.app_crm.R.id.et_contacts_phone, "field 'mContactsPhoneEditText'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_rule_des, "field 'mRuleDescriptionEditText'");
    target.mRuleDescriptionEditText = finder.castView(view, com.lorvonix.app_crm.R.id.et_rule_des, "field 'mRuleDescriptionEditText'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.rule_image, "field 'mRuleImageView'");
    target.mRuleImageView = finder.castView(view, com.lorvonix.app_crm.R.id.rule_image, "field 'mRuleImageView'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_submit, "field 'mSubmitButton'");
    target.mSubmitButton = finder.castView(view, com.lorvonix.app_crm.R.id.btn_submit, "field 'mSubmitButton'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_take_photo, "field 'mBtnTakePhoto'");
    target.mBtnTakePhoto = finder.castView(view, com.lorvonix.app_crm.R.id.btn_take_photo, "field 'mBtnTakePhoto'");
  }

  /**
   * Nulls every field that bind assigned so the activity drops its view references; task callbacks
   * that run after this would see these fields as null.
   */
  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mBackImageView = null;
    target.mParkingNameEditText = null;
    target.mRuleNameEditText = null;
    target.mContactsNameEditText = null;
    target.mContactsPhoneEditText = null;
    target.mRuleDescriptionEditText = null;
    target.mRuleImageView = null;
    target.mSubmitButton = null;
    target.mBtnTakePhoto = null;
  }
}
