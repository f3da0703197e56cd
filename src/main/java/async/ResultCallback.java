package async;

import app.callback2.Result2;

/**
 * Hears the outcome of an asynchronous request: success flag and value in one Result2.
 */
public interface ResultCallback<T> {

    void onResult(Result2<T> result);
}
