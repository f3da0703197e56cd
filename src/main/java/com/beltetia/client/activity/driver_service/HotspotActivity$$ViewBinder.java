package com.beltetia.client.activity.driver_service;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R.ResId;

public class HotspotActivity$$ViewBinder<T extends HotspotActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.lorvonix.lib.rn.R.ResId.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, com.lorvonix.lib.rn.R.ResId.title, "field 'mTitle'");
    view = finder.findRequiredView(source, ResId.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, ResId.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, ResId.qrcode_bitmap, "field 'mQRcodeBitmap'");
    target.mQRcodeBitmap = finder.castView(view, ResId.qrcode_bitmap, "field 'mQRcodeBitmap'");
    view = finder.findRequiredView(source, ResId.download_url, "field 'mDownloadUrl'");
    target.mDownloadUrl = finder.castView(view, ResId.download_url, "field 'mDownloadUrl'");
    view = finder.findRequiredView(source, ResId.hotspot_name, "field 'mHotspotName'");
    target.mHotspotName = finder.castView(view, ResId.hotspot_name, "field 'mHotspotName'");
    view = finder.findRequiredView(source, ResId.start_stop_hotspot, "field 'mBtnHotspotSwitch'");
    target.mBtnHotspotSwitch = finder.castView(view, ResId.start_stop_hotspot, "field 'mBtnHotspotSwitch'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBackImageView = null;
    target.mQRcodeBitmap = null;
    target.mDownloadUrl = null;
    target.mHotspotName = null;
    target.mBtnHotspotSwitch = null;
  }
}
