/*
 * Adds one PaymentsListener to the engine's plugins unless the registry already reports a plugin
 * keyed by its fully qualified class name, so repeated registration is skipped.
 */
package com.google.android.flutter.plugins.payments;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

/** Plugin registrant for PaymentsListener. */
public final class PaymentsListenerRegistrant {
  private PaymentsListenerRegistrant() {}

  public static void registerWith(PluginRegistry registry, FlutterEngine flutterEngine) {
    final String pluginKey = PaymentsListener.class.getName();
    if (registry.hasPlugin(pluginKey)) {
      return;
    }
    flutterEngine.getPlugins().add(new PaymentsListener());
  }
}
