package com.beltetia.client.bean.parkinglot;

import java.io.Serializable;

/**
 * Base data of the parking system: the vehicle lengths on offer, comma-separated.
 */
public class ParkingSystemBaseInfo implements Serializable {

    private String vehicleLengths;

    public String getVehicleLengths() {
        return vehicleLengths;
    }

    public void setVehicleLengths(String vehicleLengths) {
        this.vehicleLengths = vehicleLengths;
    }
}
