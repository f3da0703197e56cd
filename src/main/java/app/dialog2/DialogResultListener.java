/*
 * Bus listener that turns dialog events into calls on a DialogListener. An event whose id differs
 * from dialogId is ignored. A matching event triggers at most one callback method, then the
 * listener unregisters itself.
 */
package app.dialog2;

import android.text.TextUtils;

import app.ui.dialog.DialogListener;

import com.solnorix.dialog.compact.Event;

public class DialogResultListener implements DialogEventBus.DialogEventListener<Event> {

    public DialogListener callback;
    public String dialogId;

    public DialogResultListener(DialogListener callback){
        this.callback = callback;
    }


    @Override
    public void onUpdate(Event event) {
        // TextUtils.equals treats two nulls as equal, so with dialogId unset only events whose id
        // is also null pass.
        if (!TextUtils.equals(dialogId, event.dialogId)) {
            return;
        }
        if (callback != null){
            // CLOSE and DISMISS both end in onDismiss. Any other type calls nothing but still
            // unregisters below.
            switch (event.type){
                case LEFT:
                    callback.onLeftClick();
                    break;
                case CENTER:
                    callback.onCenterClick();
                    break;
                case RIGHT:
                    callback.onRightClick();
                    break;
                case SINGLE:
                    callback.onSingleClick();
                    break;
                case CLOSE:
                    callback.onDismiss();
                    break;
                case DISMISS:
                    callback.onDismiss();
                    break;
                default:
                    break;
            }
        }
        // Runs even when callback is null, so after one matching event this listener receives no
        // more events.
        DialogEventBus.getInstance().removeListener(this);
    }
}
