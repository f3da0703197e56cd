/*
 * Contract for a callback that takes a Void result callback and reports a count.
 */
package app.callbacks;

import app.ui.events.Callback2;

public interface VoidCallback {
    void call(Callback2<Void> callback);

    int getCount();
}
