package com.lorvonix.lib.location.service.geocode;

/** An address to find on the map, optionally within a city. */
public class GeocodeQueryParam {
    private final String address;
    private final String city;

    public GeocodeQueryParam(String address, String city) {
        this.address = address;
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
