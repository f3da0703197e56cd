// Stand-in for the AMap route search's BusRouteResult (callers only receive it; the stand-in never finds a route).
package com.amap.api.services.route;

public class BusRouteResult {
}
