/*
 * Adds a new ClearcutListener to the engine's plugins, skipping the add when the registry already
 * reports a plugin under the listener's class name, so calling it twice does not register a second
 * copy.
 */
package com.google.android.flutter.plugins.clearcut;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

/** Registers {@link ClearcutListener} with an engine unless it is already registered. */
public final class ClearcutListenerRegistrant {
  private ClearcutListenerRegistrant() {}

  public static void registerWith(PluginRegistry registryOrFactory, FlutterEngine engine) {
    final String clearcutPluginName = ClearcutListener.class.getName();

    if (registryOrFactory.hasPlugin(clearcutPluginName)) {
      return;
    }

    engine.getPlugins().add(new ClearcutListener());
  }
}
