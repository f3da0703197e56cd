/*
 * Parses the images query parameter as a JSON array, copies each element into a list of strings,
 * and returns an image detail activity Intent that carries the list under "images". Returns null
 * when the parameter is missing or empty, or when it is not a valid JSON array.
 */
package scheme;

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

/**
 * Function: 解析scheme
 * <p/>
 */
public class ImageDetailSchemeParser implements SchemeParser {
    public static final String IMAGES_KEY = "images";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        String images = uri.getQueryParameter(IMAGES_KEY);

        if (TextUtils.isEmpty(images)) {
            return null;
        }

        Log.i("jdoe",images);
        Intent intent = new Intent(context, ImageDetailActivity.class);
        try {

            // For example, images=["a.jpg","b.jpg"] after URI decoding yields a two-item list;
            // non-string elements are converted to text by getString.
            ArrayList<String> imagesList = new ArrayList<>();

            JSONArray array=new JSONArray(images);
            for(int i=0;i<array.length();i++){
                imagesList.add(array.getString(i));
            }
            intent.putStringArrayListExtra(IMAGES_KEY, imagesList);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure returns null here rather than an Intent without the list.
            return null;
        }
        return intent;
    }

}
