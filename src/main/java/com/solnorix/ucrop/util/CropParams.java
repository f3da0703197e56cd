package com.solnorix.ucrop.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Settings of one take-and-crop: where the camera writes its photo (uri) and the crop's aspect.
 * A new instance points uri at a file in the context's cache folder.
 */
public class CropParams {

    public static final String CROP_FILE_NAME = "crop_cache_file.jpg";

    public Uri uri;
    public int aspectX = 1;
    public int aspectY = 1;

    public CropParams(Context context) {
        uri = Uri.fromFile(new File(context.getCacheDir(), CROP_FILE_NAME));
    }
}
