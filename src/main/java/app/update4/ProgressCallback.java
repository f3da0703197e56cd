/*
 * Forwards each progress report to an UpdateListener and finishes the callback once progress
 * reaches a threshold.
 */
package app.update4;

import android.content.Context;
import android.os.RemoteException;

public class ProgressCallback extends CallbackStub {
    public final UpdateListener listener;

    public ProgressCallback(Context context, UpdateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onProgress(String packageName, int progress) throws RemoteException {
        listener.onProgress(progress);
        // Any value of 11 or above triggers finish, not only exactly 11, and the listener has
        // already received that value.
        if (progress >= 11) {
            this.finish();
        }
    }
}
