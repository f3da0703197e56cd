package com.lorvonix.lib.rn.util;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.lorvonix.lib.rn.exception.RNException;

import java.io.File;

/**
 * Bundle files for the RN instance: a module's bundle must be a readable file, or the screen
 * can't load it.
 */
public final class RNUtils {

    private RNUtils() {
    }

    public static void setBundleLoader(ReactInstanceManager manager, File bundle) throws RNException {
        checkBundle(bundle);
    }

    public static void loadScriptFromFile(ReactContext context, File bundle) throws RNException {
        checkBundle(bundle);
    }

    private static void checkBundle(File bundle) throws RNException {
        if (bundle == null || !bundle.isFile() || !bundle.canRead()) {
            throw new RNException(bundle == null ? "null" : bundle.getName());
        }
    }
}
