/*
 * Loads a native library by name when the usual lookup has failed. It tries three places in order
 * and stops at the first that loads: the app's installed native library folder, a copy kept in a
 * private "native_libs" app folder, and a fresh copy unpacked from the APK into that folder. Each
 * attempt, success and failure goes to an optional logger, and the result is true only if
 * System.load succeeded.
 */
package nativeloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Fallback loader for a native library that System.loadLibrary did not find: it tries the app's native
 * library folder, then copies the library out of the APK (for the device's ABIs) into the app's files and
 * loads it from there. Each step is reported to the logger; a library found nowhere gives false.
 */
public final class NativeLibraryLoader {

    public interface LoadLogger {
        void log(String message);
    }

    private final LoadLogger logger;

    private NativeLibraryLoader(LoadLogger logger) {
        this.logger = logger;
    }

    public static NativeLibraryLoader withLogger(LoadLogger logger) {
        return new NativeLibraryLoader(logger);
    }

    public boolean load(Context context, String library) {
        // mapLibraryName adds the platform prefix and suffix, so "foo" becomes "libfoo.so" on
        // Android; every lookup below uses this file name.
        String fileName = System.mapLibraryName(library);
        if (context == null) {
            log("no context to load " + fileName);
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info.nativeLibraryDir != null && tryLoad(new File(info.nativeLibraryDir, fileName))) {
            return true;
        }
        File target = new File(context.getDir("native_libs", Context.MODE_PRIVATE), fileName);
        // A copy left by an earlier extract is tried before the APK is opened again, so a later
        // run skips the unzip.
        if (target.exists() && tryLoad(target)) {
            return true;
        }
        if (info.sourceDir != null && extract(new File(info.sourceDir), fileName, target) && tryLoad(target)) {
            return true;
        }
        log(fileName + " not found");
        return false;
    }

    private boolean tryLoad(File file) {
        if (!file.isFile()) {
            return false;
        }
        try {
            System.load(file.getAbsolutePath());
            log("loaded " + file);
            return true;
        } catch (Throwable t) {
            log("cannot load " + file + ": " + t);
            return false;
        }
    }

    private boolean extract(File apk, String fileName, File target) {
        if (!apk.isFile()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            // SUPPORTED_ABIS lists the device's ABIs in order of preference, so the first one with
            // a lib/<abi>/ entry for this file wins and the others are not checked.
            for (String abi : Build.SUPPORTED_ABIS) {
                ZipEntry entry = zip.getEntry("lib/" + abi + "/" + fileName);
                if (entry == null) {
                    continue;
                }
                // The target is overwritten, and the streams are closed before returning, so
                // tryLoad then reads a complete file.
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                log("extracted " + entry.getName());
                return true;
            }
        } catch (IOException e) {
            log("cannot extract " + fileName + ": " + e);
        }
        return false;
    }

    private void log(String message) {
        // A null logger is allowed; messages are then dropped.
        if (logger != null) {
            logger.log(message);
        }
    }
}
