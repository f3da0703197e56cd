/*
 * Defers a Runnable until the screen reaches a chosen state, ON by default. The builder collects
 * the action, an application context and the target state. makeIt does nothing while the action or
 * context is unset, and runs the action on the caller's thread when Screen already reports that
 * state. Otherwise it registers a receiver for screen-on, screen-off and user-present broadcasts.
 */
package com.lorvonix.lib.re_date;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorvonix.lib.re_date.sys.Screen;

/**
 * Runs an action once the screen reaches a state: Re.getInstance().date(action).onScreenIs(ctx,
 * Screen.ON).makeIt() runs it at once if the screen is already so, else on the next screen event
 * that brings it there.
 */
public final class Re {
    private Re() {
    }

    public static Re getInstance() {
        // A new builder on each call, so separate pending actions keep their own fields.
        return new Re();
    }

    private Runnable action;
    private Context context;
    private int state = Screen.ON;

    public Re date(Runnable action) {
        this.action = action;
        return this;
    }

    public Re onScreenIs(Context context, int state) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.state = state;
        return this;
    }

    public void makeIt() {
        if (action == null || context == null) {
            return;
        }
        if (Screen.getState(context) == state) {
            action.run();
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The state is read again rather than taken from the broadcast's action, and the
                // receiver is unregistered first so a later broadcast can't run the action a
                // second time.
                if (Screen.getState(context) == state) {
                    context.unregisterReceiver(this);
                    action.run();
                }
            }
        }, filter);
    }
}
