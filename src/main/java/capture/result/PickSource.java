/*
 * Names the three pick sources as String constants. The INSTANCE singleton holds no state, so
 * callers only use the strings.
 */
package capture.result;

import org.jetbrains.annotations.NotNull;

public final class PickSource {
    @NotNull
    public static final String CAMERA = "CAMERA";
    @NotNull
    public static final String GALLERY = "GALLERY";
    @NotNull
    public static final String FILE = "FILE";
    @NotNull
    public static final PickSource INSTANCE = new PickSource();
}
