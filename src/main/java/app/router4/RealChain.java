/*
 * Runs a list of interceptors in order, building one chain object per step. Calling proceed on the
 * chain at index i builds a successor at i+1 that carries the given URL and the same context and
 * callback, then hands it to interceptor i. That interceptor either calls proceed on the chain it
 * got to move on, or ends routing through the callback. The caller starts routing by calling
 * proceed on a chain at index 0.
 */
package app.router4;

import android.content.Context;

import androidx.annotation.NonNull;

import app.router2.RouterCompact;

import java.util.ArrayList;
import java.util.List;

public class RealChain implements Interceptor2.Chain {
    public List<Interceptor2> interceptors;
    public RouterCompact.ResultCallback callback;
    public int index;
    public String url;
    public Context context;

    public RealChain(List<Interceptor2> list, Context context, String url, RouterCompact.ResultCallback callback) {
        this(list, context, url, callback, 0);
    }

    public RealChain(@NonNull List<Interceptor2> list, Context context, @NonNull String url, RouterCompact.ResultCallback callback, int index) {
        // The list is copied, so changes the caller makes to its own list later do not reach this
        // chain or its successors.
        interceptors = new ArrayList<>();
        interceptors.addAll(list);
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RouterCompact.ResultCallback getCallback() {
        return callback;
    }

    @Override
    public void proceed(String url) {
        // Calling proceed past the last interceptor throws instead of ending quietly, e.g. a chain
        // at index 2 over two interceptors.
        if (index >= interceptors.size()) {
            throw new IndexOutOfBoundsException();
        }

        // The successor is built before the current interceptor runs, so the interceptor sees the
        // new URL and the next index.
        RealChain next = new RealChain(interceptors, context, url, callback, index + 1);
        Interceptor2 currentInterceptor = interceptors.get(index);
        currentInterceptor.intercept(next);
    }
}
