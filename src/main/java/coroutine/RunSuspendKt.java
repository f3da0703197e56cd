/*
 * Runs a block that takes a zm.c<e1_2> continuation and blocks the calling thread until the block
 * resumes that continuation.
 */
package coroutine;

import kotlin.SinceKotlin;

import nn.l_2;

import on.f0_2;

import org.jetbrains.annotations.NotNull;

import rm.e1_2;

public final class RunSuspendKt {
    @SinceKotlin(version = "1.3")
    public static final void runSuspend(@NotNull l_2<? super zm.c<? super e1_2>, ? extends Object> block) throws InterruptedException {
        f0_2.p(block, "block");
        BlockingContinuation blockingContinuation = new BlockingContinuation();
        zm.e_2.h(block, blockingContinuation);
        // Waits after the block has been started, so a block that resumes immediately still
        // releases the caller.
        blockingContinuation.awaitResult();
    }
}
