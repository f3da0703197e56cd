/*
 * Static helpers for string decryption and encryption through DESUtils, keyed by
 * DesKeyInfoManager's download-hosts value. The class also produces bounded random integers and
 * checks the app type, reading manifest metadata first and falling back to the package name.
 */
package com.solnorix.utils;

import com.solnorix.encrypt.DESUtils;
import com.solnorix.utils.app.AppUtil;
import com.solnorix.utils.base.StringUtil;

import java.util.Random;

import app.crypto3.DesKeyInfoManager;

public class Utils {

    public static String decrypt(String value) {
        try {
            value = DESUtils.decrypt(value, DesKeyInfoManager.getInstance().getDownloadHosts());
            LogUtil.d("Utils", "decrypt-->" + value);
            // Whitespace is stripped only from decrypted text. On failure, value keeps the result
            // of the last step that succeeded, so a failed decrypt returns the input unchanged.
            value = StringUtil.deleteWhitespace(value).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String encrypt(String value) {
        try {
            value = DESUtils.encrypt(value, DesKeyInfoManager.getInstance().getDownloadHosts());
            LogUtil.d("Utils", "encrypt-->" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 随机生成在[0, bound)范围内的int类型随机数
     */
    public static int getRandom(int bound) {
        Random random = new Random();
        // nextInt throws IllegalArgumentException when bound is zero or negative.
        return random.nextInt(bound);
    }

    /**
     * 随机生成不小于min的int类型随机数
     */
    public static int getRandom(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    public static boolean isYmmApp() {
        // Metadata wins when present, and only "ymm" (ignoring case) returns true. Without
        // metadata, one of two package-name prefixes decides.
        String appType = AppUtil.getAppMetaData(AppContext.getContext(), "MANBANG_APPTYPE");
        if (StringUtil.isEmpty(appType)) {
            String packageName = AppContext.getContext().getPackageName();
            return StringUtil.isNotEmpty(packageName) && (packageName.startsWith("com.fentadex")
                    || packageName.startsWith("com.lorvonix"));
        }
        return "ymm".equalsIgnoreCase(appType);
    }
}
