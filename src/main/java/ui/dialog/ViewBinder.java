/*
 * Per-position view callbacks whose defaults do nothing: createView and getText return null, and
 * bindView ignores its arguments.
 */
package ui.dialog;

import android.view.View;

public abstract class ViewBinder<T extends View> {
    public void bindView(T vw, int position, boolean enabled) {
    }

    public String getText(int position) {
        return null;
    }

    public T createView(int position, boolean enabled) {
        return null;
    }
}
