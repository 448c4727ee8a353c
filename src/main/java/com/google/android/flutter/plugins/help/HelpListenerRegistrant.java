package com.google.android.flutter.plugins.help;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

/** Registers {@link HelpListener} with an engine unless it is already registered. */
public final class HelpListenerRegistrant {

  private HelpListenerRegistrant() {}

  /**
   * The key is HelpListener's class name. If it is already registered, nothing is added.
   */
  public static void registerWith(PluginRegistry registry, FlutterEngine engine) {
    String pluginKey = HelpListener.class.getName();
    if (registry.hasPlugin(pluginKey)) {
      return;
    }

    engine.getPlugins().add(new HelpListener());
  }
}
