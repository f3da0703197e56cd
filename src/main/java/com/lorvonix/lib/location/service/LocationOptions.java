/*
 * Value object that describes a location request, built through Builder and compared by value.
 * equals and hashCode cover all nine fields, so options can key maps; changing an object after it
 * is stored as a key would break lookup. Only timeOut and locInterval have setters on the object
 * itself, and the other fields are fixed once built.
 */
package com.lorvonix.lib.location.service;

/**
 * How to locate: mode (0 high accuracy, 1 battery saving, 2 device only... as the client reads
 * it), timeout and interval in ms, coordinate type, whether an address is wanted, and whether a
 * fix younger than maxTempTime may be answered from memory. Equal options share one request.
 */
public class LocationOptions {
    private int locMode;
    /**
     * Defaults kept when the Builder leaves a field unset: a 20000 ms timeout, ignoreKillProcess
     * true, coorType "gcj02" and needAddress true. The other fields start at 0, false or null.
     */
    private int timeOut = 20000;
    private int locInterval;
    private boolean ignoreKillProcess = true;
    private String coorType = "gcj02";
    private boolean needAddress = true;
    /**
     * tempEnable and maxTempTime together control LocateCachePreFilter; with tempEnable false the
     * cache is skipped whatever maxTempTime holds.
     */
    private boolean tempEnable;
    private long maxTempTime;
    private String sourceName;

    public int getLocMode() {
        return locMode;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Changes a field that equals and hashCode read, so the hash of these options changes too.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getLocInterval() {
        return locInterval;
    }

    /**
     * Like setTimeOut, this changes what equals and hashCode see.
     */
    public void setLocInterval(int locInterval) {
        this.locInterval = locInterval;
    }

    public boolean isIgnoreKillProcess() {
        return ignoreKillProcess;
    }

    public String getCoorType() {
        return coorType;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isTempEnable() {
        return tempEnable;
    }

    public long getMaxTempTime() {
        return maxTempTime;
    }

    /** The client provider to use by name; null for the default one. */
    public String getSourceName() {
        return sourceName;
    }

    /**
     * coorType and sourceName are compared with Objects.equals, so two null values match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationOptions)) {
            return false;
        }
        LocationOptions that = (LocationOptions) o;
        return locMode == that.locMode && timeOut == that.timeOut && locInterval == that.locInterval
                && ignoreKillProcess == that.ignoreKillProcess && needAddress == that.needAddress
                && tempEnable == that.tempEnable && maxTempTime == that.maxTempTime
                && java.util.Objects.equals(coorType, that.coorType)
                && java.util.Objects.equals(sourceName, that.sourceName);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal options get equal hash codes.
        return java.util.Objects.hash(locMode, timeOut, locInterval, ignoreKillProcess, coorType, needAddress,
                tempEnable, maxTempTime, sourceName);
    }

    /**
     * Setters write into one private options object and return the builder for chaining.
     */
    public static class Builder {
        private final LocationOptions o = new LocationOptions();

        public Builder setLocMode(int locMode) {
            o.locMode = locMode;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            o.timeOut = timeOut;
            return this;
        }

        public Builder setLocInterval(int interval) {
            o.locInterval = interval;
            return this;
        }

        public Builder setIgnoreKillProcess(boolean ignore) {
            o.ignoreKillProcess = ignore;
            return this;
        }

        public Builder setCoorType(String coorType) {
            o.coorType = coorType;
            return this;
        }

        public Builder setNeedAddress(boolean needAddress) {
            o.needAddress = needAddress;
            return this;
        }

        public Builder setTempEnable(boolean tempEnable) {
            o.tempEnable = tempEnable;
            return this;
        }

        public Builder setMaxTempTime(long maxTempTime) {
            o.maxTempTime = maxTempTime;
            return this;
        }

        public Builder setSourceName(String sourceName) {
            o.sourceName = sourceName;
            return this;
        }

        /**
         * Returns a fresh copy, so later setter calls on the builder do not change options already
         * built, and one builder can make several options objects.
         */
        public LocationOptions build() {
            LocationOptions copy = new LocationOptions();
            copy.locMode = o.locMode;
            copy.timeOut = o.timeOut;
            copy.locInterval = o.locInterval;
            copy.ignoreKillProcess = o.ignoreKillProcess;
            copy.coorType = o.coorType;
            copy.needAddress = o.needAddress;
            copy.tempEnable = o.tempEnable;
            copy.maxTempTime = o.maxTempTime;
            copy.sourceName = o.sourceName;
            return copy;
        }
    }
}
