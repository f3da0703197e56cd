/*
 * Wraps a SystemCallback so that each onResult is posted as a DispatchTask to a Handler on the
 * main looper. The wrapped callback then runs on the main thread, whatever thread reported the
 * result.
 */
package device.system;

import android.os.Handler;
import android.os.Looper;

/**
 * 运行于主线程的回调<br>
 */
public class MainThreadCallback implements SystemCallback {

    public SystemCallback delegate;
    public Handler handler;

    public MainThreadCallback(SystemCallback delegate) {
        this.delegate = delegate;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static SystemCallback getDelegate(MainThreadCallback callback) {
        return callback.delegate;
    }

    @Override
    public void onResult(int response) {
        handler.post(new DispatchTask(this, response));
    }
}
