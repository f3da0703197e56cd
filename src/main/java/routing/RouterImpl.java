package routing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.xavier.XRouter;

/**
 * The app's scheme router: a link that no registered scheme parser takes goes on to XRouter, whose
 * table RouterConfig.init set up (the ymm, wlqq and ymm-crm branches, plugin activities, web pages).
 */
public class RouterImpl extends Router {
    @Override
    protected Intent resolve(Context context, Uri uri) {
        Intent intent = super.resolve(context, uri);
        if (intent == null) {
            intent = XRouter.resolve(context, uri).route();
        }
        return intent;
    }
}
