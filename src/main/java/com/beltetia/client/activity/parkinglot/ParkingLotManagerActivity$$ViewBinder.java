/*
 * Connects the manager form's layout views to the activity's fields: bind looks up each of seven
 * views by id in the given source and casts it to the field's widget type, and unbind sets the
 * same seven fields back to null. The activity can read these fields only after bind has run, and
 * should not touch them after unbind.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ParkingLotManagerActivity$$ViewBinder<T extends ParkingLotManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a renamed or removed view breaks binding here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.et_parking_name, "field 'mParkingNameEditText'");
    target.mParkingNameEditText = finder.castView(view, R.id.et_parking_name, "field 'mParkingNameEditText'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'mUserNameEditText'");
    target.mUserNameEditText = finder.castView(view, R.id.et_username, "field 'mUserNameEditText'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'mContactEditText'");
    target.mContactEditText = finder.castView(view, R.id.et_contact, "field 'mContactEditText'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.et_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitButton'");
    target.mSubmitButton = finder.castView(view, R.id.btn_submit, "field 'mSubmitButton'");
    view = finder.findRequiredView(source, R.id.btn_choose, "field 'mChooseParking'");
    target.mChooseParking = finder.castView(view, R.id.btn_choose, "field 'mChooseParking'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.et_password, "field 'mPasswordEditText'");
  }

  @Override
  public void unbind(T target) {
    target.mParkingNameEditText = null;
    target.mUserNameEditText = null;
    target.mContactEditText = null;
    target.mPhoneEditText = null;
    target.mSubmitButton = null;
    target.mChooseParking = null;
    target.mPasswordEditText = null;
  }
}
