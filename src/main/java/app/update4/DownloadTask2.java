/*
 * Carries the arguments of a download request and, when run against an UpdateService, picks the
 * service call by UpdateHelper.isSupported: the package-aware downloadApk or the plain
 * downloadFile.
 */
package app.update4;

import android.content.Context;
import android.util.Log;

public class DownloadTask2 implements ServiceTask {
    public final Context context;
    public final String downloadUrl;
    public final String fileName;
    public final boolean force;
    public final CallbackStub callback;

    public DownloadTask2(Context context, String downloadUrl, String fileName, boolean force, CallbackStub callback) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run(UpdateService service) {
        try {
            if (UpdateHelper.isSupported(context)) {
                service.downloadApk(context.getPackageName(), downloadUrl, fileName, force, callback);
            } else {
                service.downloadFile(fileName, force, callback);
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, and nothing here reports it to callback.
            e.printStackTrace();
            Log.e("UpdateHelper", "call download exception:" + e.toString());
        }
    }
}
