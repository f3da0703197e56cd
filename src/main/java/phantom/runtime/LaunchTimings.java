/*
 * Mutable holder for four timing values (load, start, check and copy) and a ready flag, reachable
 * through the public fields or the matching getters and setters; nothing here fixes a unit or
 * computes a value.
 */
package phantom.runtime;

public class LaunchTimings {

    public long loadTime;
    public long startTime;

    public long checkTime;
    public long copyTime;

    /**
     * Stays false until setReady or a direct field write changes it.
     */
    public boolean ready = false;

    public long getLoadTime() {
        return loadTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public long getCopyTime() {
        return copyTime;
    }

    public boolean isReady() {
        return ready;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public void setCopyTime(long copyTime) {
        this.copyTime = copyTime;
    }
}
