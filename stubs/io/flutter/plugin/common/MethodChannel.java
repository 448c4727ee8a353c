// Stand-in for Flutter's MethodChannel: a named channel on a BinaryMessenger.
package io.flutter.plugin.common;

public class MethodChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    // Flutter wraps the handler to turn a thrown exception into an error reply; here it goes to
    // the messenger bare.
    messenger.setMessageHandler(name, handler);
  }

  public void invokeMethod(String method, Object arguments) {
    messenger.send(name, new MethodCall(method, arguments));
  }

  /** Handles the calls that the Dart side sends on a channel. */
  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  /** The reply to one call. */
  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }
}
