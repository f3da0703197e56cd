/*
 * Sends a reverse-geocode query to a client taken from the provider in LocationConfigManager's
 * current config, passing on the listener set here. The provider is looked up per query, so a
 * config given to init later still applies. Without a provider, the listener gets a failure result
 * on the calling thread before the call returns.
 */
package com.lorvonix.lib.location;

import android.content.Context;

import com.lorvonix.lib.location.provider.ReGeocodeSearchClientProvider;
import com.lorvonix.lib.location.service.regeocode.OnReGeocodeResultListener;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeManager;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeQueryParam;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeResult;

/** Reverse geocoding through the configured search client. */
public class ReGeocodeManagerImpl implements ReGeocodeManager {
    private final Context context;
    /**
     * Read at query time, so it must be set before queryByParam to receive anything.
     */
    private OnReGeocodeResultListener listener;

    public ReGeocodeManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public ReGeocodeManager setReGeocodeResultListener(OnReGeocodeResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void queryByParam(ReGeocodeQueryParam param) {
        // Uses "DEFAULT" as a literal, separate from LocationManagerImpl.DEFAULT_SCENE.
        queryByParam("DEFAULT", param);
    }

    @Override
    public void queryByParam(String scene, ReGeocodeQueryParam param) {
        LogHelper.logReGeocodeScene(scene);
        ReGeocodeSearchClientProvider provider = LocationConfigManager.get().getReGeocodeSearchClientProvider();
        // With no listener set, the missing provider goes unreported.
        if (provider == null) {
            if (listener != null) {
                ReGeocodeResult r = new ReGeocodeResult();
                r.setSuccess(false);
                r.setErrorMessage("no regeocode client");
                listener.onReGeocodeResult(r);
            }
            return;
        }
        // A new client is requested on every query, using the constructor's context.
        com.lorvonix.lib.location.service.regeocode.IReGeocodeSearchClient client = provider.getReGeocodeSearchClient(context);
        client.setReGeocodeResultListener(listener);
        client.queryByParam(param);
    }
}
