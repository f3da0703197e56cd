// Stand-in for the Tencent location web-service SDK's geocoding answer.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Address2GeoResultObject extends BaseObject {

    public Address2GeoResult result;

    public static class Address2GeoResult {
        public LatLng latLng;
        public AddressComponent address_components;
    }
}
