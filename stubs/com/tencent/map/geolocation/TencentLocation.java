// Stand-in for the Tencent location SDK's fix: the values of the position the stand-in manager was given.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    float getAccuracy();

    String getProvider();

    String getProvince();

    String getCity();

    String getDistrict();

    String getTown();

    String getStreet();

    String getStreetNo();

    String getAddress();

    String getName();

    long getTime();

    float getSpeed();

    double getDirection();
}
