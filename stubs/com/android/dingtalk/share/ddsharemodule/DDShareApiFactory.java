// Stand-in for the DingTalk share SDK's factory: the API it gives finds no DingTalk answer in any intent.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;

public final class DDShareApiFactory {
    private DDShareApiFactory() {
    }

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                return false;
            }
        };
    }
}
