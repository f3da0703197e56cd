/*
 * Binds the four TextView fields of ParkingSearchListAccountAdapter.ViewHolder (account, phone,
 * address and company name) to views in a parking lot account row, and clears them on unbind.
 */
package com.beltetia.client.adapter.parkinglot;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ParkingSearchListAccountAdapter$ViewHolder$$ViewBinder<T extends ParkingSearchListAccountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the inflated row. findRequiredView fails with the quoted field
    // description otherwise, and castView gives the view the field's TextView type.
    view = finder.findRequiredView(source, R.id.tv_parking_account, "field 'mTvParkingAccount'");
    target.mTvParkingAccount = finder.castView(view, R.id.tv_parking_account, "field 'mTvParkingAccount'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    target.mTvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'");
  }

  /**
   * Nulls all four fields, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvParkingAccount = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvCompanyName = null;
  }
}
