// Stand-in for the third-party Flutter plugin firebase_core: attaches to the engine and serves no calls.
package io.flutter.plugins.firebase.core;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterFirebaseCorePlugin implements FlutterPlugin {
  public FlutterFirebaseCorePlugin() {}

  /**
   * No channel is set, so Dart calls to it are not implemented.
   */
  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {}

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {}
}
