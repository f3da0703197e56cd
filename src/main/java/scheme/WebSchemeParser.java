/*
 * Builds a web page Intent through WebUI from the url query parameter, then adds title bar,
 * sharing and external-link extras from other parameters. Returns null when url is missing or
 * empty. Each optional group sits in its own try, so a bad value in one group does not block the
 * other group or the return.
 */
package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fentadex.logisitcs.websdk.WebUI;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * Function: 解析scheme
 * <p/>
 */
public class WebSchemeParser implements SchemeParser {
    public static final String URL_KEY = "url";
    public static final String CAN_SHARE_KEY = "canShare";
    public static final String TITLE_KEY = "title";
    public static final String COVER_KEY = "cover";
    public static final String SHOW_TITLE_BAR_KEY = "show_title_bar";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        String url = uri.getQueryParameter(URL_KEY);

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Log.i("jdoe",url);
        WebUI.Builder builder = new WebUI.Builder(context).setUrl(url);
        Intent intent = WebUI.intent(builder);
        // Passed through as the raw string, possibly null, without being converted to a boolean.
        intent.putExtra(SHOW_TITLE_BAR_KEY, uri.getQueryParameter(SHOW_TITLE_BAR_KEY));
        try {
            String canShare = uri.getQueryParameter(CAN_SHARE_KEY);
            if (!TextUtils.isEmpty(canShare)) {
                // For example, canShare=1 gives true, and 0 or 2 give false. A non-numeric value
                // throws NumberFormatException and skips the three share extras below.
                intent.putExtra("can_share", Integer.parseInt(canShare) == 1 ? true : false);
            }

            // The title parameter fills both the share title and the share content; cover supplies
            // the share image.
            intent.putExtra("share_title", uri.getQueryParameter(TITLE_KEY));
            intent.putExtra("share_content", uri.getQueryParameter(TITLE_KEY));
            intent.putExtra("share_image", uri.getQueryParameter(COVER_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //来源：1-外链
            String source = uri.getQueryParameter("source");

            // source=1 gives true and any other number gives false. When source is absent or not a
            // number, parseInt throws, so the extra is not set at all.
            if (Integer.parseInt(source) == 1) {
                intent.putExtra("show_external_link", true);
            }else{
                intent.putExtra("show_external_link", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

}
