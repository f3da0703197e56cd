/*
 * Wraps a view so that a click listener can be installed with a minimum gap between accepted
 * clicks.
 */
package com.lorvonix.lib.util;

import android.os.SystemClock;
import android.view.View;

/**
 * View helpers. wrap(view).interval(ms).clicks(listener) sets a click listener that lets one
 * click through and then ignores the view's clicks until the interval has passed.
 */
public class UiTools {

    public static ViewWrapper wrap(View view) {
        return new ViewWrapper(view);
    }

    public static class ViewWrapper {
        private final View view;
        private long interval;

        ViewWrapper(View view) {
            this.view = view;
        }

        public ViewWrapper interval(long intervalMillis) {
            this.interval = intervalMillis;
            return this;
        }

        public void clicks(final View.OnClickListener listener) {
            // The interval is copied now, so calling interval again later does not change a
            // listener already set; the default of 0 lets every click through.
            final long limit = interval;
            view.setOnClickListener(new View.OnClickListener() {
                // -1 means no click has been accepted yet, so the first click always passes.
                private long lastClickTime = -1;

                @Override
                public void onClick(View v) {
                    long now = SystemClock.elapsedRealtime();
                    // elapsedRealtime ignores changes to the wall clock. With 500 ms, clicks at
                    // 1000, 1300 and 1600 pass, are dropped and pass, because ignored clicks do
                    // not restart the wait.
                    if (lastClickTime >= 0 && now - lastClickTime < limit) {
                        return;
                    }
                    lastClickTime = now;
                    listener.onClick(v);
                }
            });
        }
    }
}
