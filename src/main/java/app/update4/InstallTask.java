/*
 * Carries an install request and, when run against an UpdateService, uses UpdateHelper.isSupported
 * to choose installWithPackage, which takes the caller's package name, or the plain installFile.
 */
package app.update4;

import android.content.Context;
import android.util.Log;

public class InstallTask implements ServiceTask {
    public final Context context;
    public final String packageUrl;
    public final String filePath;
    public final CallbackStub callback;

    public InstallTask(Context context, String packageUrl, String filePath, CallbackStub callback) {
        this.context = context;
        this.packageUrl = packageUrl;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run(UpdateService service) {
        try {
            if (UpdateHelper.isSupported(context)) {
                service.installWithPackage(context.getPackageName(), packageUrl, filePath, callback);
            } else {
                service.installFile(filePath, callback);
            }
        } catch (Exception e) {
            // Failures are logged only; callback gets no notice from this method.
            e.printStackTrace();
            Log.e("UpdateHelper", "call install exception:" + e.toString());
        }
    }
}
