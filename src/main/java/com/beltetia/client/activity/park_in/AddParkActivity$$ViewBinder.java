/*
 * Connects an AddParkActivity's view fields to the views of its layout, and later detaches them.
 * bind looks up each id in source through the Finder, casts the view it finds to the type of the
 * matching field and stores it on target. unbind sets the same 27 fields back to null. bind needs
 * the layout views to already exist in source. The quoted strings name each field and appear in
 * the error raised when a view is missing or has the wrong type.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltetia.client.view.RegionSelector;
import com.lorvonix.lib.rn.R;

/**
 * T is limited to AddParkActivity or a subclass, and this class writes the fields directly. Every
 * bound field must therefore stay reachable from this package; a private field would stop these
 * assignments from compiling.
 */
public class AddParkActivity$$ViewBinder<T extends com.beltetia.client.activity.park_in.AddParkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused. Each pair of lines finds a view, then casts and assigns it before the
    // next lookup overwrites view.
    View view;
    // The title id resolves through com.lorvonix.lib.rn.R, matching the @Bind on mTitle. All other ids
    // use com.lorvonix.app_crm.R. Keep each id's R class the same here and in the annotation.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    // castView takes its target type from the field being assigned, here a TextView. A view of
    // another class at this id fails with the given field description instead of a bare cast
    // error.
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_name, "field 'mEtParkName'");
    target.mEtParkName = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_name, "field 'mEtParkName'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_account_name, "field 'mEtParkAccountName'");
    target.mEtParkAccountName = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_account_name, "field 'mEtParkAccountName'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_account_phone, "field 'mEtParkAccountPhone'");
    target.mEtParkAccountPhone = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_account_phone, "field 'mEtParkAccountPhone'");
    // Several id names differ from their field names, such as et_CodeEditText feeding mEtParkCode
    // and getVerificationCode feeding mBtVerificationCode. Each id here must equal the @Bind id on
    // the same field.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_CodeEditText, "field 'mEtParkCode'");
    target.mEtParkCode = finder.castView(view, com.lorvonix.app_crm.R.id.et_CodeEditText, "field 'mEtParkCode'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.getVerificationCode, "field 'mBtVerificationCode'");
    target.mBtVerificationCode = finder.castView(view, com.lorvonix.app_crm.R.id.getVerificationCode, "field 'mBtVerificationCode'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.code_relayout, "field 'mRlVerificationCode'");
    target.mRlVerificationCode = finder.castView(view, com.lorvonix.app_crm.R.id.code_relayout, "field 'mRlVerificationCode'");
    // idEditText feeds mEtParkMemberCode, which the activity's check button reads as the id card
    // number.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.idEditText, "field 'mEtParkMemberCode'");
    target.mEtParkMemberCode = finder.castView(view, com.lorvonix.app_crm.R.id.idEditText, "field 'mEtParkMemberCode'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_CheckNameAndIdCard, "field 'mBtCheckNameAndIdCard'");
    target.mBtCheckNameAndIdCard = finder.castView(view, com.lorvonix.app_crm.R.id.btn_CheckNameAndIdCard, "field 'mBtCheckNameAndIdCard'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.tv_locate_address, "field 'mTvLocateAddress'");
    target.mTvLocateAddress = finder.castView(view, com.lorvonix.app_crm.R.id.tv_locate_address, "field 'mTvLocateAddress'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, com.lorvonix.app_crm.R.id.et_address, "field 'mEtAddress'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_use_locate_address, "field 'mBtnUseLocateAddress'");
    target.mBtnUseLocateAddress = finder.castView(view, com.lorvonix.app_crm.R.id.btn_use_locate_address, "field 'mBtnUseLocateAddress'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_choose_address, "field 'mBtnChooseAddress'");
    target.mBtnChooseAddress = finder.castView(view, com.lorvonix.app_crm.R.id.btn_choose_address, "field 'mBtnChooseAddress'");
    // RegionSelector is a custom view, so the cast succeeds only if the layout element at this id
    // is that class or a subclass.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.regionSelector, "field 'mRegionSelector'");
    target.mRegionSelector = finder.castView(view, com.lorvonix.app_crm.R.id.regionSelector, "field 'mRegionSelector'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_contactor, "field 'mEtContactor'");
    target.mEtContactor = finder.castView(view, com.lorvonix.app_crm.R.id.et_contactor, "field 'mEtContactor'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_contactor_phone, "field 'mEtContactorPhone'");
    target.mEtContactorPhone = finder.castView(view, com.lorvonix.app_crm.R.id.et_contactor_phone, "field 'mEtContactorPhone'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_contactor_tel, "field 'mEtContactorTel'");
    target.mEtContactorTel = finder.castView(view, com.lorvonix.app_crm.R.id.et_contactor_tel, "field 'mEtContactorTel'");
    // mLlType is the clickable row, and mEtType shows the chosen types. Every field here uses
    // findRequiredView, so none of these views is optional in the layout.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.ll_park_type, "field 'mLlType'");
    target.mLlType = finder.castView(view, com.lorvonix.app_crm.R.id.ll_park_type, "field 'mLlType'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_type, "field 'mEtType'");
    target.mEtType = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_type, "field 'mEtType'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_introduce, "field 'mEtParkDescription'");
    target.mEtParkDescription = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_introduce, "field 'mEtParkDescription'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_email, "field 'mEtParkEmail'");
    target.mEtParkEmail = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_email, "field 'mEtParkEmail'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_login_user_name, "field 'mEtLoginUserName'");
    target.mEtLoginUserName = finder.castView(view, com.lorvonix.app_crm.R.id.et_login_user_name, "field 'mEtLoginUserName'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.img_park_home_page, "field 'mHomePage'");
    target.mHomePage = finder.castView(view, com.lorvonix.app_crm.R.id.img_park_home_page, "field 'mHomePage'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.img_park_shop_sign, "field 'mShopSign'");
    target.mShopSign = finder.castView(view, com.lorvonix.app_crm.R.id.img_park_shop_sign, "field 'mShopSign'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.img_park_indoor_scene, "field 'mIndoorScene'");
    target.mIndoorScene = finder.castView(view, com.lorvonix.app_crm.R.id.img_park_indoor_scene, "field 'mIndoorScene'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, com.lorvonix.app_crm.R.id.btn_submit, "field 'mBtnSubmit'");
  }

  /**
   * Clears the fields in the same order bind filled them. It only drops the activity's references
   * and does not touch any listeners set on the views.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mBackImageView = null;
    target.mEtParkName = null;
    target.mEtParkAccountName = null;
    target.mEtParkAccountPhone = null;
    target.mEtParkCode = null;
    target.mBtVerificationCode = null;
    target.mRlVerificationCode = null;
    target.mEtParkMemberCode = null;
    target.mBtCheckNameAndIdCard = null;
    target.mTvLocateAddress = null;
    target.mEtAddress = null;
    target.mBtnUseLocateAddress = null;
    target.mBtnChooseAddress = null;
    target.mRegionSelector = null;
    target.mEtContactor = null;
    target.mEtContactorPhone = null;
    target.mEtContactorTel = null;
    target.mLlType = null;
    target.mEtType = null;
    target.mEtParkDescription = null;
    target.mEtParkEmail = null;
    target.mEtLoginUserName = null;
    target.mHomePage = null;
    target.mShopSign = null;
    target.mIndoorScene = null;
    target.mBtnSubmit = null;
  }
}
