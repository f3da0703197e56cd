package com.lorvonix.lib.schedulers.impl;

/** A piece of work for MBSchedulers; an exception it throws is logged, not rethrown. */
public abstract class Action implements Runnable {
    public abstract void action();

    @Override
    public final void run() {
        try {
            action();
        } catch (RuntimeException e) {
            android.util.Log.e("MBSchedulers", "action failed", e);
        }
    }
}
