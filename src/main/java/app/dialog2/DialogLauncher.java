/*
 * Creates dialog requests that are shown in a separate DialogActivity. Each factory method rejects
 * a null context and tags the request with a type number chosen by the listener kind: 1, 2 or 3.
 * The request holds the params with a fresh random UUID as dialog id, plus a result listener. show
 * starts the activity. dismiss publishes a DISMISS event with that id on DialogEventBus instead of
 * touching the activity.
 */
package app.dialog2;

import android.content.Context;

import app.ui.dialog.DialogListener;
import app.ui.dialog.DialogListenerAdapter;
import app.ui.dialog.DialogListenerOne;
import app.ui.dialog.DialogListenerTwo;

import com.solnorix.dialog.compact.CompactDialogParams;
import com.solnorix.dialog.compact.DialogActivity;
import com.solnorix.dialog.compact.Event;
import com.solnorix.dialog.model.DialogParams;

import java.util.UUID;

public class DialogLauncher {

    /**
     * 创建字弹框
     */
    public static DialogRequest createWithTypeOne(Context context, DialogParams params, DialogListenerOne clickListener){
        if (context == null){
            throw new IllegalArgumentException("context不能为空");
        }
        return new DialogRequest(context, params, 1, clickListener);
    }


    public static DialogRequest createWithTypeTwo(Context context, DialogParams params, DialogListenerTwo clickListener){
        if (context == null){
            throw new IllegalArgumentException("context不能为空");
        }
        return new DialogRequest(context, params, 2, clickListener);
    }


    public static DialogRequest createWithTypeThree(Context context, DialogParams params, DialogListenerAdapter clickListener){
        if (context == null){
            throw new IllegalArgumentException("context不能为空");
        }
        return new DialogRequest(context, params, 3, clickListener);
    }


    public static class DialogRequest {

        public CompactDialogParams dialogParams;
        public Context context;
        public DialogResultListener listener;

        /**
         * Wraps the caller's listener in DialogResultListener, which maps bus events to click
         * methods. The UUID string is generated once per request and is the id that dismiss puts
         * on its event.
         */
        public DialogRequest(Context context, DialogParams dialogParams, int type, DialogListener listener) {
            this.context = context;
            this.dialogParams = new CompactDialogParams(dialogParams, type, UUID.randomUUID().toString());
            this.listener = new DialogResultListener(listener);
        }

        /**
         * 显示dialog
         */
        public DialogRequest show(){
            // Returns this so the caller can keep the request and call dismiss on it later.
            DialogActivity.actionStart(context, dialogParams, listener);
            return this;
        }

        /**
         * 关闭dialog
         */
        public void dismiss(){
            Event event = new Event(dialogParams.mDialogId, Event.TYPE.DISMISS);
            DialogEventBus.getInstance().dispatch(event);
        }

    }


}
