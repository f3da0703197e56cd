package com.beltetia.client.activity.parkinglot;

import android.os.CountDownTimer;
import android.widget.Button;

import com.lorvonix.app_crm.R;

/**
 * Counts down on the "send verification code" button: the button is disabled and shows the
 * seconds left until the time is up (or the countdown is stopped), then it is enabled again with
 * its resend text.
 */
public class VerifyCodeTimer extends CountDownTimer {

    private Button button;
    private CharSequence buttonText;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setButton(Button button) {
        this.button = button;
        this.buttonText = button.getText();
    }

    public void startCountDown() {
        button.setEnabled(false);
        start();
    }

    public void stopCountDown() {
        cancel();
        onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText(button.getContext().getString(R.string.belta_resend_in, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        if (button != null) {
            button.setEnabled(true);
            button.setText(buttonText);
        }
    }
}
