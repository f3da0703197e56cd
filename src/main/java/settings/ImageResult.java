package settings;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer a picture pick gives the plugin that asked: {"uri": the picture's uri, "path": its
 * file path}, both empty when there is no picture.
 */
public final class ImageResult {

    private ImageResult() {
    }

    public static String build(Context context, Uri uri) {
        JSONObject json = new JSONObject();
        try {
            json.put("uri", uri == null ? "" : uri.toString());
            json.put("path", uri == null || uri.getPath() == null ? "" : uri.getPath());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
