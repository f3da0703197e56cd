/*
 * Routes to an activity inside the plugin named by the packageName query parameter. An unknown
 * plugin gives code 510. A known but unloaded plugin gives an intent for the loading screen that
 * carries the original uri, with code 211. A loaded plugin gives an explicit intent for className,
 * or code 510 when className is missing.
 */
package scheme.router;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lorvonix.lib.commonbusiness.ymmbase.intent.impl.LoadingPluginV2Activity;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IPluginController;
import com.lorvonix.lib.xavier.Router;
import com.lorvonix.lib.xavier.RouterRequest;
import com.lorvonix.lib.xavier.RouterResponse;

public class PluginRouter implements Router {

    public static final String PACKAGE_NAME = "packageName";
    public static final String CLASS_NAME = "className";

    @Override
    public void route(@NonNull RouterRequest request, @NonNull RouterResponse response) {
        String packageName = request.getQueryParameter(PACKAGE_NAME);
        IPluginController pluginController = ApiManager.getImpl(IPluginController.class);
        if (pluginController.containsPlugin(packageName)) {
            //插件未加载，需要加载
            if (!pluginController.hasLoadedPlugin(packageName)) {
                response.intent = LoadingPluginV2Activity.buildIntent(request.context, packageName, request.uri);
                response.code = 211;
            } else {
                String className = request.getQueryParameter(CLASS_NAME);
                if (className == null) {
                    response.code = 510;
                    return;
                }
                // This branch does not assign response.code; only the intent is set.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, className));
                response.intent = intent;
            }
        } else {
            response.code = 510;
        }
    }

}
