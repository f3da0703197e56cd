/*
 * Reduces an OkDownload end cause and its exception to one of a few int codes for
 * MBDownloaderListenerV3.
 */
package com.lorvonix.lib.downloader.util;

import com.liulishuo.okdownload.core.cause.EndCause;

/** Failure codes handed to MBDownloaderListenerV3. */
public final class ErrorUtil {
    public static final int CODE_ILLEGAL_URL = 1;
    public static final int CODE_NETWORK = 2;
    public static final int CODE_FILE = 3;
    public static final int CODE_CANCELED = 4;
    public static final int CODE_UNKNOWN = 9;

    private ErrorUtil() {
    }

    public static int codeOf(EndCause cause, Exception realCause) {
        if (cause == null) {
            return CODE_UNKNOWN;
        }
        switch (cause) {
            case CANCELED:
                return CODE_CANCELED;
            case FILE_BUSY:
            case SAME_TASK_BUSY:
                return CODE_FILE;
            case ERROR:
                // Only an ERROR whose exception is an IOException or a subclass counts as network;
                // a null or other exception gives CODE_UNKNOWN.
                return realCause instanceof java.io.IOException ? CODE_NETWORK : CODE_UNKNOWN;
            // COMPLETED and every other cause fall here.
            default:
                return CODE_UNKNOWN;
        }
    }
}
