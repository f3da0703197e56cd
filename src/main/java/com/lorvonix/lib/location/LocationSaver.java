/*
 * Remembers the last location result in memory and in a file under the app's files directory. The
 * coordinates are cached whenever both are positive, but the full location is cached and written
 * only when it has an address. Reads require the fine-location permission, prefer the memory cache
 * and fall back to the file, which is masked with cypher() on write and unmasked with it on read.
 */
package com.lorvonix.lib.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvonix.lib.location.service.LatLon;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.utils.FileUtils;
import com.lorvonix.lib.schedulers.impl.Action;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;

import java.io.File;

/**
 * <pre>
 *     desc   : 记录最后一次定位成功信息
 * </pre>
 */
public class LocationSaver {

    /**
     * Special float values such as NaN are written out instead of making serialization throw.
     */
    public static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    public static final String DATA_DIRECTORY_NAME = "location";
    public static final String LAST_KNOWN_LOC_FILE = "lastKnowLocation";
    /**
     * Memory copy of the last location that had an address; getLocation returns it before trying
     * the file.
     */
    public static LocationInfo LOCATION;
    /**
     * Last result with positive coordinates, whether or not it had an address; getLatLon prefers
     * it over the stored location.
     */
    public static LocationInfo sLatLon;
    /**
     * Once permission is granted the result is cached for the process; a denial is checked again
     * on every call.
     */
    public static boolean hasPermission = false;

    public static void saveLatLon(LocationInfo location) {
        // A coordinate of zero or below is not cached, so 0/0 never replaces an earlier position.
        if (location.getLatitude() > 0 && location.getLongitude() > 0) {
            sLatLon = location;
        }
    }

    public static void saveLocation(Context context, final LocationInfo locationInfo) {
        if (locationInfo != null) {
            saveLatLon(locationInfo);
        }
        // Results without an address are neither cached as LOCATION nor written, although their
        // coordinates may already have been kept above.
        if (locationInfo == null || TextUtils.isEmpty(locationInfo.getAddress())) {
            return;
        }
        LOCATION = locationInfo;
        final File dataFile = getLocSaveFile(context);
        // The file is written on the IO scheduler; any serialization or write failure is silently
        // ignored, and the memory copy is kept regardless.
        MBSchedulers.io().schedule(new Action() {
            @Override
            public void action() {
                try {
                    byte[] bytes = cypher(GSON.toJson(locationInfo).getBytes());
                    FileUtils.writeTo(dataFile, bytes);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Nullable
    public static LatLon getLatLon(Context context) {
        if (!hasPermission) {
            hasPermission = context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                    android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                return null;
            }
        }
        // The coordinate cache wins because it may be newer than the last location that had an
        // address.
        if (sLatLon != null) {
            return new LatLon(sLatLon);
        }
        LocationInfo location = getLocation(context);
        return location != null ? new LatLon(location) : null;
    }

    public static File getLocSaveFile(Context context) {
        File file = new File(context.getFilesDir(), DATA_DIRECTORY_NAME);
        // The directory is created on demand so the later write has a parent.
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, LAST_KNOWN_LOC_FILE);
    }

    @Nullable
    public static LocationInfo getLocation(Context context) {
        if (!hasPermission) {
            hasPermission = context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                    android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                return null;
            }
        }
        if (LOCATION != null) {
            return LOCATION;
        }

        try {
            final File dataFile = getLocSaveFile(context);
            byte[] bytes = FileUtils.readFile(dataFile);
            if (bytes != null && bytes.length > 0) {
                // The unmasked JSON is parsed and cached in LOCATION, so the file is read at most
                // once per process while the parse succeeds.
                return LOCATION = GSON.fromJson(new String(cypher(bytes)), LocationInfo.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static byte[] cypher(@NonNull byte[] bytes) {
        // XOR with a fixed mask is its own inverse, so one function both masks and unmasks: 0x30
        // becomes 0x3F and turns back into 0x30; the given array is changed in place and returned.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x0F;
        }
        return bytes;
    }
}
