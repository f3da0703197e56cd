// Stand-in for React Native's DoubleTapReloadRecognizer: two R key presses within 200 ms, outside a text field.
package com.facebook.react.devsupport;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class DoubleTapReloadRecognizer {
    private static final long DOUBLE_TAP_DELAY = 200;
    private long lastRTime = -1;

    public boolean didDoubleTapR(int keyCode, View view) {
        if (keyCode == KeyEvent.KEYCODE_R && !(view instanceof EditText)) {
            long now = SystemClock.uptimeMillis();
            if (lastRTime >= 0 && now - lastRTime < DOUBLE_TAP_DELAY) {
                lastRTime = -1;
                return true;
            }
            lastRTime = now;
        }
        return false;
    }
}
