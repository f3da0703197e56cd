/*
 * Receives three frame layouts to bind into, and LayoutProvider supplies the implementing
 * callback.
 */
package layout;

import android.widget.FrameLayout;

public interface LayoutCallback {

    abstract class LayoutProvider {
        public abstract LayoutCallback getCallback();
    }

    void  bindLayouts(FrameLayout topLayer, FrameLayout bottomLayer,FrameLayout topContainer);
}
