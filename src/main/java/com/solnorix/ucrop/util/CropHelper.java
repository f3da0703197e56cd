package com.solnorix.ucrop.util;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Builds the intents of a take-and-crop from its CropParams.
 */
public class CropHelper {

    /**
     * A camera intent that writes the photo to params.uri.
     */
    public static Intent buildCameraIntent(CropParams params) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        return intent;
    }
}
