// Stand-in for the Tencent location web-service SDK's nearby-places request.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ExploreParam {

    public enum Policy {
        SHARE_LOCATION
    }

    public static class Nearby {
        private final LatLng center;
        private final int radius;

        public Nearby(LatLng center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Nearby boundary;
    private Policy policy;
    private int pageSize;
    private int pageIndex;
    private String filter;

    public ExploreParam(Nearby boundary) {
        this.boundary = boundary;
    }

    public ExploreParam policy(Policy policy) {
        this.policy = policy;
        return this;
    }

    public ExploreParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ExploreParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public ExploreParam filter(String filter) {
        this.filter = filter;
        return this;
    }
}
