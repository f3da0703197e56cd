// Stand-in for the DingTalk share SDK's API interface.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

public interface IDDShareApi {
    /** True when the intent carried a DingTalk answer that went to the handler. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
