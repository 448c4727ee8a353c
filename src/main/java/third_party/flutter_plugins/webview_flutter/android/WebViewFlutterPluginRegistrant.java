/*
 * Adds a web view plugin to the engine, skipping the add when the registry already reports that
 * plugin's class name as present.
 */
package third_party.flutter_plugins.webview_flutter.android;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;

public final class WebViewFlutterPluginRegistrant {
  /**
   * The class cannot be instantiated; only the static method is used.
   */
  private WebViewFlutterPluginRegistrant() {}

  public static void registerWith(PluginRegistry registry, FlutterEngine engine) {

    if (registry.hasPlugin("io.flutter.plugins.webviewflutter.WebViewFlutterPlugin")) {
      return;
    }

    engine.getPlugins().add(new WebViewFlutterPlugin());
  }
}
