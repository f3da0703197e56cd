// Stand-in for the AMap location client: reports the position that setPosition or the system property "stubs.location" ("lat,lng") gives, else an error.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** Error code of a fix when no position was set. */
    public static final int ERROR_NO_POSITION = 4;

    private static volatile Position position;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Runnable tick;

    public AMapLocationClient(Context context) {
    }

    /** Sets the position (GCJ-02) that the next fixes report; null clears it. */
    public static void setPosition(Position p) {
        position = p;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** One fix at once, then one every interval unless the option asks for one only. */
    public void startLocation() {
        stopLocation();
        final AMapLocationClientOption o = option;
        tick = new Runnable() {
            @Override
            public void run() {
                if (tick != this) {
                    return;
                }
                AMapLocationListener l = listener;
                if (l != null) {
                    l.onLocationChanged(fix(o.needAddress));
                }
                if (tick == this && !o.onceLocation && o.interval > 0) {
                    handler.postDelayed(this, o.interval);
                }
            }
        };
        handler.post(tick);
    }

    public void stopLocation() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }

    /** Stops the fixes and drops the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation fix(boolean withAddress) {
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
        if (p == null) {
            return new AMapLocation(ERROR_NO_POSITION, "no position set");
        }
        AMapLocation l = new AMapLocation(0, "success");
        l.latitude = p.latitude;
        l.longitude = p.longitude;
        if (withAddress) {
            l.province = p.province;
            l.city = p.city;
            l.cityCode = p.cityCode;
            l.district = p.district;
            l.address = p.address;
        }
        return l;
    }

    /** A position to report, with its address parts. */
    public static class Position {
        public final double latitude;
        public final double longitude;
        public String province;
        public String city;
        public String cityCode;
        public String district;
        public String address;

        public Position(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
