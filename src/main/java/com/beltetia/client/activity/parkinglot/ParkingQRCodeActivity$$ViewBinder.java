/*
 * Binds the QR code screen's five views by id to the activity's fields: the title from the
 * library's resources, and the back image, QR image, share button and save button from the app's.
 * unbind sets all five fields back to null.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.lib.rn.R;

public class ParkingQRCodeActivity$$ViewBinder<T extends ParkingQRCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.title, "field 'mTvTitle'");
    // The title id comes from the imported library R, so each other id here is written with the
    // app's fully qualified R. Each lookup fails with the quoted description if its id is missing.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.img_park_qrcode, "field 'mImgParkQrCode'");
    target.mImgParkQrCode = finder.castView(view, com.lorvonix.app_crm.R.id.img_park_qrcode, "field 'mImgParkQrCode'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_share, "field 'mBtnShare'");
    target.mBtnShare = finder.castView(view, com.lorvonix.app_crm.R.id.btn_share, "field 'mBtnShare'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_save, "field 'mBtnSave'");
    target.mBtnSave = finder.castView(view, com.lorvonix.app_crm.R.id.btn_save, "field 'mBtnSave'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mBackImageView = null;
    target.mImgParkQrCode = null;
    target.mBtnShare = null;
    target.mBtnSave = null;
  }
}
