/*
 * Looks up each view of the tools screen by its resource id in the given source and assigns it,
 * cast to its field type, to the matching field of an OtherActivity. unbind sets the same seven
 * fields back to null.
 */
package com.beltetia.client.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class OtherActivity$$ViewBinder<T extends OtherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is absent, so all seven fields
   * are non-null after bind. OtherActivity relies on this when it attaches listeners directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_dahua_pay_setting, "field 'mLlDahuaPaySetting'");
    target.mLlDahuaPaySetting = finder.castView(view, R.id.ll_dahua_pay_setting, "field 'mLlDahuaPaySetting'");
    view = finder.findRequiredView(source, R.id.ll_download_dahua_apk, "field 'mLlDownloadDahuaApk'");
    target.mLlDownloadDahuaApk = finder.castView(view, R.id.ll_download_dahua_apk, "field 'mLlDownloadDahuaApk'");
    view = finder.findRequiredView(source, R.id.ll_access_control, "field 'mLlAccessControl'");
    target.mLlAccessControl = finder.castView(view, R.id.ll_access_control, "field 'mLlAccessControl'");
    view = finder.findRequiredView(source, R.id.ll_open_device_manage, "field 'mLlOpenDeviceManage'");
    target.mLlOpenDeviceManage = finder.castView(view, R.id.ll_open_device_manage, "field 'mLlOpenDeviceManage'");
    view = finder.findRequiredView(source, R.id.upgrade_plugin, "field 'mLlupgradePlugin'");
    target.mLlupgradePlugin = finder.castView(view, R.id.upgrade_plugin, "field 'mLlupgradePlugin'");
    view = finder.findRequiredView(source, R.id.ll_wifi_hotspot_share, "field 'mLlWifiHostPotShare'");
    target.mLlWifiHostPotShare = finder.castView(view, R.id.ll_wifi_hotspot_share, "field 'mLlWifiHostPotShare'");
    view = finder.findRequiredView(source, R.id.tv_blue_touch_state, "field 'mTvBlueTouchState'");
    target.mTvBlueTouchState = finder.castView(view, R.id.tv_blue_touch_state, "field 'mTvBlueTouchState'");
  }

  /**
   * Clears exactly the fields set in bind; adding a binding means adding its reset here too, or
   * the view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLlDahuaPaySetting = null;
    target.mLlDownloadDahuaApk = null;
    target.mLlAccessControl = null;
    target.mLlOpenDeviceManage = null;
    target.mLlupgradePlugin = null;
    target.mLlWifiHostPotShare = null;
    target.mTvBlueTouchState = null;
  }
}
