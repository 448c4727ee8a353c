/*
 * Adds a URL launcher plugin to the engine unless the registry already reports one under the same
 * class-name key.
 */
package third_party.flutter_plugins.url_launcher.android;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.urllauncher.UrlLauncherPlugin;

public final class UrlLauncherPluginRegistrant {
  private UrlLauncherPluginRegistrant() {}

  public static void registerWith(PluginRegistry registry, FlutterEngine engine) {
    if (registry.hasPlugin("io.flutter.plugins.urllauncher.UrlLauncherPlugin")) {
      return;
    }
    // A fresh instance is built on each call that passes the check.
    engine.getPlugins().add(new UrlLauncherPlugin());
  }
}
