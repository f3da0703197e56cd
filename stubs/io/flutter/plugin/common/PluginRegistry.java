// Stand-in for Flutter's PluginRegistry (old embedding): what GeneratedPluginRegistrant registers plugins with.
package io.flutter.plugin.common;

public interface PluginRegistry {
    boolean hasPlugin(String key);
}
