/*
 * Helpers for file sizes, file URLs and checks against the current day. formatFileSize turns a
 * byte count into short text with a unit. toFullUrl returns web URLs and paths under the upload
 * cache directory unchanged, and prefixes any other path with the file host of EnvManager's
 * current environment. isCacheExpired compares a SimpCache entry with today's date text from
 * TimeUtils.formatDate.
 */
package app.support;

import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.util.FileUtils;
import com.lorvonix.lib.lib_simpcache.CacheEntry;
import com.lorvonix.lib.lib_simpcache.SimpCache;

import common.url.EnvManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

public class FileDataUtils {

    public static String formatFileSize(long fileSize) {
        // The pattern ####.0 keeps one decimal place and has no required integer digit. So 1536
        // bytes gives 1.5KB, while a value below 1, such as 0.5, prints as .5.
        DecimalFormat df = new DecimalFormat("####.0");
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1024 * 1024) {
            float value = fileSize / 1024.0f;
            return df.format(value) + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            float value = fileSize / 1024.0f / 1024;
            return df.format(value) + "MB";
        } else if (fileSize < 1024L * 1024 * 1024 * 1024) {
            float value = fileSize / 1024.0f / 1024 / 1024;
            return df.format(value) + "GB";
        }
        return "";
    }

    public static String toFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String filePath = FileUtils.getUploadCacheDirPath();
        // Paths already under the upload cache directory, and anything isHttpUrl accepts, are
        // returned as given.
        if ((filePath != null && url.startsWith(filePath)) || isHttpUrl(url)) {
            return url;
        }

        // Adds a leading separator when the path lacks one; for example, img/a.png becomes
        // fileHost + /img/a.png.
        if (!url.startsWith(File.separator)) {
            url = File.separator + url;
        }

        return getFileHost() + url;
    }

    public static String getFileHost() {
        return EnvManager.getInstance().getCurrentEnv().fileHost;
    }

    /**
     * Any text that starts with http passes, and that already includes https. Null or empty text
     * also returns true.
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("https")) {
            return true;
        }

        return false;
    }

    /**
     * True only when year, month and day of month all match the current time in the default time
     * zone. For example, 23:59 yesterday returns false.
     */
    public static boolean isSameDay(long timeInMillis) {
        Calendar day1 = Calendar.getInstance();
        day1.setTimeInMillis(timeInMillis);
        Calendar day2 = Calendar.getInstance();
        day2.setTimeInMillis(System.currentTimeMillis());
        return (day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)) &&
                (day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)) &&
                (day1.get(Calendar.DATE) == day2.get(Calendar.DATE));
    }

    /**
     * A cache stays fresh only while its stored data equals today's formatted date, so it expires
     * when the date changes. A missing entry counts as expired.
     */
    public static boolean isCacheExpired(String key) {
        String day2 = TimeUtils.formatDate(System.currentTimeMillis());
        CacheEntry cacheEntry = SimpCache.getInstance().getCache(key);
        if (cacheEntry != null) {
            return !day2.equals(cacheEntry.data);
        }
        return true;
    }
}
