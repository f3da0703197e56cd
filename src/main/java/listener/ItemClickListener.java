package listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that passes a click on to {@link #onWLItemClick} only when it is not a
 * repeat within 500 ms (as {@link OnWLClickListener} does for views), so a double tap does not pick
 * a row twice.
 */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener {

    private long lastClickTime;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (Math.abs(now - lastClickTime) > 500) {
            lastClickTime = now;
            onWLItemClick(parent, view, position, id);
        }
    }

    public abstract void onWLItemClick(AdapterView<?> parent, View view, int position, long id);
}
