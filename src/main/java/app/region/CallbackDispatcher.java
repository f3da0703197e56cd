/*
 * Lazily created shared dispatcher that forwards a finished RegionTask to the one ResultCallback
 * registered at the time; setCallback replaces any earlier callback, and dispatch does nothing
 * before a callback is set or after clearCallback.
 */
package app.region;

/**
 * dispatch result
 */
public class CallbackDispatcher {
    public volatile static CallbackDispatcher instance;
    public ResultCallback callback;

    public static CallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (null == instance) {
                    instance = new CallbackDispatcher();
                }
            }
        }
        return instance;
    }


    public void dispatch(RegionTask result) {
        if (null != callback) {
            callback.onResult(result);
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }
}
