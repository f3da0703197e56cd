package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvonix.lib.scheme.SchemeParser;

/**
 * Phone links: "tel:10086" (or a route with a phone query parameter) opens the dialer with the
 * number filled in; the user still places the call.
 */
public class TelRouter implements SchemeParser {

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        Uri telUri = uri;
        if (!"tel".equalsIgnoreCase(uri.getScheme())) {
            String phone = uri.getQueryParameter("phone");
            if (TextUtils.isEmpty(phone)) {
                return null;
            }
            telUri = Uri.parse("tel:" + phone);
        }
        return new Intent(Intent.ACTION_DIAL, telUri);
    }
}
