/*
 * Builds supervisor jobs and runs supervisor scopes. createSupervisorJob and its hidden
 * compatibility alias both return a SupervisorJobImpl over the optional parent, and their $default
 * variants drop the parent when mask bit 1 is set. supervisorScope wraps the caller's continuation
 * in a ScopeCoroutine whose childCancelled always returns false. It starts the block at once
 * through ScopeRunner.startUndispatched and reports a suspension to SuspendProbes before returning
 * the marker.
 */
package coroutines;

import continuations.Continuation;
import functions.Function2;
import launching.ScopeRunner;
import probes.SuspendProbes;
import suspension.SuspensionMarkers;

import kotlin.DeprecationLevel;
import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Supervisor {
   @NotNull
   public static final CompletableJob createSupervisorJob(@Nullable Job parent) {
      return new SupervisorJobImpl(parent);
   }

   // Default-argument variant: bit 1 of mask means no parent
   public static CompletableJob createSupervisorJob$default(Job parent, int mask, Object marker) {
      if ((mask & 1) != 0) {
         parent = null;
      }

      return createSupervisorJob(parent);
   }

   @kotlin.Deprecated(
      level = DeprecationLevel.HIDDEN,
      message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
   )
   @JvmName(
      name = "SupervisorJob"
   )
   @NotNull
   public static final Job supervisorJobCompat(@Nullable Job parent) {
      // Hidden from Kotlin source by the deprecation level but still present under the JVM name
      // SupervisorJob. It returns the same kind of job as createSupervisorJob.
      return createSupervisorJob(parent);
   }

   // Default-argument variant: bit 1 of mask means no parent
   public static Job supervisorJobCompat$default(Job parent, int mask, Object marker) {
      if ((mask & 1) != 0) {
         parent = null;
      }

      return supervisorJobCompat(parent);
   }

   @Nullable
   public static final <R> Object supervisorScope(@NotNull Function2<? super CoroutineScope, ? super Continuation<? super R>, ? extends Object> block, @NotNull Continuation<? super R> completion) {
      // A failing child does not cancel the scope or its other children.
      ScopeCoroutine coroutine = new ScopeCoroutine<R>(completion.getContext(), completion) {
         @Override
         public boolean childCancelled(@NotNull Throwable cause) {
            return false;
         }
      };
      Object result = ScopeRunner.startUndispatched(coroutine, coroutine, block);
      // Any result other than the suspension marker is the block's finished value and is returned
      // with no probe call.
      if (result == SuspensionMarkers.suspendedMarker()) {
         SuspendProbes.probeCoroutineSuspended(completion);
      }

      return result;
   }
}
