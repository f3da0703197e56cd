// Stand-in for the Baidu map SDK's marker: position, anchor and image.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stores the settings without getters; no marker is ever drawn.
 */
public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
