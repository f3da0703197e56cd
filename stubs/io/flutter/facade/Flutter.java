// Stand-in for the add-to-app io.flutter.facade.Flutter: makes an engine-less FlutterView for a route.
package io.flutter.facade;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public final class Flutter {
    private Flutter() {
    }

    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        return new FlutterView(activity, initialRoute);
    }
}
