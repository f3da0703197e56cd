package com.solnorix.widget.addresslayout;

import android.app.Activity;

import com.solnorix.app.ActivityManager;

import app.region.select.AddressSelectConfig;

/**
 * Opens the address picker (AddressSelectActivity) over the foreground activity, which gets the
 * picked region back in onActivityResult under the given request code.
 */
public class AddressLayoutDialog {

    public final AddressSelectConfig config = new AddressSelectConfig();

    public AddressLayoutDialog setCancelEnabled(boolean cancelEnabled) {
        config.setCancelable(cancelEnabled);
        return this;
    }

    /**
     * Does nothing when no activity is in the foreground.
     */
    public void showForResult(int requestCode) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        AddressSelectActivity.actionStart(activity, config.setDepth(requestCode));
    }
}
