/*
 * Callback run from LocationSaver.saveLocation before the new location is written.
 */
package com.fentadex.logistics.lbs;

/**
 * 当有新位置存储时回调 此回调方在Saving的工作中
 *
 */
public interface LocationUpdateObserver {

    void onSaveLocation(LocationInfo location);

}
