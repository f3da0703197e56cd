/*
 * Reads and strips a distribution channel name stored in an APK's v2 signing block, using
 * ChannelReader and ChannelRemover. getMarket finds the installed APK path through
 * Helper.getSourceDir and reads the channel with Helper.getChannelByV2. It returns a caller
 * default when reading fails or yields null. eraseMarket rewrites a given APK file through
 * Helper.removeChannelByV2. Every member is static, and the constructor throws so that no instance
 * can exist.
 */
package com.solnorix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.leon.channel.common.verify.ApkSignatureSchemeV2Verifier;

import java.io.File;
import java.io.IOException;

import channelreader.ChannelReader;
import channelremover.ChannelRemover;

public final class PackerNg {

    public static final String TAG = "PackerNg";

    public static final String EMPTY_STRING = "";
    public PackerNg() {
        // Throwing here makes every instantiation fail, including one made through reflection.
        throw new AssertionError("Don't instance! ");
    }

    /**
     * 从APK读取渠道信息
     *
     * @param context 任一Context对象
     * @return 渠道名字
     */
    public static String getMarket(Context context) {
        // With no default given, a missing channel yields the empty string rather than null.
        return getMarket(context, EMPTY_STRING);
    }

    /**
     * 从APK读取渠道信息
     *
     * @param context    任一Context对象
     * @param defChannel 默认渠道名字
     * @return 渠道名字
     */
    public static String getMarket(Context context, String defChannel) {
        String market = null;
        try {
            final String sourceDir = Helper.getSourceDir(context);
            market = Helper.getChannelByV2(new File(sourceDir));
        } catch (Exception ignored) {
            //ignored
        }
        // Any exception, such as an unreadable path, is swallowed and treated like a null channel,
        // so the default is returned.
        return market != null ? market : defChannel;
    }

    /**
     * 从APK删除渠道信息
     *
     * @param apkFile File对象
     * @return 是否成功
     * @throws IOException IO异常
     */
    public static boolean eraseMarket(File apkFile) throws IOException {
        return Helper.removeChannelByV2(apkFile);
    }

    public static class Helper {

        public static String getSourceDir(Context context) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String sourceDir = appInfo.sourceDir;
            // Falls back from sourceDir to publicSourceDir to getPackageCodePath and uses the
            // first non-null value.
            if (sourceDir == null) {
                sourceDir = appInfo.publicSourceDir;
                if (sourceDir == null) {
                    sourceDir = context.getPackageCodePath();
                }
            }
            return sourceDir;
        }

        public static String getChannelByV2(File file) {
            String channel = ChannelReader.read(file);
            Log.i(TAG, "getChannelByV2, channel: " + channel);
            return channel;
        }

        public static boolean removeChannelByV2(File file) throws IOException {
            try {
                ChannelRemover.remove(file, true);
                return true;
            } catch (ApkSignatureSchemeV2Verifier.SignatureNotFoundException e) {
                Log.w(TAG, "removeChannelByV2 SignatureNotFoundException", e);
                throw new IOException(e);
            }
        }

    }
}
