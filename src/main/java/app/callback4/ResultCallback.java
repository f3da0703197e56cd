/*
 * Request listener that also reports a result code and description.
 */
package app.callback4;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback extends RequestListener {

    int getCode();

    @NotNull
    String getDescription();
}
