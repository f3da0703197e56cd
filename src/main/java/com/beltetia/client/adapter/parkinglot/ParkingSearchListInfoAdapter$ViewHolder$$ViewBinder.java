/*
 * Binds the six fields of ParkingSearchListInfoAdapter.ViewHolder to a parking lot info row: name,
 * contact, phone, berth amount, the hotel icon and the enabled label. unbind clears them again.
 */
package com.beltetia.client.adapter.parkinglot;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ParkingSearchListInfoAdapter$ViewHolder$$ViewBinder<T extends ParkingSearchListInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field description if the row lacks the id.
    // castView then turns the view into the field's type.
    view = finder.findRequiredView(source, R.id.tv_parking_name, "field 'parkingName'");
    target.parkingName = finder.castView(view, R.id.tv_parking_name, "field 'parkingName'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.tv_contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.tv_phone, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.tv_parking_amount, "field 'parkingAmount'");
    target.parkingAmount = finder.castView(view, R.id.tv_parking_amount, "field 'parkingAmount'");
    // hasHotel is cast to an ImageView, unlike the other five TextView fields, so img_has_hotel
    // must be an ImageView in parking_lot_info_item.
    view = finder.findRequiredView(source, R.id.img_has_hotel, "field 'hasHotel'");
    target.hasHotel = finder.castView(view, R.id.img_has_hotel, "field 'hasHotel'");
    view = finder.findRequiredView(source, R.id.tv_enable, "field 'enable'");
    target.enable = finder.castView(view, R.id.tv_enable, "field 'enable'");
  }

  /**
   * Nulls all six fields, so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.parkingName = null;
    target.contact = null;
    target.mobile = null;
    target.parkingAmount = null;
    target.hasHotel = null;
    target.enable = null;
  }
}
