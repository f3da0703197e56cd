package phantom.runtime;

import androidx.annotation.Nullable;

/**
 * The outcome of installing or loading a plugin: a code (SUCCESS or the failure), the plugin when it was
 * loaded, and the cause of a failure.
 */
public class PluginError {

    public static final int SUCCESS = 0;
    public static final int ERROR_APK_NOT_FOUND = 1;
    public static final int ERROR_PARSE = 2;
    public static final int ERROR_LOAD = 3;

    public final int code;
    @Nullable
    public final LoadedPlugin plugin;
    @Nullable
    public final Throwable cause;

    public PluginError(int code, @Nullable LoadedPlugin plugin, @Nullable Throwable cause) {
        this.code = code;
        this.plugin = plugin;
        this.cause = cause;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    @Override
    public String toString() {
        return "PluginError{code=" + code
                + (plugin != null ? ", plugin=" + plugin.packageName + " " + plugin.versionName : "")
                + (cause != null ? ", cause=" + cause : "") + "}";
    }
}
