/*
 * Defines one routing step and the chain it receives, which carries the context, URL and result
 * callback, plus a proceed call that passes a URL onward.
 */
package app.router4;

import android.content.Context;

import app.router2.RouterCompact;

public interface Interceptor2 {
    void intercept(Chain chain);

    interface Chain {
        Context getContext();
        String getUrl();
        RouterCompact.ResultCallback getCallback();

        void proceed(String url);
    }
}
