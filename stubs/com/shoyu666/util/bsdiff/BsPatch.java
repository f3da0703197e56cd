// Stand-in for a bspatch JNI wrapper: no native patcher here, so it writes no file and answers failure.
package com.shoyu666.util.bsdiff;

public final class BsPatch {
    private BsPatch() {
    }

    /** Returns 0 when newFile was written; this stand-in always returns -1. */
    public static int bspatch(String oldFile, String patchFile, String newFile) {
        return -1;
    }
}
