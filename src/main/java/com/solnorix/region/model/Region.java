package com.solnorix.region.model;

import java.io.Serializable;

/**
 * A province, city or county of the region table. Ids nest: province 11, city 1101, county
 * 110101; the parent and the level follow from the id unless set. lat and lng are degrees times
 * 1e6, as the table stores them.
 */
public class Region implements Serializable {

    private static final double COORDINATE_SCALE = 1e6;

    private long id;
    private String name;
    private int lat;
    private int lng;
    private int status = 1;
    private Integer level;
    private Long parent;

    public Region(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Region(long id, String name, int lat, int lng) {
        this(id, name);
        this.lat = lat;
        this.lng = lng;
    }

    public Region(long id, String name, int lat, int lng, int status) {
        this(id, name, lat, lng);
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLat() {
        return lat;
    }

    public int getLng() {
        return lng;
    }

    public double getLatitude() {
        return lat / COORDINATE_SCALE;
    }

    public double getLongitude() {
        return lng / COORDINATE_SCALE;
    }

    public int getStatus() {
        return status;
    }

    /** 0 province, 1 city, 2 county (as the region table's level column). */
    public int getLevel() {
        if (level != null) {
            return level;
        }
        if (id > 110000) {
            return 2;
        }
        return id > 1100 ? 1 : 0;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The id one level up; 0 for a province. */
    public long getParent() {
        if (parent != null) {
            return parent;
        }
        return id >= 1000 ? id / 100 : 0;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        return name;
    }
}
