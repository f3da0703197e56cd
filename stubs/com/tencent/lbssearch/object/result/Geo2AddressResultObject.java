// Stand-in for the Tencent location web-service SDK's reverse-geocoding answer.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public String address;
        public FormattedAddresses formatted_addresses;
        public AddressComponent address_component;
        public AdInfo ad_info;
        public AddressReference address_reference;
        public List<Poi> pois;
    }

    public static class FormattedAddresses {
        public String recommend;
    }

    public static class AddressReference {
        public Area town;
    }

    public static class Area {
        public String title;
    }
}
