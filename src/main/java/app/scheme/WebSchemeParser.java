/*
 * Converts a web scheme URI into a WebUI intent for its url query parameter and copies display and
 * share options from the query into extras. The title bar, immersive and status bar values are
 * passed as raw strings, which may be null. The share extras and the external-link flag are parsed
 * in separate try blocks, so a bad number in one block does not stop the other.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fentadex.logisitcs.websdk.WebUI;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * 打开网页，并带上标题栏、分享等参数
 */
public class WebSchemeParser implements SchemeParser {

    public static final String URL_PARAM            = "url";
    public static final String CAN_SHARE_PARAM      = "canShare";
    public static final String TITLE_PARAM          = "title";
    public static final String COVER_PARAM          = "cover";
    public static final String SHOW_TITLE_BAR_PARAM = "show_title_bar";
    public static final String IMMERSIVE_PARAM      = "immersive";
    public static final String STATUS_BAR_TYPE_PARAM      = "statusBarType";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        String url = uri.getQueryParameter(URL_PARAM);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Log.i("crm",url);
        WebUI.Builder builder = new WebUI.Builder(context);
        builder.setUrl(url);

        Intent intent = WebUI.intent(builder);
        // These three are copied as raw strings, null when absent, so the receiving screen has to
        // interpret them.
        intent.putExtra(SHOW_TITLE_BAR_PARAM, uri.getQueryParameter(SHOW_TITLE_BAR_PARAM));
        intent.putExtra(IMMERSIVE_PARAM, uri.getQueryParameter(IMMERSIVE_PARAM));
        intent.putExtra(STATUS_BAR_TYPE_PARAM, uri.getQueryParameter(STATUS_BAR_TYPE_PARAM));

        try {
            String canShare = uri.getQueryParameter(CAN_SHARE_PARAM);
            // canShare=1 gives true and any other integer gives false. A non-numeric value throws,
            // which also skips the share title, content and image extras below.
            if (!TextUtils.isEmpty(canShare)) {
                intent.putExtra("can_share", Integer.parseInt(canShare) == 1 ? true : false);
            }
            intent.putExtra("share_title", uri.getQueryParameter(TITLE_PARAM));
            // share_content also takes the title parameter, so both extras hold the same text.
            intent.putExtra("share_content", uri.getQueryParameter(TITLE_PARAM));
            intent.putExtra("share_image", uri.getQueryParameter(COVER_PARAM));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String source = uri.getQueryParameter("source");
            // When source is absent, parseInt(null) throws and show_external_link is not set at
            // all. source=1 gives true and source=0 gives false.
            intent.putExtra("show_external_link", Integer.parseInt(source) == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intent;
    }

}
