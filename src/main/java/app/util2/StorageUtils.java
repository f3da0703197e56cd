/*
 * Helpers for display and storage: readable byte sizes, turning relative file paths into URLs on
 * the current environment's file host, a same-calendar-day check, and a daily staleness check for
 * a SimpCache entry.
 */
package app.util2;

import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.util.FileUtils;
import com.lorvonix.lib.lib_simpcache.CacheEntry;
import com.lorvonix.lib.lib_simpcache.SimpCache;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

import common.url.EnvManager;
import app.support.TimeUtils;

/**
 * @desc 存储相关工具方法类
 */
public class StorageUtils {

    //翻译文件大小
    public static String formatSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("####.0");
        String fileSizeString = "";
        // Units step by 1024, e.g. 1536 gives 1.5KB and 5,242,880 gives 5.0MB; sizes under 1024,
        // negatives included, print as whole bytes.
        if(size < 1024){
            fileSizeString = size + "B";
        }else if(size < 1048576){
            fileSizeString = decimalFormat.format((float) size / 1024) + "KB";
        }else if(size < 1073741824){
            fileSizeString = decimalFormat.format((float) size / 1024 /1024) + "MB";
        }else{
            fileSizeString = decimalFormat.format((float) size / 1024 / 1024 / 1024) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 判断是否为绝对地址
     */
    public static boolean isAbsoluteUrl(String url) {
        // Null or empty input counts as absolute, as does any text starting with "http", which
        // also matches "https".
        return TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("https");
    }

    /**
     * 将文件路径转化为绝对路径
     */
    public static String toAbsoluteUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        String uploadCacheDirPath = FileUtils.getUploadCacheDirPath();
        if ((uploadCacheDirPath != null && path.startsWith(uploadCacheDirPath)) || isAbsoluteUrl(path)) {
            return path;
        }

        String filePath = path;
        // For example, "img/a.png" becomes the file host plus "/img/a.png", while "/img/a.png"
        // gets no second separator.
        if (!filePath.startsWith(File.separator)) {
            filePath = File.separator + filePath;
        }

        return getFileHost() + filePath;
    }

    public static String getFileHost() {
        return EnvManager.getInstance().getCurrentEnv().fileHost;
    }

    public static boolean isSameDay(long timestamp) {
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timestamp);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());

        // Fields are compared in the default time zone, so the result follows the device's local
        // calendar day.
        return targetCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && targetCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
                && targetCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isCacheStale(String key) {
        String yyyymmdd = TimeUtils.formatDate(System.currentTimeMillis());
        CacheEntry cacheEntry = SimpCache.getInstance().getCache(key);

        if (cacheEntry != null) {
            // Stale when no entry exists or its data differs from today's TimeUtils.formatDate
            // string; the entry is not rewritten here.
            return !yyyymmdd.equals(cacheEntry.data);
        } else {
            return true;
        }
    }
}
