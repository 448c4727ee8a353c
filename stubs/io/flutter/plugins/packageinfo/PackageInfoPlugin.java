// Stand-in for the third-party Flutter plugin package_info: attaches to the engine and serves no calls.
package io.flutter.plugins.packageinfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PackageInfoPlugin implements FlutterPlugin {
  public PackageInfoPlugin() {}

  /**
   * No channel is set, so Dart calls to it are not implemented.
   */
  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {}

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {}
}
