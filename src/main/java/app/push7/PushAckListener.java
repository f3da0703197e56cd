/*
 * Listener for acknowledgement of receipt, display and clicks of a push identified by serId.
 */
package app.push7;

public interface PushAckListener {
    void onAckReceived(long serId);

    void onAckShown(long serId);

    void onAckClicked(long serId);
}
