// Stand-in for the AMap reverse-geocoding answer's address (all parts empty in the stand-in's answers).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private String formatAddress;
    private String province;
    private String city;
    private String cityCode;
    private String district;

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}
