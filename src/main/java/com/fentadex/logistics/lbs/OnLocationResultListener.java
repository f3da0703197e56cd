/*
 * Receives a LocationInfo from a locator, including failures such as a locateOnce timeout.
 */
package com.fentadex.logistics.lbs;

/**
 * 位置结果监听器 在有结果有异常发生的情况下回调
 *
 *
 */
public interface OnLocationResultListener {

    void onGetLocationResult(LocationInfo loc);

}
