package com.lorvonix.lib.rn.config;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import java.io.File;

/**
 * Where the RN bundles live: ROOT_DIR in the app's files, the split modules' bundles in
 * BUNDLE_DIR under it.
 */
public final class RNFilePath {
    public static final String ROOT_DIR = new File(ContextUtil.get().getFilesDir(), "rn").getAbsolutePath();
    public static final String BUNDLE_DIR = new File(ROOT_DIR, "bundle").getAbsolutePath();

    private RNFilePath() {
    }
}
