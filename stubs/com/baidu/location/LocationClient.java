// Stand-in for the Baidu location client: reports the position that setPosition or the system property "stubs.location" ("lat,lng") gives, else a failure (TypeNone).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fixes run on the main looper, so listeners are called on the main thread. Unlike Baidu's client,
 * no GPS, Wi-Fi or cell data is read, the context is not kept, and the option's coordinate type,
 * GPS flag and timeout have no effect.
 */
public class LocationClient {

    private static volatile Position position;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private Runnable tick;

    public LocationClient(Context context) {
    }

    /** Sets the position (in the option's coordinate type) that the next fixes report; null clears it. */
    public static void setPosition(Position p) {
        position = p;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }


    /** One fix at once, then one every scan span when it is 1000 ms or more. */
    public void start() {
        stop();
        final int span = option.scanSpan;
        tick = new Runnable() {
            @Override
            public void run() {
                if (tick != this) {
                    return;
                }
                deliver();
                if (tick == this && span >= 1000) {
                    handler.postDelayed(this, span);
                }
            }
        };
        handler.post(tick);
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }

    /** One more fix while started. */
    public void requestLocation() {
        if (tick == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        BDLocation l = fix(option.needAddress);
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(l);
        }
    }

    private static BDLocation fix(boolean withAddress) {
        Position p = position;
        if (p == null) {
            String s = System.getProperty("stubs.location");
            if (s != null) {
                try {
                    String[] parts = s.split(",");
                    p = new Position(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (RuntimeException e) {
                    p = null;
                }
            }
        }
        BDLocation l = new BDLocation();
        if (p == null) {
            return l;
        }
        // Any set position is reported as a GPS fix, whatever the location mode.
        l.locType = BDLocation.TypeGpsLocation;
        l.latitude = p.latitude;
        l.longitude = p.longitude;
        l.radius = p.radius;
        if (withAddress) {
            l.province = p.province;
            l.city = p.city;
            l.district = p.district;
            l.street = p.street;
            l.streetNumber = p.streetNumber;
            l.addrStr = p.address;
        }
        return l;
    }

    /** A position to report, with its address parts. */
    public static class Position {
        public final double latitude;
        public final double longitude;
        public float radius = 10;
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
        public String address;

        public Position(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
