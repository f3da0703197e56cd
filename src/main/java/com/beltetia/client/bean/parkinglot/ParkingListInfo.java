/*
 * Holds one parking lot of the search list; most fields are public and read directly, while enable
 * and hasRoom are private behind accessors.
 */
package com.beltetia.client.bean.parkinglot;

import java.io.Serializable;

/**
 * One parking lot of the search list.
 */
public class ParkingListInfo implements Serializable {

    public long id;
    public long userId;
    public String parkingName;
    public String contacts;
    public String contactPhone;
    public String contactPhone2;
    public String address;
    public int totalBerthCount;
    /**
     * A plain int code here, whereas ParkingLotInfo holds a FeeRuleType and sends its ordinal.
     */
    public int feeRuleType;
    private boolean enable;
    /**
     * A boolean here, while ParkingLotInfo keeps hasRoom as an int.
     */
    private boolean hasRoom;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isHasRoom() {
        return hasRoom;
    }

    public void setHasRoom(boolean hasRoom) {
        this.hasRoom = hasRoom;
    }
}
