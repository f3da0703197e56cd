package regionsync;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * One request of the region service: the path and parameters to send, the host type to send them
 * to, and the type the answer is read into. RegionRequestManager sends it and calls onSuccess with
 * the answer, or onFailure, on the main thread.
 */
public abstract class RegionRequest<T> {

    public abstract HashMap<String, Object> getParams();

    public abstract String getPath();

    public abstract Type getResultType();

    /** The name of the host type (app.host.HostProvider) the path is resolved against. */
    public abstract String getHostType();

    public boolean isSecure() {
        return false;
    }

    public boolean isEncrypted() {
        return false;
    }

    public boolean showsProgress() {
        return false;
    }

    public abstract void onSuccess(T result);

    public void onFailure() {
    }
}
