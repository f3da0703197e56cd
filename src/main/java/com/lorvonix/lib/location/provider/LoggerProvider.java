package com.lorvonix.lib.location.provider;

import java.util.Map;

/** Where the library's logs go: level 1 scene logs, level 2 result timings. */
public interface LoggerProvider {
    void log(int level, Map<String, ?> map);
}
