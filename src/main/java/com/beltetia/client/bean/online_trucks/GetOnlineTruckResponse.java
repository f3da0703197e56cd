/*
 * Keeps only the page's element list; it is null until set, so check it before looping over it or
 * taking its size.
 */
package com.beltetia.client.bean.online_trucks;

import java.io.Serializable;
import java.util.List;

/**
 * A page of online trucks.
 */
public class GetOnlineTruckResponse implements Serializable {

    private List<OnlineTruck> elements;

    public List<OnlineTruck> getElements() {
        return elements;
    }

    public void setElements(List<OnlineTruck> elements) {
        this.elements = elements;
    }
}
