/*
 * Creates a task from an input value and a string tag, possibly throwing.
 */
package task;

public interface TaskFactory<T, F> {
	Task<T> create(F value, String tag) throws Exception;
}
