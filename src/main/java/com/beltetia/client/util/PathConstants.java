package com.beltetia.client.util;

import android.os.Environment;

/**
 * Local paths of the avatar pictures, formatted with the user id.
 */
public final class PathConstants {

    private static final String BASE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/beltetia/";

    public static final String AVATAR_PATH_FORMAT = BASE + "avatar_%d.jpg";

    public static final String TEMP_PHOTO_PATH_FORMAT = BASE + "temp_photo_%d.jpg";

    private PathConstants() {
    }
}
