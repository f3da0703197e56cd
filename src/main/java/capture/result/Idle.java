/*
 * A stateless sync event; INSTANCE is shared, though the public constructor permits more.
 */
package capture.result;

import org.jetbrains.annotations.NotNull;

public final class Idle extends SyncEvent {
    @NotNull
    public static final Idle INSTANCE = new Idle();

    public Idle() {
    }
}
