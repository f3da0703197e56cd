/*
 * Binds the three TextView fields of ParkingSearchListManagerAdapter.ViewHolder (manager, phone
 * and parking name) to a manager row, and clears them on unbind.
 */
package com.beltetia.client.adapter.parkinglot;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ParkingSearchListManagerAdapter$ViewHolder$$ViewBinder<T extends ParkingSearchListManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description. castView
    // converts the view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.tv_parking_manager, "field 'mTvParkingManager'");
    target.mTvParkingManager = finder.castView(view, R.id.tv_parking_manager, "field 'mTvParkingManager'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_parking_name, "field 'mTvParkingName'");
    target.mTvParkingName = finder.castView(view, R.id.tv_parking_name, "field 'mTvParkingName'");
  }

  /**
   * Nulls the three fields, so the holder drops the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvParkingManager = null;
    target.mTvPhone = null;
    target.mTvParkingName = null;
  }
}
