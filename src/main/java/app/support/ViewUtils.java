package app.support;

import android.view.View;

/**
 * View look-ups without casts at the call site.
 */
public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
