// Stand-in for the AMap services SDK's place.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    /**
     * Never set in this stub, so both getters return null.
     */
    private String provinceName;
    private String cityName;

    public PoiItem(String title, LatLonPoint latLonPoint, String snippet) {
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }
}
