/*
 * Binds the three TextView fields of ParkSearchAdapter.ViewHolder to views in a search result row,
 * and clears them again on unbind.
 */
package com.beltetia.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ParkSearchAdapter$ViewHolder$$ViewBinder<T extends ParkSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in the given description, if the row has no view
    // with this id. castView then converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_parking_address, "field 'vParkingAddress'");
    target.vParkingAddress = finder.castView(view, R.id.tv_parking_address, "field 'vParkingAddress'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.tv_phone, "field 'mobile'");
  }

  /**
   * Nulls the same three fields, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.vParkingAddress = null;
    target.tvContactName = null;
    target.mobile = null;
  }
}
