// Stand-in for the Tencent location SDK's request: the update interval and the options the callers set.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private long interval = 10000;
    private boolean allowGPS;
    private boolean allowDirection;
    private int locMode;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        this.allowDirection = allowDirection;
        return this;
    }

    /**
     * Only stored here: no positioning in this stub reads the mode, GPS or direction options.
     */
    public TencentLocationRequest setLocMode(int locMode) {
        this.locMode = locMode;
        return this;
    }
}
