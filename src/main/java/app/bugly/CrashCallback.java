package app.bugly;

import java.util.Map;

/**
 * Adds data to a crash report while the crash is being handled: key-value pairs and raw bytes.
 */
public interface CrashCallback {

    Map<String, String> getCrashExtraMap(int crashType, String errorType, String errorMessage, String errorStack);

    byte[] getCrashExtraBytes(int crashType, String errorType, String errorMessage, String errorStack);
}
