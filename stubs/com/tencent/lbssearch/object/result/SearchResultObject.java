// Stand-in for the Tencent location web-service SDK's keyword search answer.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SearchResultObject extends BaseObject {

    public List<SearchResultData> data;
    public List<SuggestionResultObject.SubPoi> sub_pois;

    public static class SearchResultData {
        public String id;
        public String title;
        public String address;
        public AdInfo ad_info;
        public LatLng latLng;
    }
}
