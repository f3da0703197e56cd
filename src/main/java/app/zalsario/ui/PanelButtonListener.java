/*
 * Routes keypad clicks on a PaymentView into edits of the entered amount. After each edit it
 * refreshes the display and enables the confirm button only while the amount read back is above
 * zero.
 */
package app.zalsario.ui;

import android.view.View;
import android.widget.TextView;

public class PanelButtonListener implements View.OnClickListener {
    public final PaymentView panel;

    public PanelButtonListener(PaymentView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Visibility 0 is View.VISIBLE, so every key is ignored while the overlay frame is
        // showing.
        if (PaymentView.getOverlayFrame(this.panel).getVisibility() != 0) {
            if (v == PaymentView.getClearButton(this.panel)) {
                this.panel.resetInput();
            } else if (v == PaymentView.getBackButton(this.panel)) {
                PaymentView.deleteDigit(this.panel);
            } else if (v == PaymentView.getConfirmButton(this.panel)) {
                PaymentView.showPanel(this.panel);
            } else {
                // Any view other than the three control buttons is cast to TextView, so each digit
                // key must be a TextView whose text is the digit to append.
                PaymentView.appendDigit(this.panel, ((TextView) v).getText().toString());
            }
            PaymentView.refreshDisplay(this.panel);
            // Runs after every handled key, including confirm, so clearing back to an amount of 0
            // disables confirm again.
            if (PaymentView.readAmount(this.panel) > 0) {
                PaymentView.getConfirmButton(this.panel).setEnabled(true);
            } else {
                PaymentView.getConfirmButton(this.panel).setEnabled(false);
            }
        }
    }
}
