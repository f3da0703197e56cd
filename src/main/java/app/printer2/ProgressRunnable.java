/*
 * Carries one progress value from PrintListenerProxy.onProgress to the main looper, where run
 * passes it to the wrapped listener.
 */
package app.printer2;

public class ProgressRunnable implements Runnable {
	public final PrintListenerProxy owner;
	public final int progress;

	public ProgressRunnable(PrintListenerProxy owner, int percent) {
	this.owner = owner;
	this.progress = percent;
}

	@Override
	public void run() {
		PrintListener listener = PrintListenerProxy.getListener(owner);
		listener.onProgress(progress);
	}
}
