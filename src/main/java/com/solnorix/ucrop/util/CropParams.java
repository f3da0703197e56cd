package com.solnorix.ucrop.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Settings of one take-and-crop: where the camera writes its photo (uri), the crop's aspect, the
 * largest side the picture is decoded at and the JPEG quality of the result.
 * A new instance points uri at a file in CropHelper's cache folder (it may be made before the
 * screen that holds it is attached).
 */
public class CropParams {

    public static final String CROP_FILE_NAME = "crop_cache_file.jpg";

    public Uri uri;
    public int aspectX = 1;
    public int aspectY = 1;
    public int maxBitmapSize = 2048;
    public int compressQuality = 90;

    public CropParams(Context context) {
        refreshUri(CROP_FILE_NAME);
    }

    /** Points uri at the named file in CropHelper's cache folder. */
    public void refreshUri(String fileName) {
        File dir = new File(CropHelper.getMyCacheFolder());
        dir.mkdirs();
        uri = Uri.fromFile(new File(dir, fileName));
    }
}
