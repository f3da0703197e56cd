package hi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.scheme.Router;

/**
 * Opens the page that a screen's launch link names. A VIEW intent whose link the scheme router
 * resolves opens that page, and the link is taken off the intent so that it opens once; any other
 * intent is left to its screen. The launch intent itself is never started again.
 */
public class IntentRouter {
    private static final IntentRouter INSTANCE = new IntentRouter();

    public static IntentRouter getInstance() {
        return INSTANCE;
    }

    public void route(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        Uri uri = intent.getData();
        Context context = ContextUtil.get();
        Intent target = Router.route(context, uri);
        if (target == null) {
            return;
        }
        intent.setData(null);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }
}
