package app.push;

/**
 * Unit of work run for a push message through execute.
 */
public interface PushTask {
    /**
     * Executes the task.
     */
    void execute();
}
