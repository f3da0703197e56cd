/*
 * Copies a fixed set of EXIF tags between images. copy moves each tag the source has onto the
 * target in memory only, so the caller must call saveAttributes on the target to write it.
 * copyExifInfoByFilePath does both steps for two file paths, and BitmapUtil uses copy with
 * streams.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.media.ExifInterface;

import java.io.IOException;

/** Copies the photo's EXIF facts (orientation, time, place, camera) onto another JPEG file. */
public final class ExifInterfaceUtil {
    /**
     * Adding a tag here makes both callers copy it.
     */
    static final String[] TAGS = {
            ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_FLASH, ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_FOCAL_LENGTH,
    };

    private ExifInterfaceUtil() {
    }

    public static boolean copyExifInfoByFilePath(String fromPath, String toPath) {
        try {
            ExifInterface from = new ExifInterface(fromPath);
            ExifInterface to = new ExifInterface(toPath);
            copy(from, to);
            to.saveAttributes();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    static void copy(ExifInterface from, ExifInterface to) {
        for (String tag : TAGS) {
            String v = from.getAttribute(tag);
            // A tag missing on the source leaves the target's own value in place.
            if (v != null) {
                to.setAttribute(tag, v);
            }
        }
    }
}
