package com.lorvonix.lib.camera;

import android.content.Context;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/** One of the device's back cameras, by its id. */
@SuppressWarnings("deprecation")
public class CameraObj {
    private final int id;

    private CameraObj(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The back cameras, the main one first; empty when the device has none. */
    public static List<CameraObj> getAll(Context context) {
        List<CameraObj> list = new ArrayList<>();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                list.add(new CameraObj(i));
            }
        }
        return list;
    }

    Camera open() {
        return Camera.open(id);
    }
}
