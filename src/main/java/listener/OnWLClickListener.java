package listener;

import android.view.View;

import app.ui.events.DebouncedClickListener;

/**
 * A click listener that passes a click on to {@link #onWLClick} only when it is not a repeat
 * within the debounce interval (so a double tap does not confirm or close a screen twice).
 */
public abstract class OnWLClickListener extends DebouncedClickListener {

    @Override
    public void onDebouncedClick(View v) {
        onWLClick(v);
    }

    public abstract void onWLClick(View v);
}
