package com.beltetia.client.activity.map;

import java.io.Serializable;

/**
 * A place picked on the POI search screen (its title and GCJ-02 position), handed back to
 * AddressChoiceActivity and kept in the search history. Two results are equal when title and
 * position are.
 */
public class PoiResult implements Serializable {

    public String title;
    public double latitude;
    public double longitude;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PoiResult)) {
            return false;
        }
        PoiResult other = (PoiResult) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0
                && (title == null ? other.title == null : title.equals(other.title));
    }

    @Override
    public int hashCode() {
        return (title == null ? 0 : title.hashCode()) * 31 + Double.valueOf(latitude).hashCode() * 17
                + Double.valueOf(longitude).hashCode();
    }
}
