/*
 * A Runnable, posted by ModemListenerAdapter, that delivers one stored progress value to the
 * adapter's wrapped listener on the handler's thread.
 */
package app.modem;

public class ProgressPost implements Runnable {

    public final ModemListenerAdapter outer;

    public final int progress;

    public ProgressPost(final ModemListenerAdapter outer, final int progress) {
        this.outer = outer;

        this.progress = progress;
    }

    @Override
    public void run() {
        ModemListenerAdapter.getListener(outer).onProgress(progress);
    }
}
