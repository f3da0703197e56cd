/*
 * Builds an Android View from a UiContext whose owner type extends T.
 */
package app.anko;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewFactory<T> {
    @NotNull
    View createView(@NotNull UiContext<? extends T> ui);
}
