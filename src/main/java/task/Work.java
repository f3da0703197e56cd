/*
 * A unit of work that returns a T or throws.
 */
package task;

public interface Work<T> {
	T run() throws Exception;
}
