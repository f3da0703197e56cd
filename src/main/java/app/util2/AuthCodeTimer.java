/*
 * Drives a countdown on a TextView, for example a "resend code" button. The constructor disables
 * the view at once, even before start() is called. Each tick shows the remaining whole seconds
 * through a format string. onFinish restores the re-request text and enables the view again.
 */
package app.util2;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import appmeta.R;

/**
 * Countdown utils
 */
public class AuthCodeTimer extends CountDownTimer {

    // default duration -- 1 min
    public static final int DEFAULT_DURATION_MS = 60 * 1000;

    public TextView textView;
    public Context context;

    public AuthCodeTimer(TextView textView, Context context) {
        this(DEFAULT_DURATION_MS, 1000, textView, context);
    }

    public AuthCodeTimer(
            long millisInFuture, 
            long countDownInterval, 
            TextView textView, 
            Context context) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
        textView.setEnabled(false);
    }

    @Override
    public void onFinish() {
        textView.setText(R.string.ac_reget_auth_code);
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,950 ms remaining displays as 59.
        textView.setText(context.getString(R.string.ac_format_count_down, millisUntilFinished / 1000));
    }
}
