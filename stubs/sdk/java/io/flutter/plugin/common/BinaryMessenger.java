package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's engine (not served by any registry): the messenger that carries method
 * calls between the Dart side and the channels' handlers on the Android side.
 */
public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers a call on the channel to its handler; a channel without one is not implemented. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
