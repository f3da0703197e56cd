/*
 * Contract for a plugin: it must provide a non-null module name and package name.
 */
package app.plugin3;

import androidx.annotation.NonNull;

public abstract class PluginProvider {

    @NonNull
    public abstract String getName();

    @NonNull
    public abstract String getPackageName();
}
