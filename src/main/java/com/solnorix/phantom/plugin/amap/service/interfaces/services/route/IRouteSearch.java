package com.solnorix.phantom.plugin.amap.service.interfaces.services.route;

import java.io.Serializable;

/**
 * Route search of the map plugin; the queries travel with their results.
 */
public interface IRouteSearch {

    class WalkRouteQuery implements Serializable {
    }

    class TruckRouteQuery implements Serializable {
    }
}
