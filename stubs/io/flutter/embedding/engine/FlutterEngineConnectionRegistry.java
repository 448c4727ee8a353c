// Stand-in for the Flutter engine's plugin registry: attaches the plugins added to the engine, and
// the ActivityAware ones to the host activity.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.TextureRegistry;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterEngineConnectionRegistry implements PluginRegistry {
  private static final String TAG = "FlutterEngine";
  private final Map<String, FlutterPlugin> plugins = new LinkedHashMap<>();
  private final FlutterPlugin.FlutterPluginBinding pluginBinding;
  private ActivityPluginBinding activityBinding;

  FlutterEngineConnectionRegistry(
      Context applicationContext, BinaryMessenger messenger, TextureRegistry textures) {
    pluginBinding = new FlutterPlugin.FlutterPluginBinding(applicationContext, messenger, textures);
  }

  /** Attaches the plugin, unless one of its class is there already. */
  public void add(FlutterPlugin plugin) {
    // Flutter's registry logs a warning when a plugin of an already added class is added again;
    // this stub returns without logging.
    if (hasPlugin(plugin.getClass().getName())) {
      return;
    }
    Log.i(TAG, "Adding plugin: " + plugin.getClass().getName());
    plugins.put(plugin.getClass().getName(), plugin);
    plugin.onAttachedToEngine(pluginBinding);
    if (activityBinding != null && plugin instanceof ActivityAware) {
      ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
    }
  }

  @Override
  public boolean hasPlugin(String key) {
    return plugins.containsKey(key);
  }

  public void attachToActivity(Activity activity) {
    activityBinding = new ActivityPluginBinding(activity);
    for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
      }
    }
  }

  public void detachFromActivity() {
    for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onDetachedFromActivity();
      }
    }
    activityBinding = null;
  }

  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    return activityBinding != null
        && activityBinding.onActivityResult(requestCode, resultCode, data);
  }

  /** Detaches every plugin from the engine. */
  public void removeAll() {
    // Flutter first detaches an ActivityAware plugin from the attached activity before detaching
    // it from the engine; this stub only calls onDetachedFromEngine and leaves activityBinding
    // set.
    for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
      plugin.onDetachedFromEngine(pluginBinding);
    }
    plugins.clear();
  }
}
