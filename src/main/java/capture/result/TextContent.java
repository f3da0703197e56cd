/*
 * A sync event carrying a possibly null text, readable through the public final field or the
 * getter.
 */
package capture.result;

import org.jetbrains.annotations.Nullable;

public final class TextContent extends SyncEvent {
    @Nullable
    public final String text;

    public TextContent(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public final String getText() {
        return text;
    }
}
