/*
 * Sends a geocode query to a client taken from the provider in LocationConfigManager's current
 * config, passing on the listener set here. The provider is looked up on every query, so a config
 * given to init after this object was made still applies. Without a provider, the listener gets a
 * failure result on the calling thread before queryByParam returns.
 */
package com.lorvonix.lib.location;

import android.content.Context;

import com.lorvonix.lib.location.provider.GeocodeSearchClientProvider;
import com.lorvonix.lib.location.service.geocode.GeocodeManager;
import com.lorvonix.lib.location.service.geocode.GeocodeQueryParam;
import com.lorvonix.lib.location.service.geocode.GeocodeResult;
import com.lorvonix.lib.location.service.geocode.IGeocodeSearchClient;
import com.lorvonix.lib.location.service.geocode.OnGeocodeResultListener;

/** Geocoding through the configured search client. */
public class GeocodeManagerImpl implements GeocodeManager {
    private final Context context;
    /**
     * Read when the query runs, so it must be set before queryByParam. If it is null when no
     * provider is configured, the failure goes unreported.
     */
    private OnGeocodeResultListener listener;

    public GeocodeManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public GeocodeManager setGeocodeResultListener(OnGeocodeResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void queryByParam(GeocodeQueryParam param) {
        // Uses the same "DEFAULT" scene as LocationManagerImpl, but as a separate literal.
        queryByParam("DEFAULT", param);
    }

    @Override
    public void queryByParam(String scene, GeocodeQueryParam param) {
        LogHelper.logGeocodeScene(scene);
        GeocodeSearchClientProvider provider = LocationConfigManager.get().getGeocodeSearchClientProvider();
        // The failure result carries only success false and the message; nothing is sent to a
        // client.
        if (provider == null) {
            if (listener != null) {
                GeocodeResult r = new GeocodeResult();
                r.setSuccess(false);
                r.setErrorMessage("no geocode client");
                listener.onGeocodeResult(r);
            }
            return;
        }
        // A client is requested from the provider on every query, using the context given to the
        // constructor.
        IGeocodeSearchClient client = provider.getGeocodeSearchClient(context);
        client.setGeocodeResultListener(listener);
        client.queryByParam(param);
    }
}
