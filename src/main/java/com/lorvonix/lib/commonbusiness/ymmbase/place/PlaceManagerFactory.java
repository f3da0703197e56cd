/*
 * Hands out one shared PlaceManager, created when the class loads.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.place;

public final class PlaceManagerFactory {
    private static final PlaceManager NORMAL = new PlaceManager();

    private PlaceManagerFactory() {
    }

    public static PlaceManager getNormal() {
        return NORMAL;
    }
}
