/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package coroutine;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public interface SuspendMarker {
}
