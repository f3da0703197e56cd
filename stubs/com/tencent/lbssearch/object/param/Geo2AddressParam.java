// Stand-in for the Tencent location web-service SDK's reverse-geocoding request.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {

    public enum StreetNumberFormat {
        PIECE_ROAD_NAME
    }

    private final LatLng location;
    private boolean getPoi;
    private StreetNumberFormat streetNumberFormat;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    public Geo2AddressParam getPoi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    public Geo2AddressParam streetNumberFormat(StreetNumberFormat format) {
        this.streetNumberFormat = format;
        return this;
    }
}
