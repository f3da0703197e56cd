/*
 * Gives empty onMessage and onNotificationClicked bodies, so a subclass overrides only the
 * callback it needs.
 */
package app.push6;

import com.solnorix.commons.push.bean.PushMessage;

/**
 * @see PageStarter#onMessage(PushMessage)
 * @see PageStarter#onNotificationClicked(PushMessage)
 */
public class PushMessageAdapter implements PageStarter {
    @Override
    public void onMessage(PushMessage context) {

    }

    @Override
    public void onNotificationClicked(PushMessage context) {

    }
}
