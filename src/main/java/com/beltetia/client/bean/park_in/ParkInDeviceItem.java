package com.beltetia.client.bean.park_in;

import java.io.Serializable;

/**
 * A device bound to a park: type and in/out flag codes, number, address and logic code.
 */
public class ParkInDeviceItem implements Serializable {

    public long id;
    public long parkId;
    public int type;
    public int flag;
    public String deviceNo;
    public String deviceIp;
    public int devicePort;
    public long deviceId;
}
