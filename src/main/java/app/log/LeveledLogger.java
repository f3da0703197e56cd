/*
 * Logger contract that adds numeric levels, spaced by ten and rising with severity from trace at 0
 * to error at 40. Its log call takes a marker, caller class name, level, message, arguments and
 * throwable.
 */
package app.log;

import logging.LogCore;

import org.slf4j.Marker;

public interface LeveledLogger extends LogCore {
    int LEVEL_TRACE = 0;
    int LEVEL_DEBUG = 10;
    int LEVEL_INFO = 20;
    int LEVEL_WARN = 30;
    int LEVEL_ERROR = 40;
    void log(Marker mark, String callerFQCN, int level, String message, Object[] argArray, Throwable t);
}
