package com.lorvonix.zxing;

import android.content.Intent;

/**
 * What a caller of YmmScanActivity reads from its result: the scanned text, and whether the
 * camera could be used at all.
 */
public final class ScanHelper {

    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    /** Result code of a scan screen that could not open the camera (no permission, no camera): HomeActivity.OPEN_CAMERA_ERROR. */
    public static final int RESULT_CAMERA_UNAVAILABLE = -1638;

    private ScanHelper() {
    }

    public static boolean isPermissionGranted(int resultCode) {
        return resultCode != RESULT_CAMERA_UNAVAILABLE;
    }

    public static String getScanResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_SCAN_RESULT);
    }

    static Intent resultOf(String text) {
        return new Intent().putExtra(EXTRA_SCAN_RESULT, text);
    }
}
