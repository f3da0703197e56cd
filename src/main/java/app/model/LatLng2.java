package app.model;

/**
 * 定位坐标
 */
public final class LatLng2 {

    /** 纬度 */
    public double latitude;
    /** 经度 */
    public double longitude;

}
