// Stand-in for Flutter's generated GeneratedPluginRegistrant: the app's Flutter module has no plugins to register here.
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(PluginRegistry registry) {
    }
}
