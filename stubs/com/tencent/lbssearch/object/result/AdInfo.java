// Stand-in for the Tencent location web-service SDK's administrative area of a place.
package com.tencent.lbssearch.object.result;

public class AdInfo {
    public String province;
    public String city;
    public String district;
    public String adcode;
    public String city_code;
}
