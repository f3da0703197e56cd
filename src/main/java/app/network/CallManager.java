/*
 * Keeps each call started through enqueueCall until it completes, so that a lifecycle event can
 * cancel every call still in flight. The caller's callback is wrapped so the call is dropped from
 * the list before the callback runs.
 */
package app.network;

import androidx.annotation.NonNull;

import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import java.util.concurrent.CopyOnWriteArrayList;

import app.lifecycle.LifecycleListener;

public class CallManager implements LifecycleListener {

    /**
     * Copy-on-write, so the cancel loop can iterate while completion callbacks remove entries.
     */
    public CopyOnWriteArrayList<Call> activeCalls = new CopyOnWriteArrayList<>();

    @Override
    public void onLifecycleEvent() {
        for (Call call : activeCalls) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        activeCalls.clear();
    }


    public void enqueueCall(@NonNull Call call, @NonNull Callback callback) {
        // Added before enqueue, so a call that completes at once is still found and removed.
        activeCalls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable cause) {
                // Uses the call handed to the callback, which shadows the outer parameter.
                activeCalls.remove(call);
                callback.onFailure(call, cause);
            }

            @Override
            public void onResponse(Call call, Response response) {
                activeCalls.remove(call);
                callback.onResponse(call, response);
            }
        });
    }
}
