/*
 * Connects OpenParkActivity's view fields to the views in its inflated layout and later drops
 * those references. bind looks up each id through the supplied Finder in the given source, casts
 * the result to the field's declared type and stores it on the target. unbind sets the same
 * eighteen fields back to null. Fields are usable only between bind and unbind, and the activity
 * calls ButterKnife.bind after setContentView so that every id can be found.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.lib.rn.R;

/**
 * T is bounded by OpenParkActivity so the binder can assign the activity's package-private view
 * fields directly.
 */
public class OpenParkActivity$$ViewBinder<T extends com.beltetia.client.activity.park_in.OpenParkActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails if the id is absent from source, naming the
   * field in its message. castView then converts the View to the field's type, so a layout element
   * of the wrong class also fails here instead of later.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title id comes from com.lorvonix.lib.rn.R, matching the field's annotation. All other ids
    // come from com.lorvonix.app_crm.R.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_package, "field 'mParkPackage'");
    target.mParkPackage = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_package, "field 'mParkPackage'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_name, "field 'mEtParkName'");
    target.mEtParkName = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_name, "field 'mEtParkName'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_account_name, "field 'mEtParkAccountName'");
    target.mEtParkAccountName = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_account_name, "field 'mEtParkAccountName'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_account_phone, "field 'mEtParkAccountPhone'");
    target.mEtParkAccountPhone = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_account_phone, "field 'mEtParkAccountPhone'");
    // The SMS code field is bound from et_CodeEditText and its surrounding RelativeLayout from
    // code_relayout, which the activity hides when editing an existing record.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_CodeEditText, "field 'mEtParkCode'");
    target.mEtParkCode = finder.castView(view, com.lorvonix.app_crm.R.id.et_CodeEditText, "field 'mEtParkCode'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.getVerificationCode, "field 'mBtVerificationCode'");
    target.mBtVerificationCode = finder.castView(view, com.lorvonix.app_crm.R.id.getVerificationCode, "field 'mBtVerificationCode'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.code_relayout, "field 'mRlVerificationCode'");
    target.mRlVerificationCode = finder.castView(view, com.lorvonix.app_crm.R.id.code_relayout, "field 'mRlVerificationCode'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.idEditText, "field 'mEtParkMemberCode'");
    target.mEtParkMemberCode = finder.castView(view, com.lorvonix.app_crm.R.id.idEditText, "field 'mEtParkMemberCode'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_CheckNameAndIdCard, "field 'mBtCheckNameAndIdCard'");
    target.mBtCheckNameAndIdCard = finder.castView(view, com.lorvonix.app_crm.R.id.btn_CheckNameAndIdCard, "field 'mBtCheckNameAndIdCard'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_park_email, "field 'mEtParkEmail'");
    target.mEtParkEmail = finder.castView(view, com.lorvonix.app_crm.R.id.et_park_email, "field 'mEtParkEmail'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_enterprise_name, "field 'mEtParkEnterprise'");
    target.mEtParkEnterprise = finder.castView(view, com.lorvonix.app_crm.R.id.et_enterprise_name, "field 'mEtParkEnterprise'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_login_user_name, "field 'mEtLoginUserName'");
    target.mEtLoginUserName = finder.castView(view, com.lorvonix.app_crm.R.id.et_login_user_name, "field 'mEtLoginUserName'");
    // The three image fields are bound to ids whose names differ from the fields:
    // img_park_home_page feeds mBusLicence, img_park_shop_sign feeds mIdcard and
    // img_park_indoor_scene feeds mPhoto. Keep this pairing when editing the layout.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.img_park_home_page, "field 'mBusLicence'");
    target.mBusLicence = finder.castView(view, com.lorvonix.app_crm.R.id.img_park_home_page, "field 'mBusLicence'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.img_park_shop_sign, "field 'mIdcard'");
    target.mIdcard = finder.castView(view, com.lorvonix.app_crm.R.id.img_park_shop_sign, "field 'mIdcard'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.img_park_indoor_scene, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, com.lorvonix.app_crm.R.id.img_park_indoor_scene, "field 'mPhoto'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, com.lorvonix.app_crm.R.id.btn_submit, "field 'mBtnSubmit'");
  }

  /**
   * Releases every view reference taken in bind, field for field, so the target holds no views
   * after its layout is gone. A field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBackImageView = null;
    target.mParkPackage = null;
    target.mEtParkName = null;
    target.mEtParkAccountName = null;
    target.mEtParkAccountPhone = null;
    target.mEtParkCode = null;
    target.mBtVerificationCode = null;
    target.mRlVerificationCode = null;
    target.mEtParkMemberCode = null;
    target.mBtCheckNameAndIdCard = null;
    target.mEtParkEmail = null;
    target.mEtParkEnterprise = null;
    target.mEtLoginUserName = null;
    target.mBusLicence = null;
    target.mIdcard = null;
    target.mPhoto = null;
    target.mBtnSubmit = null;
  }
}
