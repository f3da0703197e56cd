/*
 * Wraps a Kotlin Function0 as a Callable, so call simply invokes the block and returns its result.
 */
package app.anko;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class CallableAdapter implements Callable {
    public final Function0 block;

    public CallableAdapter(Function0 block) {
        this.block = block;
    }

    @Override
    public final Object call() {
        return this.block.invoke();
    }
}
