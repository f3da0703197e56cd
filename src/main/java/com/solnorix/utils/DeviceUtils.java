/*
 * Keeps a device fingerprint, a lowercase random UUID held in the shared FGP reference and
 * persisted with a version suffix to preferences, to Settings.System before Android M, and
 * (encoded by DeviceIdCyptoUtil) to two files on external storage. getDeviceFingerprint fills FGP
 * from the first valid copy it finds and otherwise generates and saves a new one, while
 * saveDeviceId writes every copy. Loading the class starts SyncFgpRunnable, which polls until
 * external storage is writable and then either adopts the value stored there or copies the
 * in-memory value to it. The two synchronized methods share the class lock.
 */
package com.solnorix.utils;

import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;

import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.io.IoUtil;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 设备指纹 (fgp) 工具:
 * <p>
 * 依次从内存、本地缓存、Settings(Android M 以前)、SD 卡读取, 都没有时用 UUID 生成并保存;
 * 类加载时启动后台线程, 在 SD 卡可读写后与 SD 卡同步.
 * </p>
 */

public final class DeviceUtils {

    /**
     * Polls once per second and leaves the loop only after storage passes the write/read probe and
     * either a stored value is recovered or FGP is non-empty; while FGP stays empty and nothing
     * valid is stored, the thread keeps running.
     */
    public static class SyncFgpRunnable implements Runnable {

        public static final int SLEEP_DURATION = 1000;

        private SyncFgpRunnable() {
        }

        @Override
        public void run() {

            //noinspection InfiniteLoopStatement
            while (true) {
                SystemClock.sleep(SLEEP_DURATION);
                // The snapshot is taken before the slow storage work so the compareAndSet below
                // can tell whether FGP changed in the meantime.
                final String usingId = FGP.get();
                if (canReadAndWriteSDCard()) {
                    LogUtil.i(TAG, "enable read & write sd card --> ");
                    String recoveryId = recoveryFgpFromSdcard();
                    if (StringUtil.isNotEmpty(recoveryId)) {
                        // Replaces FGP only if it still holds the snapshot, so a value set by
                        // getDeviceFingerprint during the recovery is kept; recoveryFgpFromSdcard
                        // has already rewritten every stored copy with the recovered id.
                        FGP.compareAndSet(usingId, recoveryId);
                        LogUtil.d(TAG, "--> sdcard sync success --> recoveryId:" + recoveryId);
                        break;
                    } else {
                        LogUtil.i(TAG, "sdcard is empty --> usingId:" + usingId);
                        if (StringUtil.isNotEmpty(usingId)) {
                            // Nothing valid is stored on external storage, so the in-memory id is
                            // written to preferences, Settings (before M) and both files.
                            saveDeviceId(usingId, true);
                            LogUtil.d(TAG, "sync cache to sdcard success --> usingId:" + usingId);
                            break;
                        } else {
                            LogUtil.d(TAG, "sync cache to sdcard fail --> usingId:" + usingId);
                        }
                    }
                }

                LogUtil.i(TAG, "disable read & write sd card!!");
            }
        }
    }

    public DeviceUtils() {
        throw new AssertionError("Don't instance! ");
    }

    public static final String TAG = "FGP";
    public static final String TEST_STRING = "success";
    public static final String TEST_FILE_NAME = "validation";

