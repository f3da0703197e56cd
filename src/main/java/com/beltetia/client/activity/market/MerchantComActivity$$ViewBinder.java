/*
 * Connects MerchantComActivity's 23 view fields to the views of its layout and disconnects them
 * again. ButterKnife.bind on the activity reaches bind. For each field, bind looks up the required
 * view by id in source, casts it to the field's type and stores it in target. unbind sets the same
 * 23 fields back to null. The field names here must match the @Bind fields in MerchantComActivity,
 * and every id must exist in the layout, or binding fails.
 */
package com.beltetia.client.activity.market;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

/**
 * T is bounded by MerchantComActivity so the package-private view fields of that class, in the
 * same package, can be assigned directly.
 */
public class MerchantComActivity$$ViewBinder<T extends MerchantComActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, since each view is stored in its field
    // right after it is found.
    View view;
    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // is not of the field's type; the "field '...'" text names the field in that error.
    view = finder.findRequiredView(source, R.id.et_shop_name, "field 'mEtShopName'");
    target.mEtShopName = finder.castView(view, R.id.et_shop_name, "field 'mEtShopName'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.rl_shop_type, "field 'mRlShopType'");
    target.mRlShopType = finder.castView(view, R.id.rl_shop_type, "field 'mRlShopType'");
    view = finder.findRequiredView(source, R.id.tv_shop_type, "field 'mTvShopType'");
    target.mTvShopType = finder.castView(view, R.id.tv_shop_type, "field 'mTvShopType'");
    view = finder.findRequiredView(source, R.id.et_ic_no, "field 'mEtIcNo'");
    target.mEtIcNo = finder.castView(view, R.id.et_ic_no, "field 'mEtIcNo'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'mEtContact'");
    target.mEtContact = finder.castView(view, R.id.et_contact, "field 'mEtContact'");
    view = finder.findRequiredView(source, R.id.et_enterprise_tel, "field 'mEtEnterpriseTel'");
    target.mEtEnterpriseTel = finder.castView(view, R.id.et_enterprise_tel, "field 'mEtEnterpriseTel'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_address, "field 'mTvEnterpriseAddress'");
    target.mTvEnterpriseAddress = finder.castView(view, R.id.tv_enterprise_address, "field 'mTvEnterpriseAddress'");
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'mEtDetailAddress'");
    target.mEtDetailAddress = finder.castView(view, R.id.et_detail_address, "field 'mEtDetailAddress'");
    view = finder.findRequiredView(source, R.id.tv_locate_address, "field 'mTvLocateAddress'");
    target.mTvLocateAddress = finder.castView(view, R.id.tv_locate_address, "field 'mTvLocateAddress'");
    // These two are cast to TextView, the type MerchantComActivity declares for them, so any
    // TextView subclass in the layout is accepted.
    view = finder.findRequiredView(source, R.id.btn_locate_address, "field 'mBtnLocateAddress'");
    target.mBtnLocateAddress = finder.castView(view, R.id.btn_locate_address, "field 'mBtnLocateAddress'");
    view = finder.findRequiredView(source, R.id.btn_pick_other_address, "field 'mBtnPickOtherAddress'");
    target.mBtnPickOtherAddress = finder.castView(view, R.id.btn_pick_other_address, "field 'mBtnPickOtherAddress'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_type, "field 'mTvEnterpriseType'");
    target.mTvEnterpriseType = finder.castView(view, R.id.tv_enterprise_type, "field 'mTvEnterpriseType'");
    view = finder.findRequiredView(source, R.id.rl_enterprise_type, "field 'mRlEnterpriseType'");
    target.mRlEnterpriseType = finder.castView(view, R.id.rl_enterprise_type, "field 'mRlEnterpriseType'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.rl_local_address, "field 'mRlLocalAddress'");
    target.mRlLocalAddress = finder.castView(view, R.id.rl_local_address, "field 'mRlLocalAddress'");
    // The five image views bound from here on are the ones whose clicks start the PhotoPicker in
    // MerchantComActivity.
    view = finder.findRequiredView(source, R.id.iv_shop_head, "field 'mIvShopHead'");
    target.mIvShopHead = finder.castView(view, R.id.iv_shop_head, "field 'mIvShopHead'");
    view = finder.findRequiredView(source, R.id.iv_shop_logo, "field 'mIvShopLogo'");
    target.mIvShopLogo = finder.castView(view, R.id.iv_shop_logo, "field 'mIvShopLogo'");
    view = finder.findRequiredView(source, R.id.iv_shop_inner, "field 'mIvShopInner'");
    target.mIvShopInner = finder.castView(view, R.id.iv_shop_inner, "field 'mIvShopInner'");
    view = finder.findRequiredView(source, R.id.iv_id_card, "field 'mIvIdCard'");
    target.mIvIdCard = finder.castView(view, R.id.iv_id_card, "field 'mIvIdCard'");
    view = finder.findRequiredView(source, R.id.iv_license, "field 'mIvLicense'");
    target.mIvLicense = finder.castView(view, R.id.iv_license, "field 'mIvLicense'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'mEtPsw'");
    target.mEtPsw = finder.castView(view, R.id.et_psw, "field 'mEtPsw'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity stops holding its views;
   * the fields must not be read again until bind runs.
   */
  @Override
  public void unbind(T target) {
    target.mEtShopName = null;
    target.mEtMobile = null;
    target.mRlShopType = null;
    target.mTvShopType = null;
    target.mEtIcNo = null;
    target.mEtContact = null;
    target.mEtEnterpriseTel = null;
    target.mTvEnterpriseAddress = null;
    target.mEtDetailAddress = null;
    target.mTvLocateAddress = null;
    target.mBtnLocateAddress = null;
    target.mBtnPickOtherAddress = null;
    target.mTvEnterpriseType = null;
    target.mRlEnterpriseType = null;
    target.mBtnSubmit = null;
    target.mRlLocalAddress = null;
    target.mIvShopHead = null;
    target.mIvShopLogo = null;
    target.mIvShopInner = null;
    target.mIvIdCard = null;
    target.mIvLicense = null;
    target.mEtDesc = null;
    target.mEtPsw = null;
  }
}
