/*
 * Binds the seven view fields of SearchConsignorAdapter.ViewHolder for one consignor search row:
 * the head picture, the contact, mobile and ID number texts, the address hint and address, and the
 * domain. unbind clears them again.
 */
package com.beltetia.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class SearchConsignorAdapter$ViewHolder$$ViewBinder<T extends SearchConsignorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mConsignorHead is the only ImageView here. castView converts each found view to its field's
    // type, so a layout view of another type fails at this point rather than later.
    view = finder.findRequiredView(source, R.id.img_consignor_head, "field 'mConsignorHead'");
    target.mConsignorHead = finder.castView(view, R.id.img_consignor_head, "field 'mConsignorHead'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'");
    target.mTvContact = finder.castView(view, R.id.tv_contact, "field 'mTvContact'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.tv_icno, "field 'mTvIcno'");
    target.mTvIcno = finder.castView(view, R.id.tv_icno, "field 'mTvIcno'");
    // The address hint and the address are bound separately because getView shows or hides the two
    // together.
    view = finder.findRequiredView(source, R.id.tv_address_hint, "field 'mTvAddressHint'");
    target.mTvAddressHint = finder.castView(view, R.id.tv_address_hint, "field 'mTvAddressHint'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_domain, "field 'mTvDomain'");
    target.mTvDomain = finder.castView(view, R.id.tv_domain, "field 'mTvDomain'");
  }

  /**
   * Nulls all seven fields, so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mConsignorHead = null;
    target.mTvContact = null;
    target.mTvMobile = null;
    target.mTvIcno = null;
    target.mTvAddressHint = null;
    target.mTvAddress = null;
    target.mTvDomain = null;
  }
}
