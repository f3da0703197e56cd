/*
 * Receives the DingTalk share callback. It builds a share API client from the app id held in the
 * share manager's config, hands the launching intent to the DingTalk channel for handling, and
 * then closes itself.
 */
package com.lorvonix.app_crm.ddshare;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.lorvonix.lib.share.ShareManager;
import com.lorvonix.lib.share.channel.Channel_DD;

/**
 * 钉钉分享回调Activity
 */
public class DDShareActivity extends Activity {
    public IDDShareApi ddShareApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If creating the client or handling the intent throws, the exception is only printed and
        // finish() is not reached.
        try {
            ddShareApi = DDShareApiFactory.createDDShareApi(this, ShareManager.getInstance().getConfig().getDdAppId(), false);
            ddShareApi.handleIntent(getIntent(), Channel_DD.get());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
