/*
 * Callback contract for asynchronous results: either one success value, or an error code, message
 * and cause. MainThreadCallback forwards each call to the wrapped callback through
 * UI_Utils.runOnUiThread, so the caller's code runs on the UI thread even when the result arrives
 * on a background thread.
 */
package app.onlineconfig;

import com.solnorix.utils.UI_Utils;

public interface ResponseCallback<T> {

    void onResponse(T result);

    void onError(String msgCode, String msgData, Throwable throwable);

    class MainThreadCallback<T> implements ResponseCallback<T> {
        private final ResponseCallback<T> delegate;

        public MainThreadCallback(ResponseCallback<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResponse(final T result) {
            UI_Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    delegate.onResponse(result);
                }
            });
        }

        @Override
        public void onError(final String msgCode, final String msgData, final Throwable throwable) {
            UI_Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    delegate.onError(msgCode, msgData, throwable);
                }
            });
        }
    }

}
