// Stand-in for Flutter's BinaryMessenger (old embedding): here it passes method calls between a channel and its handler.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the native handler of a channel; null removes it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from native code to the Dart side of a channel. */
    void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback);
}
