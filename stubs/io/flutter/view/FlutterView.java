// Stand-in for Flutter's FlutterView (old embedding): an empty view with no engine; native channel handlers are kept and reachable through dispatch.
package io.flutter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterView extends FrameLayout implements BinaryMessenger {
    public interface FirstFrameListener {
        void onFirstFrame();
    }

    private final FlutterPluginRegistry pluginRegistry = new FlutterPluginRegistry();
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final String route;
    private boolean destroyed;

    public FlutterView(Context context, String route) {
        super(context);
        this.route = route;
    }

    public String getRoute() {
        return route;
    }

    /** No Dart code runs here, so no frame is ever drawn and the listener is not called. */
    public void addFirstFrameListener(FirstFrameListener listener) {
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onPostResume() {
    }

    public void destroy() {
        destroyed = true;
        handlers.clear();
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else if (!destroyed) {
            handlers.put(channel, handler);
        }
    }

    /** No Dart side answers here: every call is not implemented, as for a channel Dart never handles. */
    @Override
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback) {
        if (callback != null) {
            callback.notImplemented();
        }
    }

    /** A call that Dart would make to a native channel handler; false when the channel has none. */
    public boolean dispatch(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }
}
