package com.lorvonix.lib.location.provider;

/** Online switches for the library, and whether this is a debug build. */
public interface LocationConfigProvider {
    <T> T getConfig(String key, T defaultValue);

    boolean isDebug();
}
