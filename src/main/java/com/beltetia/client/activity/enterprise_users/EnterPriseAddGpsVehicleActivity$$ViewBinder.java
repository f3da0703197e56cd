/*
 * Binds the ten view fields of the add-vehicle screen to their layout views by id and releases
 * them again. The `bind` method must run before any code reads those fields. The `unbind` method
 * clears the same fields afterwards.
 */
package com.beltetia.client.activity.enterprise_users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltetia.client.view.PlateNumberBoardView;
import com.lorvonix.app_crm.R;

public class EnterPriseAddGpsVehicleActivity$$ViewBinder<T extends EnterPriseAddGpsVehicleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_plate_type, "field 'mTvPlateType'");
    target.mTvPlateType = finder.castView(view, R.id.tv_plate_type, "field 'mTvPlateType'");
    view = finder.findRequiredView(source, R.id.rl_plate_type, "field 'mRlPlateType'");
    target.mRlPlateType = finder.castView(view, R.id.rl_plate_type, "field 'mRlPlateType'");
    view = finder.findRequiredView(source, R.id.et_plate_number, "field 'mEtPlateNumber'");
    target.mEtPlateNumber = finder.castView(view, R.id.et_plate_number, "field 'mEtPlateNumber'");
    view = finder.findRequiredView(source, R.id.et_vehicle_type, "field 'mEtVehicleType'");
    target.mEtVehicleType = finder.castView(view, R.id.et_vehicle_type, "field 'mEtVehicleType'");
    view = finder.findRequiredView(source, R.id.iv_vehicle_type, "field 'mIvVehicleType'");
    target.mIvVehicleType = finder.castView(view, R.id.iv_vehicle_type, "field 'mIvVehicleType'");
    view = finder.findRequiredView(source, R.id.et_vehicle_length, "field 'mEtVehicleLength'");
    target.mEtVehicleLength = finder.castView(view, R.id.et_vehicle_length, "field 'mEtVehicleLength'");
    view = finder.findRequiredView(source, R.id.iv_vehicle_length, "field 'mIvVehicleLength'");
    target.mIvVehicleLength = finder.castView(view, R.id.iv_vehicle_length, "field 'mIvVehicleLength'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'mEtWeight'");
    target.mEtWeight = finder.castView(view, R.id.et_weight, "field 'mEtWeight'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.plate_num_view, "field 'mPlateNumView'");
    target.mPlateNumView = finder.castView(view, R.id.plate_num_view, "field 'mPlateNumView'");
  }

  @Override
  public void unbind(T target) {
    target.mTvPlateType = null;
    target.mRlPlateType = null;
    target.mEtPlateNumber = null;
    target.mEtVehicleType = null;
    target.mIvVehicleType = null;
    target.mEtVehicleLength = null;
    target.mIvVehicleLength = null;
    target.mEtWeight = null;
    target.mBtnSubmit = null;
    target.mPlateNumView = null;
  }
}
