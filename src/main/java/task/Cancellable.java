/*
 * Operations to cancel work and to ask whether it was cancelled or finished.
 */
package task;

public interface Cancellable {
	boolean cancel();
	boolean isCancelled();
	boolean isDone();
}
