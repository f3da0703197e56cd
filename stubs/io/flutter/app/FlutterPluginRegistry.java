// Stand-in for Flutter's FlutterPluginRegistry (old embedding): no plugins are registered, so no activity result is theirs.
package io.flutter.app;

import android.content.Intent;

import io.flutter.plugin.common.PluginRegistry;

public class FlutterPluginRegistry implements PluginRegistry {
    @Override
    public boolean hasPlugin(String key) {
        return false;
    }

    /** True when a plugin took the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
