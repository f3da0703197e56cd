package model;

/**
 * A map app the web page can hand a route to (MapAppRequestHandler).
 */
public interface MapAppEntry {
    boolean route(String startName, String startLat, String startLng, String endName, String endLat, String endLng);
}
