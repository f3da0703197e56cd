/*
 * Startup init task that calls prepare on the shared MicroWebViewPool instance.
 */
package app.init;

import com.fentadex.logisitcs.websdk.micro.MicroWebViewPool;
import com.lorvonix.lib.init.InitTask;

public class WebViewPoolInitTask implements InitTask {
    @Override
    public void init() {
        MicroWebViewPool.get().prepare();
    }
}
