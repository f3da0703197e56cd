/*
 * Completion state holding the Throwable a job ended with and an int flag for whether that failure
 * has been handled. The flag moves once from 0 to 1 through a static field updater, so among
 * concurrent markHandled callers only one sees true.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import jvmsupport.DefaultConstructorMarker;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public class CompletedExceptionally {
   public static final AtomicIntegerFieldUpdater handledUpdater;
   @JvmField
   @NotNull
   public final Throwable cause;
   /**
    * Kept as 0 or 1 and declared volatile because AtomicIntegerFieldUpdater works only on volatile
    * int fields.
    */
   public volatile int _handled;

   public CompletedExceptionally(@NotNull Throwable cause, boolean handled) {
      this.cause = cause;
      this._handled = handled?1:0;
   }

   // Default-argument constructor: when bit 2 of mask is set, handled defaults to false
   public CompletedExceptionally(Throwable cause, boolean handled, int mask, DefaultConstructorMarker marker) {
      this(cause, (mask & 2) != 0 ? false : handled);
   }

   public final boolean isHandled() {
      return this._handled != 0;
   }

   public final boolean markHandled() {
      // Returns true only for the caller that flips 0 to 1. Later calls, or any call on an
      // instance built with handled true, return false.
      return handledUpdater.compareAndSet(this, 0, 1);
   }

   @Override
   @NotNull
   public String toString() {
      return DebugStrings.classSimpleName(this) + '[' + this.cause + ']';
   }

   static {
      // The updater looks up the field by its name
      handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled");
   }
}
