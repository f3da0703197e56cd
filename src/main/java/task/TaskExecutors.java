/*
 * Returns a new BasicTask that is filled from the given task by a job scheduled on the given
 * executor.
 */
package task;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static Task executeOn(Task task, Executor executor) {
        BasicTask tri = new BasicTask<>();
        executor.execute(() -> tri.setResultFrom(task));
        return tri;
    }
}
