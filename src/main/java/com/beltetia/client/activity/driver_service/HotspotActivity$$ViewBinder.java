/*
 * Looks up the six views that HotspotActivity's @Bind fields need in the given source and assigns
 * them to the target, then sets them back to null on unbind.
 */
package com.beltetia.client.activity.driver_service;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class HotspotActivity$$ViewBinder<T extends HotspotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, naming the quoted field, when the id is missing from the
   * source. castView then converts the view to the field's declared type. The title id comes from
   * a separate library's R class, while the other ids come from the app's own R.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.lorvonix.lib.rn.R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, com.lorvonix.lib.rn.R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.qrcode_bitmap, "field 'mQRcodeBitmap'");
    target.mQRcodeBitmap = finder.castView(view, R.id.qrcode_bitmap, "field 'mQRcodeBitmap'");
    view = finder.findRequiredView(source, R.id.download_url, "field 'mDownloadUrl'");
    target.mDownloadUrl = finder.castView(view, R.id.download_url, "field 'mDownloadUrl'");
    view = finder.findRequiredView(source, R.id.hotspot_name, "field 'mHotspotName'");
    target.mHotspotName = finder.castView(view, R.id.hotspot_name, "field 'mHotspotName'");
    view = finder.findRequiredView(source, R.id.start_stop_hotspot, "field 'mBtnHotspotSwitch'");
    target.mBtnHotspotSwitch = finder.castView(view, R.id.start_stop_hotspot, "field 'mBtnHotspotSwitch'");
  }

  /**
   * Sets all six bound fields to null, so the activity no longer holds references to the views
   * from the last bind.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBackImageView = null;
    target.mQRcodeBitmap = null;
    target.mDownloadUrl = null;
    target.mHotspotName = null;
    target.mBtnHotspotSwitch = null;
  }
}
