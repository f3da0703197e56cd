/*
 * Routes a push message to a toast task only while the app is in the foreground; otherwise it
 * falls back to the base route, which gives null.
 */
package push;

import android.content.Context;

import com.solnorix.commons.push.bean.PushMessage;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.app.SystemUtil;

import app.push.PushTask;
import app.push.PushToastTask;

public class ToastPushHandler extends PushHandler {

    public static final String TOAST_MSG = "toastMsg";

    @Override
    public PushTask route(PushMessage message) {
        Context context = AppContext.getContext();
        return SystemUtil.isAppForeground(context) ? new PushToastTask(context, message) : super.route(message);
    }
}