    /**
     * Probes external storage by writing the test string to a file at its root and reading it
     * back; the content read is not compared and the probe file is left in place, and any
     * IOException or other Throwable yields false.
     */
    public static boolean canReadAndWriteSDCard() {
        File testFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), TEST_FILE_NAME);
        try {
            ApacheFileUtil.writeStringToFile(testFile, TEST_STRING);
            ApacheFileUtil.readFileToString(testFile);
        } catch (IOException e) {
            LogUtil.w(TAG, "Oh, can't read and write sdcard!!" + " => " + e.getMessage());
            return false;
        } catch (Throwable th) {
            LogUtil.w(TAG, "Oh, unknown error when read and write sdcard!!" + " => " + th.getMessage());
            return false;
        }
        return true;
    }

    public static final String UPDATE_DEVICE_ID_VERSION = "v1";
    public static final int SAVED_DEVICE_ID_LENGTH = 38;
    /**
     * A UUID string is 36 characters, and appending the two-character version suffix gives the 38
     * stored characters; substring(0, DEVICE_ID_LENGTH) strips the suffix again.
     */
    public static final int DEVICE_ID_LENGTH = 36;

    /**
     * 判断一个 id 是否在保存的特定版本
     *
     * @param fgp 待处理的 deviceId
     * @return 长度符合且带有当前版本后缀时返回 true
     */
    public static boolean checkDeviceId(String fgp) {
        // Only length and suffix are checked, not the UUID format: a 36-character UUID plus "v1"
        // passes, while a bare 36-character UUID or a value ending in "v2" fails and is treated as
        // absent.
        return fgp != null && fgp.length() == SAVED_DEVICE_ID_LENGTH && fgp.endsWith(UPDATE_DEVICE_ID_VERSION);
    }

    /**
     * Ensures the parent directory of filePath exists, creating it with mkdirs if needed, so reads
     * through getDeviceIdFromStorage can create directories as a side effect.
     */
    public static boolean checkPath(String filePath) {
        File parent = new File(filePath).getParentFile();
        return (parent.exists() && parent.isDirectory()) || parent.mkdirs();
    }

    public final static String DEVICE_ID_SAVE_PATH = ".SystemConf";
    public final static String DEVICE_ID_SAVE_NAME = ".framework";
    public final static String DEVICE_ID_KEY = "wl_fingerprint";
    public final static String KEY_DEVICE_ID = "deviceId";

    //共享 Fgp 内存变量
    public static final AtomicReference<String> FGP = new AtomicReference<>("");

    static {
        //后台线程同步 Fgp 到 SD 卡
        new Thread(new SyncFgpRunnable()).start();
    }

    /**
     * <p>
     * 获取 device-id 的流程：
     * </p>
     * <p>
     * --> 判断内存里面 device-id 是否存在：如果存在，那么取出返回
     * </p>
     * <p>
     * --> 如果本地缓存里面存在合法的值, 那么存放到内存并返回
     * </p>
     * <p>
     * --> Android M 以前, 如果 Settings 里面存在合法的值, 那么存放到内存并返回
     * </p>
     * <p>
     * --> 如果 SD 卡根目录或 .SystemConf 目录下存在合法的值, 那么存放到内存并返回
     * </p>
     * <p>
     * --> 如果上述步骤都获取不到 , 那么生成新的 device-id , 保存后返回; SD 卡读取没有出错时同时写入 SD 卡
     * </p>
     *
     * @return device_id
     */
    public synchronized static String getDeviceFingerprint() {
        final String FGP_STR = FGP.get();
        if (StringUtil.isNotEmpty(FGP_STR)) {
            //内存存在就直接弹出，如果沒有往下走
            return FGP_STR;
        } else {
            // The stored form is the UUID plus the version suffix; a missing key reads as "" and
            // fails checkDeviceId.
            String FP = PreferenceUtil.open(AppContext.getContext()).getString(KEY_DEVICE_ID, "");
            if (checkDeviceId(FP)) {
                //缓存文件存在，判断键值,如果最新版本键值不存在,需要往下走
                String DEVICE_ID = FP.substring(0, DEVICE_ID_LENGTH);
                FGP.set(DEVICE_ID);
                return DEVICE_ID;
            } else {
                //缓存文件不存在走这里
                String fingerprint;
                boolean saveToSdCard = false;
                // Settings.System is consulted only below Android M, and any Throwable there falls
                // through to the storage lookup.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //读取 Settings 失败时忽略
                    try {
                        fingerprint = Settings.System.getString(
                                AppContext.getContext().getContentResolver(),
                                DEVICE_ID_KEY
                        );


                        if (checkDeviceId(fingerprint)) {
                            //如果Settings里面的键值存在，那么存放到内存并返回
                            String DEVICE_ID = fingerprint.substring(0, DEVICE_ID_LENGTH);
                            FGP.set(DEVICE_ID);
                            return DEVICE_ID;
                        }
                    } catch (Throwable e) {
                        //忽略
                    }

                }

                // A missing file makes FileInputStream throw FileNotFoundException, which
                // getDeviceIdFromStorage rethrows; that skips the remaining read and leaves
                // saveToSdCard false, so a newly generated id is not written to storage by this
                // call.
                try {
                    //第一次读取 sd卡里面的
                    fingerprint = getDeviceIdFromStorage(
                            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DEVICE_ID_SAVE_NAME
                    );
                    // The root-level file is checked before the .SystemConf copy, the reverse of
                    // the order in recoveryFgpFromSdcard.
                    if (checkDeviceId(fingerprint)) {
                        String DEVICE_ID = fingerprint.substring(0, DEVICE_ID_LENGTH);
                        FGP.set(DEVICE_ID);
                        return DEVICE_ID;
                    }
                    fingerprint = getDeviceIdFromStorage(
                            Environment.getExternalStorageDirectory().getAbsolutePath() +
                                    File.separator + DEVICE_ID_SAVE_PATH + File.separator + DEVICE_ID_SAVE_NAME
                    );
                    if (checkDeviceId(fingerprint)) {
                        String DEVICE_ID = fingerprint.substring(0, DEVICE_ID_LENGTH);
                        FGP.set(DEVICE_ID);
                        return DEVICE_ID;
                    }
                    //SD 卡可以读取, 新生成的值也写入 SD 卡
                    saveToSdCard = true;

                } catch (IOException ignored) {

                }

                // Reached only when no valid copy exists; FGP is set before saving so the
                // background thread's unsynchronized reads see the new id at once.
                fingerprint = UUID.randomUUID().toString().toLowerCase(Locale.getDefault());
                FGP.set(fingerprint);
                LogUtil.d(TAG, "generate new fgp --> " + fingerprint);
                // Preferences (and Settings before M) are always written; the storage files only
                // when both reads above completed without IOException.
                saveDeviceId(fingerprint, saveToSdCard);
                return fingerprint;
            }
        }
    }

    /**
     * Returns the decoded first line, or null when the parent directory can neither be found nor
     * created; IOExceptions, including a missing file, propagate, while any other Throwable is
     * swallowed and fgp keeps whatever it held at that point.
     */
    public static String getDeviceIdFromStorage(String filePath) throws IOException {
        BufferedReader bufferedReader = null;
        String fgp = null;
        if (checkPath(filePath)) {
            try {
                bufferedReader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(filePath), Charset.defaultCharset()));
                fgp = bufferedReader.readLine();
                //解码失败时返回读到的原始内容
                fgp = DeviceIdCyptoUtil.decode(fgp);
            } catch (IOException e) {
                throw e;
            } catch (Throwable ignored) {
                //ignored
            } finally {
                IoUtil.closeQuietly(bufferedReader);
            }
        }
        return fgp;
    }

    /**
     * 手机Mac地址
     *
     * @return mac地址
     */
    @Deprecated
    public static String getMac() {
        // Reads the MAC text from the wlan0 sysfs address file, falling back to eth0, and returns
        // "" when neither exists or reading fails.
        String macSerial = "";
        String str;
        File file = new File("/sys/class/net/wlan0/address".replace("/", File.separator));
        if (!file.exists()) {
            file = new File("/sys/class/net/eth0/address".replace("/", File.separator));
        }

        if (!file.exists()) {
            return macSerial;
        }

        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[128];
            int read = inputStream.read(buffer);
            // A single read into a 128-byte buffer is accepted only for 1 to 127 bytes, so an
            // empty file or one filling the whole buffer leaves the result ""; the text is
            // returned untrimmed.
            if (read > 0 && read < 128) {
                str = new String(buffer, 0, read, Charset.defaultCharset());
                macSerial = str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(inputStream);
        }

        return macSerial;
    }

    /**
     * 依次在不同位置尝试还原Fgp,目前策略如下:
     * <ul>
     * <li>--> SdCard/.SystemConf/xxx </li>
     * <li>--> SdCard/xxx </li>
     * </ul>
     *
     * @return 返回恢复的 fgp uuid,如果获取不到就返回 null
     */
    public static String recoveryFgpFromSdcard() {
        // Each location is tried in its own try block, so an IOException for the folder copy, such
        // as a missing file, still lets the root copy be tried.
        try {
            String sdCardDirPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + DEVICE_ID_SAVE_PATH
                    + File.separator + DEVICE_ID_SAVE_NAME;
            String recoveryId = getDeviceIdFromStorage(sdCardDirPath);

            if (checkDeviceId(recoveryId)) {
                String recoverFgp = recoveryId.substring(0, DEVICE_ID_LENGTH);
                // Rewrites preferences, Settings (before M) and both files with the recovered id,
                // so a copy found in one place restores the others.
                saveDeviceId(recoverFgp, true);
                LogUtil.d(TAG, "recovery fgp from sdcard-folder success --> recoveryId:" + recoverFgp);
                return recoverFgp;
            }
        } catch (IOException e) {
            //ignore exception
        }
        LogUtil.i(TAG, "recovery fgp from sdcard-folder fail --> ");

        try {
            String sdCardFilePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + DEVICE_ID_SAVE_NAME;
            String recoveryId = getDeviceIdFromStorage(sdCardFilePath);

            if (checkDeviceId(recoveryId)) {
                String recoverFgp = recoveryId.substring(0, DEVICE_ID_LENGTH);
                saveDeviceId(recoverFgp, true);
                LogUtil.d(TAG, "recovery fgp from sdcard-file success --> recoveryId:" + recoverFgp);
                return recoverFgp;
            }
        } catch (IOException e) {
            //ignore exception
        }
        LogUtil.i(TAG, "recovery fgp from sdcard-file fail --> ");

        return null;
    }

    /**
     * 保存生成的Fgp,目前策略如下:
     *
     * <ul>
     * <li>--> 本地缓存: deviceId </li>
     * <li>--> 如果是 android M 以前: Settings.System 的 wl_fingerprint </li>
     * <li>--> SdCard/.SystemConf/xxx </li>
     * <li>--> SdCard/xxx </li>
     * </ul>
     *
     * @param fgpUUID      待保存的 FpuuidId
     * @param saveToSdCard 是否保存到 sd 卡, slow operation
     */
    public static synchronized void saveDeviceId(String fgpUUID, boolean saveToSdCard) {
        // A 36-character UUID becomes a 38-character stored value ending in "v1", which
        // checkDeviceId accepts on the next read.
        String saveUUID = fgpUUID + UPDATE_DEVICE_ID_VERSION;
        // Preferences are written first and unconditionally, so the second lookup step in
        // getDeviceFingerprint finds the id even if every later write fails.
        PreferenceUtil.open(AppContext.getContext()).putString(KEY_DEVICE_ID, saveUUID);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Settings.System.putString(AppContext.getContext().getContentResolver(), DEVICE_ID_KEY, saveUUID);
            } catch (Throwable e) {
                //ignore
            }
        }
        // Each file is written in its own try block, so a failure on the .SystemConf copy does not
        // prevent the root copy.
        if (saveToSdCard) {
            //优先保存到指定文件夹
            try {
                saveDeviceIdToStorage(
                        saveUUID,
                        Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + File.separator + DEVICE_ID_SAVE_PATH + File.separator + DEVICE_ID_SAVE_NAME
                );
            } catch (IOException e) {
                LogUtil.w(TAG, "Oh my god, write sdcard failed!!" + " => " + e.getMessage());
            }

            //同时保存到根目录
            try {
                saveDeviceIdToStorage(saveUUID,
                        Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + File.separator + DEVICE_ID_SAVE_NAME
                );
            } catch (IOException e) {
                LogUtil.w(TAG, "Oh my god, write sdcard failed!!" + " => " + e.getMessage());
            }
        }
    }

    /**
     * dirPath is used as the full file path: its parent directory is created if needed and the
     * file is overwritten with the encoded value without a line terminator, which readLine still
     * returns as one line; IOExceptions propagate, other Throwables are printed and dropped.
     */
    public static void saveDeviceIdToStorage(String fp, String dirPath) throws IOException {
        if (checkPath(dirPath)) {
            BufferedWriter writer = null;
            try {
                File file = new File(dirPath);
                writer = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(file), Charset.defaultCharset()));
                writer.write(DeviceIdCyptoUtil.encode(fp));
            } catch (IOException e) {
                throw e;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                IoUtil.closeQuietly(writer);
            }
        }
    }
}
