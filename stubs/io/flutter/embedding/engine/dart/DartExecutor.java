// Stand-in for the Flutter engine's DartExecutor: the messenger between the Dart side and the
// plugins. Calls from the Dart side reach their channel's handler; calls to the Dart side are
// logged, since no Dart code runs here.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
  private static final String TAG = "DartExecutor";
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

  @Override
  public void send(String channel, MethodCall call) {
    // Flutter encodes the call with its method codec and hands it to the engine; here the call is
    // logged unencoded and no reply can come back.
    Log.i(TAG, "to Dart: " + channel + " " + call.method + " " + call.arguments);
  }

  @Override
  public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  /**
   * Delivers a call from the Dart side; with no handler on the channel it is not implemented. An
   * exception that the handler throws answers the call with an error, as Flutter's channel does.
   */
  public void handleMessageFromDart(String channel, MethodCall call, MethodChannel.Result result) {
    MethodChannel.MethodCallHandler handler = handlers.get(channel);
    if (handler == null) {
      result.notImplemented();
    } else {
      try {
        handler.onMethodCall(call, result);
      } catch (RuntimeException e) {
        Log.e(TAG, "Failed to handle method call", e);
        result.error("error", e.getMessage(), Log.getStackTraceString(e));
      }
    }
  }
}
