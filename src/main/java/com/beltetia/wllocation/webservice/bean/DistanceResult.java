package com.beltetia.wllocation.webservice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One origin/destination pair of the distance web service: driving distance in metres and
 * duration in seconds, as strings.
 */
public class DistanceResult implements Serializable {

    @SerializedName("origin_id")
    private String originId;

    @SerializedName("dest_id")
    private String destId;

    private String distance;

    private String duration;

    public String getOriginId() {
        return originId;
    }

    public String getDestId() {
        return destId;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }
}
