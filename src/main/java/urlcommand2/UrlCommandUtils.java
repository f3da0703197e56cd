package urlcommand2;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.solnorix.urlcommand.command.UrlCommand;

import url.command.FailureUrlCommand;

public class UrlCommandUtils {

    public static final String TAG = "UrlCommandUtils";

    /**
     * 拆分 url 中 scheme 之后的 domain 和 path
     */
    public static FailureUrlCommand parseUrl(String uri) {
        FailureUrlCommand urlCommand = new FailureUrlCommand();
        try {
            // Searches for the first '/' after the scheme prefix; the result is either -1 or at
            // least SCHEME_LENGTH.
            final int i = uri.indexOf('/', UrlCommand.SCHEME_LENGTH);
            String domain;
            String path;
            if (i > 0) {
                domain = uri.substring(UrlCommand.SCHEME_LENGTH, i);
                path = uri.substring(i + 1);
            } else {
                domain = uri.substring(UrlCommand.SCHEME_LENGTH);
                path = "";
            }
            urlCommand.setName(domain);
            urlCommand.setArgs(path);
        } catch (Exception e) {
            Log.e(TAG, "error parseUrl: " + uri, e);
        }
        return urlCommand;
    }

    public static String buildUrl(String domain, String url) {
        StringBuffer sb = new StringBuffer();
        sb.append("wlqq://").append(domain).append("/").append(url);
        return new String(sb);
    }

    public static boolean isWlqqUrl(String url) {
        return url != null && url.startsWith("wlqq://");
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url) || !isWlqqUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return !TextUtils.isEmpty(path) && !"/".equals(path);
    }
}
