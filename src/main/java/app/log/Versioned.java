/*
 * Supplies a version name together with its LogConfig2 version information.
 */
package app.log;

import logging.LogConfig2;

public interface Versioned {
    String getVersionName();

    LogConfig2 getVersionInfo();
}
