/*
 * Shows or hides the host activity's no_network_tip view on each broadcast it receives, based on
 * IdCardUtils.isNetworkAvailable. While offline the tip is shown, and tapping it opens
 * NetworkErrorActivity.
 */
package com.beltetia.client.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beltetia.client.activity.NetworkErrorActivity;
import com.beltetia.client.util.BackClickListener;
import com.beltetia.client.util.IdCardUtils;
import com.lorvonix.app_crm.R;

/**
 * desc   : 接受系统网络变化广播，设置无网络提醒界面
 */
public class NetstatsReceiver extends BroadcastReceiver {

  private final Activity activity;

  public NetstatsReceiver(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (activity != null) {
      final View noNetworkTip = activity.findViewById(R.id.no_network_tip);
      // Activities whose layout lacks the tip view are left untouched.
      if (noNetworkTip == null) {
        return;
      }
      if (!IdCardUtils.isNetworkAvailable()) {
        noNetworkTip.setVisibility(View.VISIBLE);
        // The click listener is set again on every offline broadcast, replacing the previous one.
        noNetworkTip.setOnClickListener(new BackClickListener() {
          @Override
          protected void onClick() {
            activity.startActivity(new Intent(activity, NetworkErrorActivity.class));
          }
        });
      } else {
        noNetworkTip.setVisibility(View.GONE);
      }
    }
  }
}
