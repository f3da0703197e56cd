// Stand-in for the Baidu map controller: keeps the overlays and the centre; renders nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private LatLng center;

    BaiduMap() {
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /** The overlays on the map now. */
    public List<OverlayOptions> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** A centre update moves the centre; a pixel scroll has no effect on a map that is not drawn. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.center != null) {
            center = update.center;
        }
    }

    public void clear() {
        overlays.clear();
    }
}
