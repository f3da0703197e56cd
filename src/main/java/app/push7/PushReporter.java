/*
 * Reports push lifecycle events to the Tracker2 singleton under the push category, building the
 * event name from the action and the push title. The id parameter is never used.
 */
package app.push7;

import net.jalvovia.tracking.Tracker2;

public class PushReporter implements PushListener {
    @Override
    public void onReceived(long id, String title, long receivedTime) {
        // receivedTime is sent as the delay field; a push titled promo yields the event
        // received_promo.
        Tracker2.getInstance().trackSingle("push", "received_" + title, "delay", receivedTime);
    }

    @Override
    public void onShown(long id, String title) {
        Tracker2.getInstance().track("push", "showed_" + title);
    }

    @Override
    public void onClicked(long id, String title) {
        Tracker2.getInstance().track("push", "clicked_" + title);
    }
}
