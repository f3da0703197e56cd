/*
 * Tracks calls that are in flight so they can all be cancelled together. Each enqueued call stays
 * in activeCalls until its wrapped callback fires; the wrapper removes it and then forwards to the
 * caller's callback. cancel() skips calls that are already cancelled and then empties the list.
 */
package network.call;

import androidx.annotation.NonNull;

import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import eh.CallCanceller;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks enqueued calls so they can all be cancelled at once.
 */
public class CallManager implements CallCanceller {

    /**
     * Copy-on-write, so cancel() can iterate safely while callbacks on other threads remove calls.
     */
    public CopyOnWriteArrayList<Call> activeCalls = new CopyOnWriteArrayList<>();

    @Override
    public void cancel() {
        for (Call call : activeCalls) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        // A cancelled call that reports back later only tries to remove an element that is already
        // gone, which has no effect.
        activeCalls.clear();
    }

    public void enqueueCall(@NonNull Call call, @NonNull Callback callback) {
        // Added before enqueue, so a callback that fires immediately still finds the call to
        // remove.
        activeCalls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                activeCalls.remove(call);
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                activeCalls.remove(call);
                callback.onResponse(call, response);
            }
        });
    }
}
