/*
 * Keeps one process-wide DriveRouteResult behind a SoftReference, so the collector may reclaim it
 * under memory pressure. getDriverResult returns null before any put, after clear, or after
 * collection.
 */
package com.beltetia.wllocation.utils;

import com.amap.api.services.route.DriveRouteResult;

import java.lang.ref.SoftReference;

public class DriveRouteResultHelper {

    public SoftReference<DriveRouteResult> mDriveRouteResultWeakReference;

    public static DriveRouteResultHelper instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static DriveRouteResultHelper getInstance() {
        if (instance == null) {
            instance = new DriveRouteResultHelper();
        }
        return instance;
    }

    public void clear(){
        if(mDriveRouteResultWeakReference != null){
            mDriveRouteResultWeakReference.clear();
        }
    }
    public DriveRouteResult getDriverResult(){
        return mDriveRouteResultWeakReference != null ? mDriveRouteResultWeakReference.get() : null;
    }

    public void putDriverResult(DriveRouteResult result){
        mDriveRouteResultWeakReference = new SoftReference<>(result);
    }

}
