/*
 * Lets a thread block until a zm.c<e1_2> continuation is resumed: resumeWith boxes the incoming
 * value into result and wakes any waiters, while awaitResult waits on the same monitor until
 * result is non-null. It runs in EmptyCoroutineContext. runSuspend creates one per call, starts
 * the block with it, and then calls awaitResult.
 */
package coroutine;

import kotlin.Result;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rm.e0_2;
import rm.e1_2;

public final class BlockingContinuation implements zm.c<e1_2> {
    @Nullable
    public Result<e1_2> result;

    // Blocks until resumed, then rethrows a failed result
    public final void awaitResult() throws InterruptedException {
        synchronized (this) {
            Result<e1_2> currentResult;
            // The check is repeated after each wake-up because Object.wait may return without a
            // notify; if resumeWith ran first, the loop exits without waiting.
            while (true) {
                currentResult = this.result;
                if (currentResult != null) {
                    break;
                }
                wait();
            }
            // Runs only after a result exists, passing its unboxed value to e0_2.n while the
            // monitor is still held.
            e0_2.n(currentResult.unbox_impl());
        }
    }

    @Nullable
    public final Result<e1_2> getResult() {
        return this.result;
    }

    public final void setResult(@Nullable Result<e1_2> result2) {
        this.result = result2;
    }

    @Override
    @NotNull
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(@NotNull Object result2) {
        synchronized (this) {
            // Storing and notifying under the same lock that awaitResult waits on means a waiter
            // cannot miss the result.
            this.result = Result.box_impl(result2);
            notifyAll();
            e1_2 unit = e1_2.a;
        }
    }
}
