// Stand-in for a bspatch JNI wrapper: no native patcher here; it hands on to jbsdiff, which applies the same BSDIFF40 patches.
package com.shoyu666.util.bsdiff;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.sigpipe.jbsdiff.Patch;

public final class BsPatch {
    private BsPatch() {
    }

    /** Returns 0 when newFile was written from oldFile and the patch, -1 when the patch does not apply. */
    public static int bspatch(String oldFile, String patchFile, String newFile) {
        try (OutputStream out = new FileOutputStream(newFile)) {
            Patch.patch(Files.readAllBytes(Paths.get(oldFile)), Files.readAllBytes(Paths.get(patchFile)), out);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
