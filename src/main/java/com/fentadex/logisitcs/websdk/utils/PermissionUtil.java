/*
 * Probes at runtime whether the camera can be opened and whether a file can be created in external
 * storage. Each probe returns false when the attempt throws, rather than reading the declared
 * permissions.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PermissionUtil {
    /**
     * 判断是否能够使用摄像头
     *
     * @return
     */
    public static boolean isCanUseCamera() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            // On a device with no back-facing camera, open() returns null, and the
            // NullPointerException from getParameters() lands in the catch. So any failure along
            // the way reports false.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // The camera is released whenever it was opened, even if setting the parameters failed, so
        // the probe does not leave it held.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    /**
     * 判断sd卡是否可写
     *
     * @return
     */
    public static boolean isCanWriteSD() {
        boolean isWrite = true;
        try {
            // Creating "test.txt" at the storage root is the whole test. Only
            // FileNotFoundException marks storage unwritable, and a failed close still counts as
            // writable.
            FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "test.txt");
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isWrite = false;
        }
        return isWrite;
    }
}
