/*
 * Describes one frame in a coroutine call chain: an optional source location, and the caller
 * frame, where null ends the chain.
 */
package coroutine;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.Nullable;

@SinceKotlin(version = "1.3")
public interface CoroutineStackFrame {
    @Nullable
    StackTraceElement getStackTraceElement();

    @Nullable
    CoroutineStackFrame getCallerFrame();
}
