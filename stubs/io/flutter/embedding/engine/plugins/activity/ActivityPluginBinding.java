// Stand-in for Flutter's ActivityPluginBinding: the host activity and its results.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;
import java.util.ArrayList;
import java.util.List;

public final class ActivityPluginBinding {
  private final Activity activity;
  private final List<ActivityResultListener> listeners = new ArrayList<>();

  public ActivityPluginBinding(Activity activity) {
    this.activity = activity;
  }

  public Activity getActivity() {
    return activity;
  }

  public void addActivityResultListener(ActivityResultListener listener) {
    listeners.add(listener);
  }

  public void removeActivityResultListener(ActivityResultListener listener) {
    listeners.remove(listener);
  }

  /** Hands a result to the listeners until one handles it. */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    for (ActivityResultListener listener : new ArrayList<>(listeners)) {
      // Flutter's binding hands the result to every listener and keeps no duplicates; this stub
      // stops at the first listener that returns true and keeps duplicates.
      if (listener.onActivityResult(requestCode, resultCode, data)) {
        return true;
      }
    }
    return false;
  }
}
