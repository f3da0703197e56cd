/*
 * Mutable place-search parameters whose setters return this, so one chain can build a query.
 * Defaults are radius 1000, page 1, a page size of 20 and the keyword strategy. The other fields
 * start at null, false or 0.0.
 */
package com.lorvonix.lib.location.service.poi;

/**
 * A place search: by keyword (in a city or near a point), or around a point within radius
 * metres. Strategy picks the kind: 0 keyword, 1 nearby, 2 suggestion.
 */
public class PoiSearchQueryParam {
    /**
     * Strategy values are stored as plain ints.
     */
    public static final int STRATEGY_KEYWORD = 0;
    public static final int STRATEGY_NEARBY = 1;
    public static final int STRATEGY_SUGGESTION = 2;

    private String keyword;
    private String city;
    /**
     * Only a flag held here; nothing in this class applies it.
     */
    private boolean limitCity;
    /**
     * Both stay 0.0 until setLatLon sets them together, and 0.0,0.0 is itself a valid point.
     */
    private double lat;
    private double lon;
    private int radius = 1000;
    /**
     * Neither value is checked, so zero or negative values pass on unchanged.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String category;
    private int poiSearchStrategy = STRATEGY_KEYWORD;

    public String getKeyword() {
        return keyword;
    }

    public PoiSearchQueryParam setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getCity() {
        return city;
    }

    public PoiSearchQueryParam setCity(String city) {
        this.city = city;
        return this;
    }

    public boolean isLimitCity() {
        return limitCity;
    }

    public PoiSearchQueryParam setLimitCity(boolean limitCity) {
        this.limitCity = limitCity;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public PoiSearchQueryParam setLatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        return this;
    }

    public int getRadius() {
        return radius;
    }

    public PoiSearchQueryParam setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public int getPageNum() {
        return pageNum;
    }

    public PoiSearchQueryParam setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public PoiSearchQueryParam setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public PoiSearchQueryParam setCategory(String category) {
        this.category = category;
        return this;
    }

    public int getPoiSearchStrategy() {
        return poiSearchStrategy;
    }

    /**
     * No range check is made, so values outside 0 to 2 are stored as given.
     */
    public PoiSearchQueryParam setPoiSearchStrategy(int strategy) {
        this.poiSearchStrategy = strategy;
        return this;
    }
}
