package com.solnorix.phantom.plugin.amap.service.interfaces;

/**
 * A handle or listener of the map plugin's interface; the plugin implements it.
 */
public interface IMapPolygon {
}
