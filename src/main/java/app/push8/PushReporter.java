/*
 * Registers the device's push token with the server through PushApi and lets only one registration
 * be in flight at a time. The static reporting flag is set to 1 before the request and cleared in
 * both the success and the error callback. Calls made while the flag is set return at once and are
 * not queued.
 */
package app.push8;

import android.util.Log;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmSilentCallback;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

public class PushReporter {
    public static final String TAG = "Push.Reporter";
    public static final boolean DEBUG = false;
    public static final boolean VERBOSE = DEBUG;

    public static final Object LOCK = new Object();

    public static volatile int reporting = 0;

    public static int setReporting(int reporting) {
        PushReporter.reporting = reporting;
        return reporting;
    }

    public interface ReportCallback {
        void onReported();
    }

    public static void report(String token, final ReportCallback callback) {
        // This unlocked check skips the lock when a report is already running. The second check
        // inside LOCK stops two threads that both passed this one from sending twice.
        if (reporting > 0) {
            return;
        }

        synchronized (LOCK) {
            if (reporting > 0) {
                return;
            }
            reporting = 1;
        }

        RegisterDeviceBody.Snapshot snapshot = new RegisterDeviceBody.Snapshot(token);
        final RegisterDeviceBody params = new RegisterDeviceBody(snapshot);

        PushApi pushApi = ServiceManager.getService(PushApi.class);
        Call<RegisterResponse> call = pushApi.registerDevice(params);
        call.enqueue(new YmmSilentCallback<RegisterResponse>() {
            @Override
            public void onBizSuccess(RegisterResponse response) {
                setReporting(0);
                Log.d(TAG, "report success " + response.toString());
                if (callback != null) {
                    callback.onReported();
                }

            }

            @Override
            public void onError(Call<RegisterResponse> call, ErrorInfo errorInfo) {
                // Clears the flag so a later call can retry, but the caller's callback is not
                // invoked on failure.
                setReporting(0);
            }
        });
    }

}
