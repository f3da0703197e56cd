/*
 * Base for a coroutine that is at once a JobSupport job, a Continuation and a CoroutineScope. Its
 * context is the parent context plus itself. Both start methods call attachParentJob and then hand
 * the block to the CoroutineStart. On resume, resumeWith turns the result into a state through M0
 * and passes it to afterResumed. The final state handed to U0 is routed to onFailure or
 * onSuccessValue, which subclasses override along with onCancelComplete.
 */
package coroutines;

import continuations.Continuation;
import functions.Function1;
import functions.Function2;
import jvmsupport.DefaultConstructorMarker;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.JobSupport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@InternalCoroutinesApi
public abstract class CoroutineSupport<T> extends JobSupport implements Job, Continuation<T>, CoroutineScope {

    /**
     * the parent context
     */
    @JvmField
    @NotNull
    public final CoroutineContext parentContext;

    /**
     * context of this coroutine, it includes both the parent context and this coroutine itself.
     */
    @NotNull
    public final CoroutineContext combinedContext;

    // Default-argument constructor: when bit 2 of mask is set, active defaults to true
    public CoroutineSupport(CoroutineContext parentContext, boolean active, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 picks the default, so mask 2 makes active true whatever is passed. Other bits
        // are ignored.
        this(parentContext, (mask & 2) != 0 ? true : active);
    }

    public CoroutineSupport(@NotNull CoroutineContext parentContext, boolean active) {
        super(active);
        this.parentContext = parentContext;
        // Built once by adding this coroutine to the parent context. getContext and
        // getCoroutineContext both return this same object.
        combinedContext = parentContext.plus(this);
    }

    public final void attachParentJob() {
        // initialize parent job
        D0(parentContext.get(Job.KEY));
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @NotNull
    @Override
    public final CoroutineContext getContext() {
        return combinedContext;
    }

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return combinedContext;
    }

    public void onCancelComplete() {

    }

    /**
     * Called when this coroutine completes with an exceptional state.
     */
    public void onFailure(@NotNull Throwable cause, boolean handled) {
    }

    /**
     * Called with the value when this coroutine completes without an exceptional state.
     */
    public void onSuccessValue(T value) {
    }
    @Override
    public final void C0(@NotNull Throwable t) {
        // The throwable is handed to CoroutineExceptions.handleException with the combined
        // context.
        CoroutineExceptions.handleException(combinedContext, t);
    }

    @Override
    @NotNull
    public String O0() {
        // With a name such as fetch, the result is "fetch": followed by the base string. With no
        // name, it is the base string alone.
        String coroutineName = CoroutineContexts.coroutineName(combinedContext);
        if (coroutineName == null) {
            return super.O0();
        }
        return "\"" + coroutineName + "\":" + super.O0();
    }

    @Override
    public final void U0(@Nullable Object state) {
        // A CompletedExceptionally state goes to onFailure with its cause and handled flag. Any
        // other state, including null, is cast unchecked to T and treated as the success value.
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally exceptional = (CompletedExceptionally) state;
            onFailure(exceptional.cause, exceptional.isHandled());
        } else {
            onSuccessValue((T) state);
        }
    }

    @Override
    public final void V0() {
        onCancelComplete();
    }

    @Override
    @NotNull
    public String i0() {
        return DebugStrings.classSimpleName(this) + " was cancelled";
    }
    /**
     * Called with the resulting state after this coroutine was resumed.
     */
    public void afterResumed(@Nullable Object state) {
        a0(state);
    }
    @Override
    public final void resumeWith(@NotNull Object result) {
        // The raw result becomes a state through CompletionStates.toStateDefault and is passed to
        // M0. When M0 answers COMPLETING_ALREADY nothing more happens; otherwise afterResumed
        // receives the state, which by default goes on to a0.
        Object state = M0(CompletionStates.toStateDefault(result, null, 1, null));
        if (state == JobStates.COMPLETING_ALREADY) {
            return;
        }
        afterResumed(state);
    }

    public static void onStartComplete() {
    }

    /**
     * Starts this coroutine with a receiver.
     */
    public final <R> void startWithReceiver(@NotNull CoroutineStart start,R receiver,@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block) {
        // The parent is attached before start.invoke, so it is set before the block can run.
        attachParentJob();
        start.invoke(block, receiver, this);
    }

    /**
     * Starts this coroutine.
     */
    public final void startWithCallback(@NotNull CoroutineStart start,@NotNull Function1<? super Continuation<? super T>, ? extends Object> block) {
        attachParentJob();
        start.invoke(block, this);
    }
}
