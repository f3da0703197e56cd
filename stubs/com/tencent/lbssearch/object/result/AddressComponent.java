// Stand-in for the Tencent location web-service SDK's address parts.
package com.tencent.lbssearch.object.result;

public class AddressComponent {
    public String province;
    public String city;
    public String district;
    public String street;
    public String street_number;
}
