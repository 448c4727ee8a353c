/*
 * Adds the device info plugin to a Flutter engine unless the given registry already reports it
 * under its fully qualified class-name key.
 */
package third_party.flutter_plugins.device_info.android;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.deviceinfo.DeviceInfoPlugin;

public final class DeviceInfoPluginRegistrant {
  private DeviceInfoPluginRegistrant() {}

  public static void registerWith(PluginRegistry registry, FlutterEngine flutterEngine) {
    // Presence is checked on the registry, while the add goes to the engine's plugin collection.
    if (registry.hasPlugin("io.flutter.plugins.deviceinfo.DeviceInfoPlugin")) {
      return;
    }
    flutterEngine.getPlugins().add(new DeviceInfoPlugin());
  }
}
