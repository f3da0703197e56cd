/*
 * Callback-based address lookup: the caller builds a Request from coordinates and a source, and
 * gets a LocationInfo back through ResultCallback.
 */
package com.lorvonix.lib.location.provider;

import com.lorvonix.lib.location.service.LocationInfo;

/** Fills in the address of a fix that came without one. */
public interface ILocationReGeoService {
    void request(Request request, ResultCallback callback);

    interface ResultCallback {
        void onResult(LocationInfo info);
    }

    /**
     * Immutable, since all three fields are final and set once in the constructor.
     */
    class Request {
        public final double latitude;
        public final double longitude;
        public final int source;

        public Request(double latitude, double longitude, int source) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.source = source;
        }
    }
}
