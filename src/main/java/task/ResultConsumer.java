/*
 * Receives a task's outcome as an exception and a value together.
 */
package task;

public interface ResultConsumer<T> {
	void accept(Exception error, T value) throws Exception;
}
