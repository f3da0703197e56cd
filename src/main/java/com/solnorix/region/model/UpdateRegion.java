package com.solnorix.region.model;

/**
 * One changed row of the region table, as the region update service sends it; lat and lng are
 * decimal degrees as text.
 */
public class UpdateRegion {
    public long id;
    public String name;
    public long parentId;
    public int level;
    public String lat;
    public String lng;
    public int status;
    public int updateType;
}
