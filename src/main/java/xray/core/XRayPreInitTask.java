/*
 * Early startup task. It sets up Logger with the debug flag and the application context first,
 * then runs XRayManager.preInit, so Logger is ready before preInit is called.
 */
package xray.core;

import com.lorvonix.lib.commonbusiness.ymmbase.config.BuildConfigUtil;
import com.lorvonix.lib.init.InitTask;

import app.util.XRayManager;
import app.base.AppContext2;
import app.base.Logger;

public class XRayPreInitTask implements InitTask {
    public static final String TAG = "XRayPreInitTask";

    @Override
    public void init() {
        Logger.init(BuildConfigUtil.isDebug(), AppContext2.get());
        XRayManager.preInit();
    }
}
