/*
 * Hides the PaymentView overlay frame on click, but only while the panel reports itself editable;
 * otherwise the click does nothing.
 */
package app.zalsario.ui;

import android.view.View;

public class PanelCloseListener implements View.OnClickListener {
    public final PaymentView panel;

    public PanelCloseListener(PaymentView view) {
        this.panel = view;
    }

    @Override
    public void onClick(View v) {
        if (PaymentView.isEditable(this.panel)) {
            PaymentView.getOverlayFrame(this.panel).setVisibility(View.GONE);
        }
    }
}
