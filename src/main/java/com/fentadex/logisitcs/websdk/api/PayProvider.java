package com.fentadex.logisitcs.websdk.api;

import android.app.Activity;

/**
 * Starts the native payment for a page's pay info. The result comes back to the activity's
 * onActivityResult (request code 10000) as RESULT_OK, or an intent with "code" and "message".
 */
public interface PayProvider {
    void pay(Activity activity, String payInfo);
}
