/*
 * Clears all WebView cache for the given context through the X5 SDK's QbSdk.
 */
package web;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

public class WebCacheCleaner {

    public static void clearWebViewCache(Context context) {
        QbSdk.clearAllWebViewCache(context, true);
    }

}
