/*
 * Callback receiving Android key-down events with their key code.
 */
package app.stat;

import android.view.KeyEvent;

public interface KeyDownListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
