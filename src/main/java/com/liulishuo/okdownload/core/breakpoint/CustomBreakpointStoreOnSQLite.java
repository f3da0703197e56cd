package com.liulishuo.okdownload.core.breakpoint;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import java.io.File;

/**
 * OkDownload's SQLite breakpoint store, opened per process: in a process other than the main one
 * the database file carries that process's suffix, so each process keeps its own resume records.
 */
public class CustomBreakpointStoreOnSQLite extends BreakpointStoreOnSQLite {

    public CustomBreakpointStoreOnSQLite(Context context) {
        super(context);
    }

    public CustomBreakpointStoreOnSQLite(Context context, String processSuffix) {
        this(new BreakpointSQLiteHelper(new ProcessDatabaseContext(context.getApplicationContext(), processSuffix)));
    }

    private CustomBreakpointStoreOnSQLite(BreakpointSQLiteHelper helper) {
        super(helper, new BreakpointStoreOnCache(helper.loadToCache(), helper.loadDirtyFileList(),
                helper.loadResponseFilenameToMap()));
    }

    /** Gives the helper's database file a name of this process's own. */
    private static class ProcessDatabaseContext extends ContextWrapper {

        private final String processSuffix;

        ProcessDatabaseContext(Context base, String processSuffix) {
            super(base);
            this.processSuffix = processSuffix;
        }

        @Override
        public File getDatabasePath(String name) {
            if (TextUtils.isEmpty(processSuffix)) {
                return super.getDatabasePath(name);
            }
            return super.getDatabasePath(processSuffix + "_" + name);
        }
    }
}
