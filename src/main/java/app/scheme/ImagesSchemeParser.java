/*
 * Builds an ImageDetailActivity intent from an images query parameter that holds a JSON array. The
 * array's entries are put on the intent as a string-list extra named images. The method returns
 * null only when the parameter is missing or empty.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.modules.main.homepage.ImageDetailActivity;
import com.lorvonix.lib.scheme.SchemeParser;

import java.util.ArrayList;

import org.json.JSONArray;

public class ImagesSchemeParser implements SchemeParser {
    public static final String IMAGES_PARAM = "images";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        String url = uri.getQueryParameter(IMAGES_PARAM);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Log.i("crm",url);
        Intent intent = new Intent(context, ImageDetailActivity.class);
        try {
            ArrayList<String> imgList = new ArrayList<>();
            // If parsing fails, the exception is printed and the intent is still returned, without
            // the images extra, because that extra is added only after the loop. For example,
            // images=["a","b"] gives the list a, b.
            JSONArray images = new JSONArray(url);
            for (int i = 0; i < images.length(); i++) {
                imgList.add(images.getString(i));
            }
            intent.putStringArrayListExtra("images", imgList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }
}
