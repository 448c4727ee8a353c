package com.google.android.flutter.plugins.primes;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

/** Registers the Primes plugin with a Flutter engine unless it is already registered. */
public final class PrimesPluginRegistrant {
  private PrimesPluginRegistrant() {}

  /**
   * Skips registration when a plugin with this class name already exists, so the engine never
   * holds two instances.
   */
  public static void registerWith(PluginRegistry registry, FlutterEngine engine) {
    final String key = PrimesPlugin.class.getName();
    if (registry.hasPlugin(key)) {
      return;
    }

    engine.getPlugins().add(new PrimesPlugin());
  }
}
