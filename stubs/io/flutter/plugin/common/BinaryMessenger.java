// Stand-in for the Flutter engine's BinaryMessenger: carries method calls between the Dart side and
// the plugins in process, without a codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  /** Sends a call from the platform side to the Dart side. */
  void send(String channel, MethodCall call);

  /** Sets the handler for calls that the Dart side sends on the channel; null removes it. */
  void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
