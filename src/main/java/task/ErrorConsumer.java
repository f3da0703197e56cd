/*
 * Handles an exception from a task and may itself throw.
 */
package task;

public interface ErrorConsumer {
	void accept(Exception e) throws Exception;
}
