/*
 * Turns an exception into a replacement value of type T, possibly throwing.
 */
package task;

public interface ErrorMapper<T> {
	T apply(Exception e) throws Exception;
}
