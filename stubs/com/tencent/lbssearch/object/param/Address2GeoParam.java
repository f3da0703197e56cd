// Stand-in for the Tencent location web-service SDK's geocoding request.
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {

    private final String address;
    private String region;

    public Address2GeoParam(String address) {
        this.address = address;
    }

    public Address2GeoParam region(String region) {
        this.region = region;
        return this;
    }
}
