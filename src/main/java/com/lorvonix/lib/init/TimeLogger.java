/*
 * Writes one info line tagged InitTask: the task's simple class name, or "null", then the message.
 */
package com.lorvonix.lib.init;

import com.lorvonix.lib.log.statistics.Ymmlog;

/** Logs start-up steps and their times. */
final class TimeLogger {
    private TimeLogger() {
    }

    static void log(InitTask task, String message) {
        Ymmlog.i("InitTask", (task == null ? "null" : task.getClass().getSimpleName()) + " " + message);
    }
}
