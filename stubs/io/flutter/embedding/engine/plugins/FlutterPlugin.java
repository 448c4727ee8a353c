// Stand-in for Flutter's FlutterPlugin: a plugin that the engine attaches and detaches.
package io.flutter.embedding.engine.plugins;

import android.content.Context;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

public interface FlutterPlugin {
  void onAttachedToEngine(FlutterPluginBinding binding);

  void onDetachedFromEngine(FlutterPluginBinding binding);

  /** What the engine hands a plugin that it attaches. */
  class FlutterPluginBinding {
    /**
     * The binding holds only these three; Flutter's binding also carries the engine, the platform
     * view registry and the assets.
     */
    private final Context applicationContext;
    private final BinaryMessenger binaryMessenger;
    private final TextureRegistry textureRegistry;

    public FlutterPluginBinding(
        Context applicationContext,
        BinaryMessenger binaryMessenger,
        TextureRegistry textureRegistry) {
      this.applicationContext = applicationContext;
      this.binaryMessenger = binaryMessenger;
      this.textureRegistry = textureRegistry;
    }

    public Context getApplicationContext() {
      return applicationContext;
    }

    public BinaryMessenger getBinaryMessenger() {
      return binaryMessenger;
    }

    public TextureRegistry getTextureRegistry() {
      return textureRegistry;
    }
  }
}
