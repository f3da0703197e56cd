/*
 * Wraps a ModemListener so that progress reports from any thread are posted to the main looper
 * through ProgressPost, which reads the wrapped listener via getListener.
 */
package app.modem;

import android.os.Handler;
import android.os.Looper;

public class ModemListenerAdapter implements ModemListener {

    public Handler handler;

    public ModemListener listener;

    public ModemListenerAdapter(final ModemListener listener) {
        this.listener = listener;

        // The handler is bound to the main looper, so the wrapped listener runs on the main thread
        // whatever thread calls onProgress.
        handler = new Handler(Looper.getMainLooper());
    }

    public static ModemListener getListener(ModemListenerAdapter modemListenerAdapter) {
        return modemListenerAdapter.listener;
    }

    @Override
    public void onProgress(final int progress) {
        handler.post(new ProgressPost(this, progress));
    }

}
