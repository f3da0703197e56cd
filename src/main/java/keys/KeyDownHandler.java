package keys;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Key handling of a home screen: Back sends the app's task to the background, as the home page
 * does, instead of closing the screen and its tabs.
 */
public class KeyDownHandler {

    private final Activity activity;

    public KeyDownHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true when the event is handled here
     */
    public boolean handleKeyDown(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            activity.moveTaskToBack(true);
            return true;
        }
        return false;
    }
}
