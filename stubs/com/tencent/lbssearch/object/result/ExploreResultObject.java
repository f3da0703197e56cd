// Stand-in for the Tencent location web-service SDK's nearby-places answer.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class ExploreResultObject extends BaseObject {

    public List<SearchResultData> data;

    public static class SearchResultData {
        public String title;
        public String address;
        public double distance;
        public AdInfo ad_info;
        public LatLng latLng;
    }
}
