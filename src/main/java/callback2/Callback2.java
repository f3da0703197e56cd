/*
 * Callback contract for an operation, reporting start, success with an optional result, failure
 * with string codes, error with a numeric code and cause, cancellation, and finish.
 */
package callback2;

import androidx.annotation.Nullable;

public interface Callback2<T> {

    void onFinish();

    void onFailed(@Nullable String errorCode, @Nullable String errorMsg);

    void onError(int code, @Nullable String msg, @Nullable Throwable cause);

    void onCancel();

    void onStart();

    void onSuccess(@Nullable T t);
}
