// Stand-in for the third-party Flutter plugin url_launcher: attaches to the engine and serves no calls.
package io.flutter.plugins.urllauncher;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class UrlLauncherPlugin implements FlutterPlugin {
  public UrlLauncherPlugin() {}

  /**
   * No channel is set, so Dart calls to it are not implemented.
   */
  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {}

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {}
}
