// Stand-in for Flutter's PluginRegistry: what registrants ask before they add a plugin.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
  /** Whether a plugin of this class name is registered. */
  boolean hasPlugin(String key);

  /** Receives the activity's results; true when the result was handled. */
  interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
