/*
 * Immutable value of five nullable fields: a result, a cancel handler, an onCancellation function,
 * an idempotent-resume token and a cancel cause. invokeHandlers passes the handlers that are set
 * to a CancellableContinuation together with a cause. The mask-taking constructor and copy$default
 * fill left-out arguments from a bit mask. equals, hashCode and toString all cover the same five
 * fields in the same order.
 */
package coroutines;

import core.Unit2;
import functions.Function1;
import jvmsupport.DefaultConstructorMarker;
import jvmsupport.Intrinsics;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompletedContinuation {
  @JvmField
  @Nullable
   public final Object result;
   @JvmField
   @Nullable
   public final CancelHandler cancelHandler;
   @JvmField
   @Nullable
   public final Function1<Throwable, Unit2> onCancellation;
   @JvmField
   @Nullable
   public final Object idempotentResume;
   @JvmField
   @Nullable
   public final Throwable cancelCause;

  /** Returns true if a cancel cause is set. */
   public final boolean hasCancelCause() {
    return this.cancelCause != null;
  }

  /** Invokes the handlers of this instance on the given continuation. */
   public final void invokeHandlers(@NotNull CancellableContinuation<?> cont, @NotNull Throwable cause) {
    // The cancel handler is called before onCancellation, each only when non-null. When both are
    // null, the call does nothing.
    CancelHandler handler = this.cancelHandler;
    if(handler != null) {
      cont.callCancelHandler(handler, cause);
    }

    Function1<Throwable, Unit2> onCancellation = this.onCancellation;
    if(onCancellation != null) {
      cont.callOnCancellation(onCancellation, cause);
    }

  }

   /**
    * onCancellation may take any supertype of Throwable and is cast to the field's narrower type.
    * Any of the five values may be null.
    */
   public CompletedContinuation(@Nullable Object result, @Nullable CancelHandler cancelHandler, @Nullable Function1<? super Throwable, Unit2> onCancellation, @Nullable Object idempotentResume, @Nullable Throwable cancelCause) {
    super();
    this.result = result;
    this.cancelHandler = cancelHandler;
    this.onCancellation = (Function1<Throwable, Unit2>) onCancellation;
    this.idempotentResume = idempotentResume;
    this.cancelCause = cancelCause;
  }

  // Default-argument constructor: each set bit of mask replaces the matching argument with null
   public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
    // Bit 1, which would stand for result, is never checked here, so result is always passed
    // through. For example, mask 6 nulls cancelHandler and onCancellation and keeps
    // idempotentResume and cancelCause as given.
    this(result,
        (mask & 2) != 0 ? null : cancelHandler,
        (mask & 4) != 0 ? null : onCancellation,
        (mask & 8) != 0 ? null : idempotentResume,
        (mask & 16) != 0 ? null : cancelCause);
  }

   @Nullable
   public final Object getResult() {
    return this.result;
  }

   @Nullable
   public final CancelHandler getCancelHandler() {
    return this.cancelHandler;
  }

   @Nullable
   public final Function1<Throwable, Unit2> getOnCancellation() {
    return this.onCancellation;
  }

   @Nullable
   public final Object getIdempotentResume() {
    return this.idempotentResume;
  }

   @Nullable
   public final Throwable getCancelCause() {
    return this.cancelCause;
  }

   @NotNull
   public final CompletedContinuation copy(@Nullable Object result, @Nullable CancelHandler cancelHandler, @Nullable Function1<? super Throwable, Unit2> onCancellation, @Nullable Object idempotentResume, @Nullable Throwable cancelCause) {
    return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
  }

  // Copies with defaults: each set bit of mask takes the matching value from the original
   public static CompletedContinuation copy$default(CompletedContinuation original, Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object marker) {
    // Bit 1 maps to result, 2 to cancelHandler, 4 to onCancellation, 8 to idempotentResume and 16
    // to cancelCause. For example, mask 30 takes every field from the original except result,
    // which comes from the argument.
    if((mask & 1) != 0) {
      result = original.result;
    }

    if((mask & 2) != 0) {
      cancelHandler = original.cancelHandler;
    }

    if((mask & 4) != 0) {
      onCancellation = original.onCancellation;
    }

    if((mask & 8) != 0) {
      idempotentResume = original.idempotentResume;
    }

    if((mask & 16) != 0) {
      cancelCause = original.cancelCause;
    }

    // The copy is a new instance, so the original is not changed.
    return original.copy(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
  }

   @Override
   @NotNull
   public String toString() {
    return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
  }

   @Override
   public int hashCode() {
    Object value = this.result;
    // Each field adds its hashCode, or 0 when null, to the running value, which is multiplied by
    // 31 before the next field, so field order changes the result. With result hashing to 1 and
    // every other field null, the hash is 1·31⁴ = 923521.
    int hash = (value != null?value.hashCode():0) * 31;
    CancelHandler handler = this.cancelHandler;
    hash = (hash + (handler != null?handler.hashCode():0)) * 31;
    Function1<Throwable, Unit2> onCancellation = this.onCancellation;
    hash = (hash + (onCancellation != null?onCancellation.hashCode():0)) * 31;
    value = this.idempotentResume;
    hash = (hash + (value != null?value.hashCode():0)) * 31;
    Throwable cause = this.cancelCause;
    return hash + (cause != null?cause.hashCode():0);
  }

   @Override
   public boolean equals(@Nullable Object other) {
    // The same reference is equal at once. Otherwise the other object must be a
    // CompletedContinuation whose five fields each match through Intrinsics.areEqual, the same
    // fields hashCode uses.
    if(this != other) {
      if(other instanceof CompletedContinuation) {
        CompletedContinuation that = (CompletedContinuation)other;
        if(Intrinsics.areEqual(this.result, that.result) && Intrinsics.areEqual(this.cancelHandler, that.cancelHandler) && Intrinsics.areEqual(this.onCancellation, that.onCancellation) && Intrinsics.areEqual(this.idempotentResume, that.idempotentResume) && Intrinsics.areEqual(this.cancelCause, that.cancelCause)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
