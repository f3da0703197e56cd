/*
 * Settings that LogApi reads on every enqueue and flush. The defaults are ONLINE, no server URL
 * (so flush sends nothing) and a batch size of 20.
 */
package com.lorvonix.lib.statistics;

/** Where and how LogApi sends its logs. */
public class LogConfig {
    public enum State { DEV, ONLINE }

    private State state = State.ONLINE;
    private String serverUrl;
    private boolean uploadImmediate;
    /**
     * A value of 0 or less makes every enqueue send, since any queue size reaches it.
     */
    private int batchSize = 20;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isUploadImmediate() {
        return uploadImmediate;
    }

    public void setUploadImmediate(boolean uploadImmediate) {
        this.uploadImmediate = uploadImmediate;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }
}
