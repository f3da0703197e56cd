// Stand-in for the Tencent location web-service SDK's keyword suggestion answer.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SuggestionResultObject extends BaseObject {

    public List<SuggestionData> data;
    public List<SubPoi> sub_pois;

    public static class SuggestionData {
        public String id;
        public String title;
        public String address;
        public String province;
        public String city;
        public String district;
        public String adcode;
        public LatLng latLng;
    }

    public static class SubPoi {
        public String parent_id;
        public String title;
        public String type;
        public LatLng latLng;
    }
}
