/*
 * Callback that receives an exception and a value in one call.
 */
package task;

public interface Callback2<T> {
	void onResult(Exception e, T value);
}
