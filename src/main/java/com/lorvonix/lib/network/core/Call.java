/*
 * Wraps a Retrofit call so that results arrive as this package's Response and Callback types. Both
 * asynchronous outcomes are posted to the main looper and dropped if the wrapped call was
 * cancelled by the time they run, which is what makes lifecycle cancellation silent. The owner
 * form of enqueue first hooks destruction, through an AndroidX lifecycle observer or
 * application-wide activity callbacks for a plain Activity, so that destruction calls cancel; then
 * it enqueues as usual.
 */
package com.lorvonix.lib.network.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;

/**
 * A request made through ServiceManager. Answers come on the main thread. enqueue(owner, cb) ties
 * the call to an Activity or LifecycleOwner: when it is destroyed the call is cancelled and the
 * callback is not called.
 */
public class Call<T> implements Cloneable {
    /**
     * Created on the main looper when the class loads, so every callback runs on the main thread,
     * whatever thread enqueue was called from.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final retrofit2.Call<T> call;

    public Call(retrofit2.Call<T> call) {
        this.call = call;
    }

    public Request request() {
        return new Request(call.request());
    }

    /**
     * Blocks the calling thread; a non-2xx reply still returns a Response, while network errors
     * throw.
     */
    public Response<T> execute() throws IOException {
        return new Response<>(call.execute());
    }

    /** execute, with any failure returned as null. */
    public Response<T> executeSafely() {
        // Catches every Exception, including the IllegalStateException thrown for an already
        // executed call, so null stands for any failure, not only I/O.
        try {
            return execute();
        } catch (Exception e) {
            return null;
        }
    }

    public void enqueue(final Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, final retrofit2.Response<T> response) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cancel check runs on the main thread at delivery time, so a cancel
                        // made after the network answer arrived but before this post runs still
                        // suppresses the callback.
                        if (callback != null && !call.isCanceled()) {
                            callback.onResponse(Call.this, new Response<>(response));
                        }
                    }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, final Throwable t) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && !call.isCanceled()) {
                            callback.onFailure(Call.this, t);
                        }
                    }
                });
            }
        });
    }

    /** enqueue, cancelled when owner (an Activity or LifecycleOwner) is destroyed. */
    public void enqueue(Object owner, Callback<T> callback) {
        // LifecycleOwner is tested first, so an AndroidX ComponentActivity takes this branch
        // rather than the Activity one.
        if (owner instanceof LifecycleOwner) {
            final Lifecycle lifecycle = ((LifecycleOwner) owner).getLifecycle();
            // An owner that is already destroyed means the request is never sent and the callback
            // never runs.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        cancel();
                        // The observer removes itself after cancelling, so the lifecycle stops
                        // holding this Call.
                        lifecycle.removeObserver(this);
                    }
                }
            });
        } else if (owner instanceof Activity) {
            final Activity activity = (Activity) owner;
            // A finishing Activity is treated like a destroyed one: nothing is sent.
            if (activity.isFinishing()) {
                return;
            }
            final Application app = activity.getApplication();
            if (app != null) {
                // When getApplication returns null, no watcher is registered and the request is
                // still sent, just without cancellation on destroy.
                app.registerActivityLifecycleCallbacks(new DestroyWatcher(activity, app));
            }
        }
        // Any other owner, null included, gets a plain enqueue with no lifecycle tie.
        enqueue(callback);
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public Call<T> clone() {
        // Wraps a fresh clone of the Retrofit call, which can be run again; lifecycle hooks made
        // for this instance do not carry over.
        return new Call<>(call.clone());
    }

    /**
     * Application callbacks fire for every activity, so the identity check picks out the owner,
     * and unregistering stops the Application from holding that Activity after it is destroyed.
     */
    private final class DestroyWatcher implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Application app;

        DestroyWatcher(Activity activity, Application app) {
            this.activity = activity;
            this.app = app;
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                cancel();
                app.unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle b) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }
    }
}
