/*
 * Runs a place search with a client taken from the provider in LocationConfigManager's current
 * config, logging the scene first. A new client is obtained for each search and given the listener
 * and query before it starts. Without a provider, the listener gets a failure result on the
 * calling thread instead.
 */
package com.lorvonix.lib.location;

import android.content.Context;

import com.lorvonix.lib.location.provider.PoiSearchClientProvider;
import com.lorvonix.lib.location.service.poi.IPoiSearchClient;
import com.lorvonix.lib.location.service.poi.OnPoiSearchResultListener;
import com.lorvonix.lib.location.service.poi.PoiSearchQueryParam;
import com.lorvonix.lib.location.service.poi.PoiSearchResult;

/** Place search through the configured search client, logged under the caller's scene. */
public class PoiSearchManagerWithSceneImpl {
    private final Context context;
    private OnPoiSearchResultListener listener;

    public PoiSearchManagerWithSceneImpl(Context context) {
        this.context = context;
    }

    /**
     * Both setters write the same field, so whichever one is called last wins.
     */
    public void setPoiSearchResultListener(OnPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void setOnPoiSearchResultListener(OnPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void poiSearchByQueryParam(String scene, PoiSearchQueryParam param) {
        LogHelper.logPoiScene(scene);
        PoiSearchClientProvider provider = LocationConfigManager.get().getPoiSearchClientProvider();
        // With no listener set, the missing provider goes unreported.
        if (provider == null) {
            if (listener != null) {
                PoiSearchResult r = new PoiSearchResult();
                r.setSuccess(false);
                r.setErrorMessage("no poi search client");
                listener.onPoiSearchResult(r);
            }
            return;
        }
        // The listener and query param are set before startAsync, so the client has both when it
        // begins.
        IPoiSearchClient client = provider.getPoiSearchClient(context);
        client.setPoiSearchResultListener(listener);
        client.setQueryParam(param);
        client.startAsync();
    }
}
