/*
 * Callbacks for push messages: one fires when the user taps a notification, the other when a
 * message arrives.
 */
package push2;

import com.solnorix.commons.push.bean.PushMessage;

public interface PushListener {

    void onNotificationClicked(final PushMessage pushMessage);

    void onMessage(PushMessage message);

}
