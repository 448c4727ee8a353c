// Stand-in for the third-party Flutter plugin firebase_analytics: attaches to the engine and serves no calls.
package io.flutter.plugins.firebaseanalytics;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FirebaseAnalyticsPlugin implements FlutterPlugin {
  public FirebaseAnalyticsPlugin() {}

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {}

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {}
}
