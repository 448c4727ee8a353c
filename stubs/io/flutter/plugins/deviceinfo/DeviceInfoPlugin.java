// Stand-in for the third-party Flutter plugin device_info: attaches to the engine and serves no calls.
package io.flutter.plugins.deviceinfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class DeviceInfoPlugin implements FlutterPlugin {
  public DeviceInfoPlugin() {}

  /**
   * No channel is set, so Dart calls to it are not implemented.
   */
  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {}

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {}
}
