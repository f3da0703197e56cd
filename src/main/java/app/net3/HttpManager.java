/*
 * Holds one process-wide configuration, from which RequestTask takes a fallback listener and
 * response option whenever a task has none of its own.
 */
package app.net3;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.solnorix.http.HttpClientConfiguration;
import com.solnorix.http.bean.HttpHostProxy;

import net.jalvovia.callback.TaskListener;

public class HttpManager {

    public static final HttpManager INSTANCE = new HttpManager();

    public TaskListener callback;
    public ResponseOption responseHandler;
    public HttpClientConfiguration config;

    public static HttpManager getInstance () {
        return INSTANCE;
    }

    /**
     * Returns a new client on each call, unlike the one static client that RequestTask shares.
     */
    public AsyncHttpClient getDefaultConfig() {
        return new AsyncHttpClient(false, 80, 443);
    }

    public HttpClientConfiguration getConfig() {
        return config;
    }

    public ResponseOption getResponseHandler() {
        return responseHandler;
    }

    public TaskListener getCallback() {
        return callback;
    }

    public void init(Context context) {
    }

    /**
     * A null config is ignored and earlier values stay. Otherwise the listener and response option
     * that the config's getters return right now are stored, and RequestTask reads them as its
     * defaults.
     */
    public void setConfig(HttpClientConfiguration config) {
        if (config != null){
            this.config = config;
            this.callback = config.getDefaultTaskListener();
            this.responseHandler = config.getDefaultResponseOption();
        }
    }

    @Deprecated
    public void reset(){
    }

    public void release(){
    }

    public void onStart() {
    }

    public void setProxy(HttpHostProxy hostProxy) {
    }
}
