/*
 * Adds a package info plugin to the engine when the registry does not already list it by its fully
 * qualified class name.
 */
package third_party.flutter_plugins.package_info.android;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.packageinfo.PackageInfoPlugin;

public final class PackageInfoPluginRegistrant {
  private PackageInfoPluginRegistrant() {}

  public static void registerWith(PluginRegistry registry, FlutterEngine flutterEngine) {
    // The early return leaves the engine untouched.
    if (registry.hasPlugin("io.flutter.plugins.packageinfo.PackageInfoPlugin")) {
      return;
    }
    flutterEngine.getPlugins().add(new PackageInfoPlugin());
  }
}
