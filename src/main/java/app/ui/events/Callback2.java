package app.ui.events;

/**
 * Result callback whose success and failure paths both receive a value of type T.
 */
public interface Callback2<T> {
    void onSuccess(T data);

    void onFailure(T data);
}
