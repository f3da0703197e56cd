/*
 * Listener for receive, show and click events of a push, given its id and title.
 */
package app.push7;

public interface PushListener {
    void onReceived(long id, String title, long receivedTime);

    void onShown(long id, String title);

    void onClicked(long id, String title);
}
