/*
 * Integer codes for the three location modes that FentaDexLocOptions.locMode accepts.
 */
package com.fentadex.logistics.lbs;

public class FentadexLocationMode {

    //省点模式
    public static final int BATTERY_SAVING = 0;
    //仅设备不请求网络
    public static final int DEVICE_SENSORS = 1;
    //高精度
    public static final int HIGHT_ACCURACY = 2;

}
