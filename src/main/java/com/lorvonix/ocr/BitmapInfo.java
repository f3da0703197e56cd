package com.lorvonix.ocr;

import android.graphics.Bitmap;

/**
 * What the native plate detector returns for one image: the plate cut out of it (null when no
 * plate was found), where it stood in the image, and the detector's confidence.
 */
public class BitmapInfo {
    public Bitmap bitmap;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public float score;
}
