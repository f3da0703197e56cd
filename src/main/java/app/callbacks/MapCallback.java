/*
 * Contract for a callback that takes a typed result callback and a map of string-keyed parameters.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import app.ui.events.Callback2;

import java.util.Map;

public interface MapCallback<T> {
    void call(@NonNull Callback2<T> callback, @NonNull Map<String, Object> params);
}
