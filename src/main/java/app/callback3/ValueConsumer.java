/*
 * Callback that receives a single value of type T.
 */
package app.callback3;

public interface ValueConsumer<T> {
    void consume(T value);
}
