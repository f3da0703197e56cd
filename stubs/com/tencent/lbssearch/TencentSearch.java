// Stand-in for the Tencent location web-service SDK's client: there is no service to ask, so each request fails through its listener.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.ExploreParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;

public class TencentSearch {

    /** Status passed to onFailure: the search service cannot be reached. */
    public static final int ERROR_NO_SERVICE = -1;
    public static final String NO_SERVICE_MESSAGE = "search service not available";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context, String key) {
    }

    public <T extends BaseObject> void search(SearchParam param, com.tencent.lbssearch.httpresponse.HttpResponseListener<T> listener) {
        fail(listener);
    }

    public <T extends BaseObject> void suggestion(SuggestionParam param, com.tencent.lbssearch.httpresponse.HttpResponseListener<T> listener) {
        fail(listener);
    }

    public <T extends BaseObject> void explore(ExploreParam param, com.tencent.lbssearch.httpresponse.HttpResponseListener<T> listener) {
        fail(listener);
    }

    public <T extends BaseObject> void geo2address(Geo2AddressParam param, com.tencent.lbssearch.httpresponse.HttpResponseListener<T> listener) {
        fail(listener);
    }

    public <T extends BaseObject> void address2geo(Address2GeoParam param, com.tencent.lbssearch.httpresponse.HttpResponseListener<T> listener) {
        fail(listener);
    }

    /**
     * The failure is posted to the main looper, so it always arrives after the request call has
     * returned, with status -1 and a null throwable; the SDK would send the request to the service
     * instead.
     */
    private void fail(final com.tencent.lbssearch.httpresponse.HttpResponseListener<?> listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(ERROR_NO_SERVICE, NO_SERVICE_MESSAGE, null);
            }
        });
    }
}
