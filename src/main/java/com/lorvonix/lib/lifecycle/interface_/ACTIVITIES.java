/*
 * Splits the activity events into one interface each, so a listener implements only the events it
 * needs, and Lifecycle's dispatch checks each interface separately. All combines the seven, so
 * implementing it means writing every method.
 */
package com.lorvonix.lib.lifecycle.interface_;

import android.app.Activity;
import android.os.Bundle;

/** Activity lifecycle callbacks, one interface per event, and All for every event. */
public interface ACTIVITIES {
    interface OnCreate {
        void onCreate(Activity activity, Bundle savedInstanceState);
    }

    interface OnStart {
        void onStart(Activity activity);
    }

    interface OnResume {
        void onResume(Activity activity);
    }

    interface OnPause {
        void onPause(Activity activity);
    }

    interface OnStop {
        void onStop(Activity activity);
    }

    interface OnSaveInstanceState {
        void onSaveInstanceState(Activity activity, Bundle outState);
    }

    interface OnDestroy {
        void onDestroy(Activity activity);
    }

    interface All extends OnCreate, OnStart, OnResume, OnPause, OnStop, OnSaveInstanceState, OnDestroy {
    }
}
