/*
 * Persists the most recent LocationInfo as JSON in one file under the app's files directory and
 * reads it back. saveLocation notifies every registered LocationUpdateObserver first, then writes.
 * getLocation reads the file, reverses the byte transform and parses it. cypher runs on both
 * paths, so the stored bytes differ from the JSON.
 */
package com.fentadex.logistics.lbs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentadex.logistics.lbs.utils.FileUtils;
import com.fentadex.logistics.lbs.utils.MD5Utils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 位置存储帮助者
 *
 *
 */
public class LocationSaver {

    public static final String DATA_DIRECTORY_NAME = "lbs";
    public static final String LAST_KNOWN_LOC_FILE = "lastKnowLocation";//最近一次定位结果

    /**
     * This set is static and shared by every caller; addObserver and setObserver both add to it,
     * and saveLocation iterates it.
     */
    public static Set<LocationUpdateObserver> mObservers;

    static {
        mObservers = new HashSet<>();
    }

    public static void addObserver(LocationUpdateObserver observer) {
        mObservers.add(observer);
    }

    /**
     *  混淆处理
     */
    public static byte[] cypher(@NonNull byte[] rawData) {
        // XORs each byte in place with 0x0f and returns the same array; applying it twice restores
        // the input, so one method serves both saving and loading.
        for (int i = 0; i < rawData.length; i++) {
            rawData[i] ^= 0x0f;
        }
        return rawData;
    }

    /**
     * 返回定位结果的本地存储文件对象
     */
    public static File getLocSaveFile(Context context) {
        File dir = new File(context.getFilesDir(), DATA_DIRECTORY_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the MD5 of the constant name, falling back to the plain name when
        // MD5Utils returns an empty value.
        String fileName = MD5Utils.md5(LAST_KNOWN_LOC_FILE);
        if (TextUtils.isEmpty(fileName)) {
            //没有取到MD5
            fileName = LAST_KNOWN_LOC_FILE;
        }
        return new File(dir, fileName);
    }

    @Nullable
    public static LocationInfo getLocation(Context context) {
        try {
            File file = getLocSaveFile(context);
            byte[] fileBytes = FileUtils.readFile(file);
            // A missing or empty file, or any exception while reading or parsing, makes this
            // method return null.
            if (fileBytes != null && fileBytes.length > 0) {
                fileBytes = cypher(fileBytes);
                return LocationInfo.fromJson(new String(fileBytes));
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void saveLocation(Context context, LocationInfo loc) {
        if (mObservers != null) {
            for (LocationUpdateObserver observer : mObservers) {
                observer.onSaveLocation(loc);
            }
        }
        File file = getLocSaveFile(context);
        // getBytes here and new String in getLocation both use the platform default charset.
        FileUtils.writeTo(file, cypher(loc.toJsonStr().getBytes()));
    }

    /**
     * @see #addObserver(LocationUpdateObserver)
     */
    @Deprecated
    public static void setObserver(LocationUpdateObserver observer) {
        addObserver(observer);
    }
}
