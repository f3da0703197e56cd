/*
 * Adapts the scene-less POI search API to PoiSearchManagerWithSceneImpl, which is created with the
 * given Context and receives every call. Searches made without a scene use the scene "DEFAULT",
 * and listener setters are forwarded unchanged, so listener state lives in the delegate.
 */
package com.lorvonix.lib.location;

import android.content.Context;

import com.lorvonix.lib.location.service.poi.OnPoiSearchResultListener;
import com.lorvonix.lib.location.service.poi.PoiSearchManager;
import com.lorvonix.lib.location.service.poi.PoiSearchQueryParam;

public class PoiSearchManagerImpl implements PoiSearchManager {

    public PoiSearchManagerWithSceneImpl mPoiSearchManagerWithScene;

    public PoiSearchManagerImpl(Context context) {
        this.mPoiSearchManagerWithScene = new PoiSearchManagerWithSceneImpl(context);
    }

    @Override
    public PoiSearchManager setPoiSearchResultListener(OnPoiSearchResultListener poiSearchResultListener) {
        mPoiSearchManagerWithScene.setPoiSearchResultListener(poiSearchResultListener);
        // Returns this rather than the delegate so calls can be chained on this manager.
        return this;
    }

    @Override
    public void setOnPoiSearchResultListener(OnPoiSearchResultListener poiSearchResultListener) {
        mPoiSearchManagerWithScene.setOnPoiSearchResultListener(poiSearchResultListener);
    }

    @Override
    public void poiSearchByQueryParam(PoiSearchQueryParam poiSearchQueryParam) {
        // A search without a scene is logged and handled under the fixed scene "DEFAULT".
        poiSearchByQueryParam("DEFAULT", poiSearchQueryParam);
    }

    @Override
    public void poiSearchByQueryParam(String scene, PoiSearchQueryParam poiSearchQueryParam) {
        mPoiSearchManagerWithScene.poiSearchByQueryParam(scene, poiSearchQueryParam);
    }

}
