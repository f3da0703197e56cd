/*
 * Serializable entry for a navigation map app, holding its display status, package, download URL
 * and priority.
 */
package com.beltetia.client.map;

import android.support.annotation.NonNull;

import java.io.Serializable;

import com.solnorix.utils.base.thirdparty.Preconditions;

public class MapBean implements Serializable, Comparable<MapBean> {

    public ShowStatus show;

    public String name;
    public String pk;
    public String downloadUrl;
    public Integer priority;

    @Override
    public int compareTo(@NonNull MapBean o) {
        Preconditions.checkNotNull(o);
        return priority.compareTo(o.priority);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MapBean) {
            return priority.equals(((MapBean) o).priority);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return priority.hashCode();
    }
}
