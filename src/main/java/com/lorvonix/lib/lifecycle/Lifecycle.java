/*
 * Forwards every activity lifecycle event the Application reports to each registered listener
 * whose type implements the matching ACTIVITIES interface. LISTENERS is shared static state:
 * Binder.listen adds to it, the LifecycleListen handle's quit removes from it, and the callback
 * that init registers reads it on every event. Listeners can be added before init; they are kept,
 * but they hear nothing until init has registered the callback. Listeners are called in the order
 * they were added.
 */
package com.lorvonix.lib.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorvonix.lib.lifecycle.interface_.ACTIVITIES;
import com.lorvonix.lib.lifecycle.interface_.LifecycleListen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide activity lifecycle listening. init registers with the Application once; listeners
 * added with activity().onAll().with(callback).listen() then hear the events their callback
 * implements (any of the ACTIVITIES interfaces).
 */
public final class Lifecycle {
    /**
     * Entries are typed as Object, and dispatch tests each one with instanceof per event. An
     * object implementing several interfaces (for example All) hears each of those events, and one
     * implementing none is stored but never called. The copy-on-write list lets a listener be
     * added or removed while a dispatch loop is running. The same object added twice is called
     * twice per event.
     */
    private static final List<Object> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Non-null once init has accepted an Application; it is the guard that keeps the callback from
     * being registered a second time.
     */
    private static Application sApplication;

    private Lifecycle() {
    }

    /**
     * synchronized, so two threads calling at once cannot both see null and register twice. A null
     * application is ignored and leaves init callable again. Once one has been accepted, later
     * calls are ignored, even with a different Application.
     */
    public static synchronized void init(Application application) {
        if (sApplication != null || application == null) {
            return;
        }
        sApplication = application;
        // One callback object fans out all seven events; nothing here unregisters it.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The loop walks a snapshot of the list, so a listener that quits during this
                // event still receives it, and one added during it first hears the next event.
                for (Object l : LISTENERS) {
                    if (l instanceof ACTIVITIES.OnCreate) {
                        ((ACTIVITIES.OnCreate) l).onCreate(activity, savedInstanceState);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (Object l : LISTENERS) {
                    if (l instanceof ACTIVITIES.OnStart) {
                        ((ACTIVITIES.OnStart) l).onStart(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (Object l : LISTENERS) {
                    if (l instanceof ACTIVITIES.OnResume) {
                        ((ACTIVITIES.OnResume) l).onResume(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (Object l : LISTENERS) {
                    if (l instanceof ACTIVITIES.OnPause) {
                        ((ACTIVITIES.OnPause) l).onPause(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (Object l : LISTENERS) {
                    if (l instanceof ACTIVITIES.OnStop) {
                        ((ACTIVITIES.OnStop) l).onStop(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                for (Object l : LISTENERS) {
                    if (l instanceof ACTIVITIES.OnSaveInstanceState) {
                        ((ACTIVITIES.OnSaveInstanceState) l).onSaveInstanceState(activity, outState);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (Object l : LISTENERS) {
                    if (l instanceof ACTIVITIES.OnDestroy) {
                        ((ACTIVITIES.OnDestroy) l).onDestroy(activity);
                    }
                }
            }
        });
    }

    /**
     * Each call returns fresh, stateless objects, so chains started from separate calls share only
     * LISTENERS.
     */
    public static ActivityScope activity() {
        return new ActivityScope();
    }

    /** Which activities to hear about (all of them). */
    public static final class ActivityScope {
        public Binder onAll() {
            return new Binder();
        }
    }

    public static final class Binder {
        private Object callback;

        /**
         * Overwrites any earlier callback on this Binder, so the last call before listen wins.
         */
        public Binder with(Object callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Registers the callback once per call, so calling listen twice registers it twice and
         * needs two quits. The returned handle uses the captured value, so a later with() on this
         * Binder does not change what quit removes. A null callback adds nothing, and its handle's
         * quit then finds nothing to remove.
         */
        public LifecycleListen listen() {
            final Object cb = callback;
            if (cb != null) {
                LISTENERS.add(cb);
            }
            return new LifecycleListen() {
                @Override
                public void quit() {
                    // Removes only the first equal entry, so quit on an already removed listener
                    // does nothing.
                    LISTENERS.remove(cb);
                }
            };
        }
    }
}
