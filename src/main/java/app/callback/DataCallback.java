package app.callback;

/**
 * Receives one loaded value.
 */
public interface DataCallback<T> {
    void onData(T data);
}
