// Stand-in for the third-party Flutter plugin webview_flutter: attaches to the engine and serves no calls.
package io.flutter.plugins.webviewflutter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class WebViewFlutterPlugin implements FlutterPlugin {
  public WebViewFlutterPlugin() {}

  /**
   * No channel is set, so Dart calls to it are not implemented.
   */
  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {}

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {}
}
