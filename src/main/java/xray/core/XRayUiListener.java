/*
 * Callbacks through which XRay asks the host app to open pages, attach a debug view, turn itself
 * on or off, and report events.
 */
package xray.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface XRayUiListener {
    void openPage(Context context, String pageUrl);

    void attachView(Activity activity, View debugView);

    void setEnabled(boolean enabled);

    void reportEvent(String eventId, String extra);
}
