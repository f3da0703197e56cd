/*
 * Turns a camera scheme URI into an intent for TransparentActivity, but only once the camera
 * permission is granted. parse and the permission callback share two one-element arrays. If the
 * grant arrives before parse returns, the intent is handed back as the result. If it arrives
 * later, the callback starts the activity itself. On denial a toast is shown and nothing opens.
 */
package app.scheme;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fentadex.logisitcs.websdk.ui.TransparentActivity;
import com.lorvonix.app_crm.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.UiTools;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.scheme.SchemeParser;

import java.util.List;

public class CameraSchemeParser implements SchemeParser {
    @Override
    public Intent parse(final Context context, @NonNull final Uri uri) {
        // One-element arrays let the anonymous callback write values that parse reads after
        // checkWithRequest returns.
        final Intent[] result = new Intent[1];
        final boolean[] returned = new boolean[1];
        PermissionChecker.checkWithRequest(context, new Action() {
            @Override
            public void onGranted(List<String> permissions) {
                if (!TextUtils.isEmpty(uri.getScheme())) {
                    // Schemes containing bridge produce no intent on either path, so parse returns
                    // null for them.
                    if (!uri.getScheme().contains("bridge")) {
                        Intent intent = new Intent(context, TransparentActivity.class);
                        if (returned[0]) {
                            // parse has already returned by now, so the activity is started here.
                            // NEW_TASK is added because context may not be an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            result[0] = intent;
                        }
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                UiTools.showToast(context, R.string.hint_no_perm_4_capture);
            }
        }, Manifest.permission.CAMERA);

        // This is set only after checkWithRequest returns. A grant delivered during that call
        // stores the intent as the result, while any later grant takes the start-activity path.
        returned[0] = true;
        return result[0];
    }
}
