/*
 * Click listener that passes a click on to onDebouncedClick only when more than CLICK_INTERVAL_MS
 * has elapsed since the last accepted click.
 */
package view;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static final int CLICK_INTERVAL_MS = 1000;
    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        // The gap is measured from the last accepted click, since dropped clicks do not update
        // lastClickTime: clicks at 5000, 5800 and 6001 ms fire, drop and fire. With lastClickTime
        // starting at 0, the first click always fires.
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);

}
