// Stand-in for the Tencent location web-service SDK's place of a reverse-geocoding answer.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {
    public String title;
    public String address;
    public LatLng latLng;
}
