/*
 * Carries one traffic incident as a float longitude and latitude, a nullable title and an int
 * type; getters come first and setters after, and each simply reads or overwrites its public
 * field.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapTrafficIncidentInfo {

    public float longitude;
    public float latitude;
    @Nullable
    public String title;
    public int type;

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * No range check is made, so any float, including NaN, is stored as given.
     */
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
