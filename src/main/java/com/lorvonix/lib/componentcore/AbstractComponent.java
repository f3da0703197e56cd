package com.lorvonix.lib.componentcore;

import android.content.Context;

/**
 * A module that starts in three steps: dependency, configure, execute (in that order).
 */
public abstract class AbstractComponent {

    public void dependency(Context context, boolean mainProcess) {
    }

    public void configure(Context context, boolean mainProcess) {
    }

    public void execute(Context context, boolean mainProcess) {
    }

    public final void start(Context context, boolean mainProcess) {
        dependency(context, mainProcess);
        configure(context, mainProcess);
        execute(context, mainProcess);
    }
}
