package hg;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header of a swipe-menu list: a spinner and a hint line,
 * {@link #contentHeight} pixels high, hidden above the list (negative top padding) until pulled.
 */
public class HeaderView extends LinearLayout {

    public final TextView hintTextView;
    public final ProgressBar progressBar;
    public int contentHeight;

    public HeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        contentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        progressBar = new ProgressBar(context);
        int size = contentHeight / 2;
        addView(progressBar, new LayoutParams(size, size));
        hintTextView = new TextView(context);
        hintTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(hintTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, contentHeight));
        hideLoading();
        resetHeader();
    }

    /** Shows the spinner, the header still where the pull left it. */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /** Hides the header above the list again. */
    public void resetHeader() {
        setPadding(0, -contentHeight, 0, 0);
    }

    /** Shows the header in full with the spinner while a refresh runs. */
    public void showRefreshing() {
        showLoading();
        setPadding(0, 0, 0, 0);
    }
}
