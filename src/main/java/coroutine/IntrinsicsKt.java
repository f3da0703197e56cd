/*
 * Three probe hooks, each passing its argument to f0_2.p. probeCoroutineCreated then returns the
 * same completion object, cast without checking to zm.c<T>.
 */
package coroutine;

import kotlin.SinceKotlin;

import on.f0_2;

import org.jetbrains.annotations.NotNull;

public final class IntrinsicsKt {
    @SinceKotlin(version = "1.3")
    public static final void probeCoroutineResumed(@NotNull zm.c<?> frame) {
        f0_2.p(frame, "frame");
    }

    @SinceKotlin(version = "1.3")
    public static final void probeCoroutineSuspended(@NotNull zm.c<?> frame) {
        f0_2.p(frame, "frame");
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static final <T> zm.c<T> probeCoroutineCreated(@NotNull zm.c<? super T> completion) {
        f0_2.p(completion, "completion");
        // The cast is unchecked; no new object is created.
        return (zm.c<T>) completion;
    }
}
