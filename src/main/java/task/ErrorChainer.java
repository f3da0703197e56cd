/*
 * Turns an exception into a follow-up task producing T, possibly throwing.
 */
package task;

public interface ErrorChainer<T> {
	Task<T> chain(Exception e) throws Exception;
}
