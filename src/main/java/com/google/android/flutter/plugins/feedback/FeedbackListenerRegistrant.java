/*
 * Adds a new FeedbackListener to the engine's plugins, skipping the add when the registry already
 * reports a plugin under the listener's class name, so calling it twice does not register a second
 * copy.
 */
package com.google.android.flutter.plugins.feedback;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

/** Registers {@link FeedbackListener} with an engine unless it is already registered. */
public final class FeedbackListenerRegistrant {
  private FeedbackListenerRegistrant() {}

  public static void registerWith(PluginRegistry registryOrFactory, FlutterEngine engine) {
    final String feedbackPluginName = FeedbackListener.class.getName();

    if (registryOrFactory.hasPlugin(feedbackPluginName)) {
      return;
    }

    engine.getPlugins().add(new FeedbackListener());
  }
}
