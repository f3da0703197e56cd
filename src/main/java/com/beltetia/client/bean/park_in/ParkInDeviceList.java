package com.beltetia.client.bean.park_in;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the devices of a park.
 */
public class ParkInDeviceList implements Serializable {

    private List<ParkInDeviceItem> datas;

    public List<ParkInDeviceItem> getDatas() {
        return datas;
    }

    public void setDatas(List<ParkInDeviceItem> datas) {
        this.datas = datas;
    }
}
