/*
 * A process-wide singleton that holds the current publish's listener, sync config and info, plus a
 * start time and an offset used for a countdown. Values are only stored and returned, with no
 * checks.
 */
package app.priberex;

import app.util.XRayConfig;
import sync.SyncListener;
import sync.Syncer;

public class PublishState {
    public PribeRex listener;
    public Syncer config;
    public SyncListener info;
    public long startTime = -1L;
    public long timeOffset = 0L;
    public boolean legacyRollback = false;

    public static final PublishState INSTANCE = new PublishState();

    public static PublishState getInstance() {
        return INSTANCE;
    }

    /**
     * Divides by 1000 after subtracting now, rounding toward zero. With an effective start of now
     * - 10000 and an offset of 30000 the result is 20; any time already past gives 0.
     */
    public long getRemainingSeconds() {
        long seconds = (getEffectiveStartTime() + timeOffset - System.currentTimeMillis()) / 1000;
        if (seconds <= 0) {
            seconds = 0;
        }
        return seconds;
    }

    public PribeRex getListener() {
        return listener;
    }

    /**
     * A startTime of 0 or below, including the initial -1, is replaced by
     * XRayConfig.getPollingUpdateInterval().
     */
    public long getEffectiveStartTime() {
        return startTime <= 0 ? XRayConfig.getPollingUpdateInterval() : startTime;
    }

    public Syncer getConfig() {
        return config;
    }

    public SyncListener getInfo() {
        return info;
    }

    @Deprecated
    public boolean isLegacyRollback() {
        return legacyRollback;
    }

    public void setListener(PribeRex listener) {
        this.listener = listener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    @Deprecated
    public void setLegacyRollback(boolean legacyRollback) {
        this.legacyRollback = legacyRollback;
    }

    public void setConfig(Syncer config) {
        this.config = config;
    }

    public void setInfo(SyncListener info) {
        this.info = info;
    }
}
