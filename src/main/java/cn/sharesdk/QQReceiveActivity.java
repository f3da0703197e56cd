/*
 * Receives the URL QQ sends back after a share and reads the key-value pairs after its '#'. It
 * reports complete, cancel or error to the listener held by ShareManager, then always finishes.
 * Any exception while parsing is sent to the listener as an error.
 */
package cn.sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import res.R;

public class QQReceiveActivity extends Activity {
    public static final String TAG = QQReceiveActivity.class.getSimpleName();

    /**
     * Uses tencent_qq_app_id if it begins with "tencent"; otherwise it builds the scheme as
     * "tencent" plus qq_app_id.
     */
    private String getTencentScheme() {
        String scheme = getString(R.string.tencent_qq_app_id);
        if (TextUtils.isEmpty(scheme) || !scheme.startsWith("tencent")) {
            scheme = "tencent" + getString(R.string.qq_app_id);
        }
        return scheme;
    }

    public static Bundle urlToBundle(String url) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(url)) {
            return bundle;
        }

        String params = url.substring(url.indexOf("#") + 1);
        String[] parts = params.split("&");
        for (String part : parts) {
            // A part without '=' makes substring throw, and the catch in onCreate turns that into
            // onError.
            int i = part.indexOf("=");
            bundle.putString(part.substring(0, i), part.substring(i + 1));
        }
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no listener was set or the weakly held one was collected; results are then
        // dropped.
        InnerShareListener listener = ShareManager.getInstance().getInnerShareListener();
        try {
            Intent intent = getIntent();
            String scheme = intent.getScheme();
            if (!TextUtils.isEmpty(scheme) && scheme.startsWith(getTencentScheme())) {
                Bundle bundle = urlToBundle(intent.getDataString());
                String action = bundle.getString("action");
                String code = bundle.getString("result");
                // Other actions and other result codes are ignored without a callback.
                if (("shareToQQ".equals(action) || "shareToQzone".equals(action)) && listener != null) {
                    if ("complete".equals(code)) {
                        listener.onComplete(null);
                    } else if ("cancel".equals(code)) {
                        listener.onCancel(null);
                    } else if ("error".equals(code)) {
                        String response = bundle.getString("response");
                        listener.onError(null, new Throwable(response));
                    }
                }
            }
        } catch (Throwable e) {
            Log.d(TAG, e.toString());
            if (listener != null) {
                listener.onError(null, e);
            }
        }
        // Runs on every path, so the activity closes right after handling the callback.
        finish();
    }

}
