/*
 * Adds a new analytics plugin instance to the engine's plugin collection, unless the registry
 * already holds that plugin's fully qualified class name.
 */
package third_party.flutter_plugins.firebase_analytics.android;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.firebaseanalytics.FirebaseAnalyticsPlugin;

public final class FirebaseAnalyticsPluginRegistrant {
  /**
   * The private constructor keeps this static-only holder from being instantiated.
   */
  private FirebaseAnalyticsPluginRegistrant() {}

  public static void registerWith(PluginRegistry registry, FlutterEngine flutterEngine) {
    if (registry.hasPlugin("io.flutter.plugins.firebaseanalytics.FirebaseAnalyticsPlugin")) {
      return;
    }
    flutterEngine.getPlugins().add(new FirebaseAnalyticsPlugin());
  }
}
