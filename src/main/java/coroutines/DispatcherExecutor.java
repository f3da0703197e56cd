package coroutines;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmField;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Converts [CoroutineDispatcher] to the instance of [Executor]. Execution continuation dispatch is
 * delegated to [CoroutineDispatcher.dispatch] with [EmptyCoroutineContext] as a context.
 */
public final class DispatcherExecutor implements Executor{
    @JvmField
    @NotNull
  final public CoroutineDispatcher dispatcher;

    public DispatcherExecutor(@NotNull CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;

    }

    @Override
    public void execute(@NotNull Runnable command) {
        // Every command is dispatched with an empty context, so the dispatcher sees no elements
        // from the caller.
        this.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, command);
    }

    @Override
    @NotNull
    public String toString() {
        // Delegates so that logs name the dispatcher rather than this wrapper.
        return this.dispatcher.toString();
    }


}
