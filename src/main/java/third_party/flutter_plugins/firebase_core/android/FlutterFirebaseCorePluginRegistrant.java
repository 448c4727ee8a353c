/*
 * Adds the core plugin to the engine only when the registry lacks its class-name key, so a repeat
 * call that finds the key returns without creating another instance.
 */
package third_party.flutter_plugins.firebase_core.android;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;

public final class FlutterFirebaseCorePluginRegistrant {
  private FlutterFirebaseCorePluginRegistrant() {}

  /**
   * The registry must be non-null, but the engine is only used when the key is absent.
   */
  public static void registerWith(PluginRegistry registry, FlutterEngine engine) {
    if (registry.hasPlugin("io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin")) {
      return;
    }
    engine.getPlugins().add(new FlutterFirebaseCorePlugin());
  }
}
