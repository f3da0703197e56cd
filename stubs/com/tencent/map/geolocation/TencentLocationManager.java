// Stand-in for the Tencent location SDK's manager: reports the position that setPosition or the system property "stubs.location" ("lat,lng") gives, else an error.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    /** Error passed to the listener when no position was set. */
    public static final int ERROR_NO_POSITION = 404;

    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;
    private static volatile Position position;

    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    /** Sets the position (GCJ-02) that the next fixes report; null clears it. */
    public static void setPosition(Position p) {
        position = p;
    }

    /** Starts the fixes: one at once, then one every interval; returns 0 (accepted). */
    public synchronized int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener,
                                                   Looper looper) {
        // This always returns 0 below, whereas the SDK can return a nonzero code when the key or
        // the app's setup is wrong.
        removeUpdates(listener);
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        final long interval = request == null ? 0 : request.getInterval();
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                synchronized (TencentLocationManager.this) {
                    if (updates.get(listener) != this) {
                        return;
                    }
                }
                Position p = current();
                if (p == null) {
                    listener.onLocationChanged(null, ERROR_NO_POSITION, "no position set");
                } else {
                    listener.onLocationChanged(p.fix(), 0, "OK");
                }
                if (interval > 0) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        updates.put(listener, tick);
        handler.post(tick);
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        updates.remove(listener);
    }

    private static Position current() {
        if (position != null) {
            return position;
        }
        String s = System.getProperty("stubs.location");
        if (s == null) {
            return null;
        }
        String[] parts = s.split(",");
        try {
            return new Position(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A position to report, with its address parts. */
    public static class Position {
        public final double latitude;
        public final double longitude;
        public float accuracy = 10;
        public String province;
        public String city;
        public String district;
        public String town;
        public String street;
        public String streetNo;
        public String address;
        public String name;

        public Position(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * The provider is always "gps", the speed 0 and the direction NaN here, whatever the
         * position, where a real fix reports its source and movement.
         */
        TencentLocation fix() {
            final long time = System.currentTimeMillis();
            return new TencentLocation() {
                public double getLatitude() { return latitude; }
                public double getLongitude() { return longitude; }
                public float getAccuracy() { return accuracy; }
                public String getProvider() { return "gps"; }
                public String getProvince() { return province; }
                public String getCity() { return city; }
                public String getDistrict() { return district; }
                public String getTown() { return town; }
                public String getStreet() { return street; }
                public String getStreetNo() { return streetNo; }
                public String getAddress() { return address; }
                public String getName() { return name; }
                public long getTime() { return time; }
                public float getSpeed() { return 0; }
                public double getDirection() { return Double.NaN; }
            };
        }
    }
}
