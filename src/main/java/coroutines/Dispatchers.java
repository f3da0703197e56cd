/*
 * Process-wide coroutine dispatchers, created as static fields when the class loads: Default from
 * CoroutineContexts, Unconfined as a singleton and Main from the scheduler. IO is read from
 * IODispatcherHolder on each getIO call. The shutdown, reset, warmUp and preload hooks have empty
 * bodies.
 */
package coroutines;

import dispatching.IODispatcherHolder;
import scheduling.Scheduler;

import kotlin.jvm.JvmStatic;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public final class Dispatchers {
   public static final Dispatchers INSTANCE = new Dispatchers();
   @NotNull
   public static final CoroutineDispatcher Default = CoroutineContexts.createDefaultDispatcher();
   @NotNull
   public static final CoroutineDispatcher Unconfined = UnconfinedDispatcher.INSTANCE;
   @NotNull
   public static final CoroutineDispatcher Main = Scheduler.INSTANCE.mainDispatcher();

   // Intentionally empty
   @JvmStatic
   public static void shutdown() {
   }

   @JvmStatic
   public static void reset() {
   }

   @JvmStatic
   public static void warmUp() {
   }

   @JvmStatic
   public static void preload() {
   }

   @NotNull
   public static final CoroutineDispatcher getDefault() {
      return Default;
   }

   @NotNull
   public static final CoroutineDispatcher getMain() {
      return Main;
   }

   @NotNull
   public static final IODispatcher getIO() {
      return IODispatcherHolder.dispatcher;
   }

   @NotNull
   public static final CoroutineDispatcher getUnconfined() {
      return Unconfined;
   }
}
