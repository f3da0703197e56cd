// Stand-in for the Baidu location SDK's fix: getLocType tells a GPS fix from a failure (the stand-in's own type values).
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {

    /** No position was set for the stand-in client. */
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeCriteriaException = 3;
    public static final int TypeNetWorkException = 4;
    public static final int TypeOffLineLocationFail = 5;

    int locType = TypeNone;
    double latitude;
    double longitude;
    float radius;
    float speed;
    float direction;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;
    String addrStr;
    private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getTime() {
        return time;
    }

    /** The carrier is unknown on the stand-in. */
    public int getOperators() {
        return 0;
    }
}
