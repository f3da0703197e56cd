/*
 * Runnable whose final run() hands off to the subclass's abstract execute() method.
 */
package net.jalvovia.runnable;

public abstract class ExecutableTask implements Runnable {

    @Override
    public final void run() {
        execute();
    }

    public abstract void execute();
}
