/*
 * Long-click listener that opens DebugPanel. It uses the anchor view's context, not the clicked
 * view's, and reports the long click as handled.
 */
package com.lorvonix.app_crm.debug;

import android.content.Intent;
import android.view.View;

public final class ReopenPanelListener implements View.OnLongClickListener {
    public final View anchor;

    public ReopenPanelListener(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public boolean onLongClick(View v) {
        anchor.getContext().startActivity(new Intent(anchor.getContext(), DebugPanel.class));
        return true;
    }
}
