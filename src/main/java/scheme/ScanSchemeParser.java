/*
 * Asks for camera permission. If it is granted and the link's scheme is non-empty and does not
 * contain "bridge", the result is an Intent for the scan wrapper activity. The permission callback
 * may run inside checkWithRequest or later, and the returned flag tells the callback which case it
 * is in. handleResult does nothing.
 */
package scheme;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fentadex.logisitcs.websdk.ui.YmmScanWrapperActivity;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.UiTools;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.scheme.SchemeParser;

import java.util.List;

/**
 * 扫码 scheme 解析器
 */
public class ScanSchemeParser implements SchemeParser, CrmBaseActivity.ActivityResultListener {

    @Override
    public Intent parse(Context context, @NonNull final Uri uri) {
        // One-element arrays let the anonymous callback write values that the enclosing method
        // reads back, since captured locals must be effectively final.
        final Intent[] intents = new Intent[1];
        final boolean[] returned = new boolean[1];
        PermissionChecker.checkWithRequest(context, new Action() {
            @Override
            public void onGranted(List<String> permissions) {
                if (!TextUtils.isEmpty(uri.getScheme()) && !uri.getScheme().contains("bridge")) {
                    Intent intent = new Intent(context, YmmScanWrapperActivity.class);
                    if (returned[0]) {
                        // A grant that arrives after parse has returned has no caller to take the
                        // Intent, so it is started directly. NEW_TASK is added because the context
                        // may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // A grant that arrives during the call is stored here and returned by
                        // parse.
                        intents[0] = intent;
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                UiTools.showToast(context, R.string.hint_no_perm_4_capture);
            }
        }, Manifest.permission.CAMERA);
        // Set before returning so that any later callback takes the start-directly path. When the
        // permission is denied or still pending, parse returns null.
        returned[0] = true;
        return intents[0];
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent resultData) {

    }
}
