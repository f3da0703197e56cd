/*
 * Wraps one page of park-in rows in datas; the list is stored and returned by reference and is
 * null if never set.
 */
package com.beltetia.client.bean.park_in;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the park-in list.
 */
public class ParkInList implements Serializable {

    private List<ParkInListInfo> datas;

    public List<ParkInListInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<ParkInListInfo> datas) {
        this.datas = datas;
    }
}
