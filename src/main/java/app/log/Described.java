/*
 * Supplies a name together with a LogEntry describing it.
 */
package app.log;

import logging.LogEntry;

public interface Described {
    String getName();

    LogEntry getDetail();
}
