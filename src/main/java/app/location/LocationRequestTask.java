/*
 * Asks the location service for a single fix. On success the fix is wrapped in an AddressComponent
 * and handed to LocationCache, which may also persist the matching city region. The outcome is
 * only logged.
 */
package app.location;

import com.solnorix.model.AddressComponent;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.lorvonix.lib.location.LocationServiceImpl;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.OnLocationResultListener;

import location.LocationCache;

import toast.ToastHelper;

/**
 * 请求定位任务。
 */
public class LocationRequestTask {

    public static final String TAG = "WRequestLocationTask";
    /**
     * 屏幕是否显示toast。
     */
    public boolean mShowPrompt;

    public LocationRequestTask(boolean showPrompt) {
        mShowPrompt = showPrompt;
    }

    public void execute() {
        // The request is made with the application context, so no activity is held by the
        // callback.
        LocationServiceImpl.get().getLocationManager().locateOnce(AppContext.getContext(), new OnLocationResultListener() {

            @Override
            public void onGetLocationResult(LocationInfo location) {
                if (location.isSuccess()) {
                    // The location is cached before success is reported, so the cache already
                    // holds the new fix when succeed runs.
                    storeUserAddress(location);
                    LocationRequestTask.this.succeed();
                    stopLocation();
                } else {
                    LocationRequestTask.this.failed();
                }
            }
        });
    }

    public void stopLocation() {

    }

    private void storeUserAddress(LocationInfo location) {
        if (location == null) {
            return;
        }
        LogUtil.i(TAG, "storeUserAddress location : " + location.getAddress());
        AddressComponent address = new AddressComponent(location);
        LocationCache.setCachedLocation(address);
    }

    public void failed() {
        LogUtil.e(TAG, "request location failed!");
    }

    /**
     * Shows a toast only when prompts were enabled at construction and the message is not blank.
     */
    public void showToast(String msg) {
        if (mShowPrompt && StringUtil.isNotBlank(msg)) {
            ToastHelper.getInstance().show(msg);
        }
    }

    public void succeed() {
        LogUtil.d(TAG, "request location success!");
    }
}
