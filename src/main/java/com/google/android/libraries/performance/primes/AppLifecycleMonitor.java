/*
 * Keeps a weak set of the activities seen as started and turns changes in its size into app-level
 * events. A start that finds the set empty sends onAppToForeground, and a stop that empties it
 * sends onAppToBackground, each to every registered listener in turn. getInstance holds one
 * monitor per Application and registers it for that app's activity callbacks, so listeners only
 * register with the monitor.
 */
package com.google.android.libraries.performance.primes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities and tells its listeners when the app goes to the foreground (its
 * first activity starts) and to the background (its last started activity stops). An activity
 * that started before the monitor shows itself when it pauses, and counts as started.
 */
public final class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
  /**
   * Shared by every caller of getInstance; a call with a different Application replaces it with a
   * new monitor registered on that app.
   */
  private static AppLifecycleMonitor instance;

  private final Application app;
  /**
   * Copy-on-write, so a listener may register or unregister while an event is being sent without
   * disturbing that loop.
   */
  private final List<Listener> listeners = new CopyOnWriteArrayList<>();
  /**
   * Weak keys let a collected activity leave the set without a stop callback; an activity that
   * leaves this way sends no onAppToBackground.
   */
  private final Set<Activity> startedActivities =
      Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

  /** Told of the app's moves between foreground and background. */
  public interface Listener {
    void onAppToForeground(Activity activity);

    void onAppToBackground(Activity activity);
  }

  private AppLifecycleMonitor(Application app) {
    this.app = app;
  }

  /** The one monitor of the given application. */
  public static synchronized AppLifecycleMonitor getInstance(Application app) {
    if (instance == null || instance.app != app) {
      instance = new AppLifecycleMonitor(app);
      app.registerActivityLifecycleCallbacks(instance);
    }
    return instance;
  }

  public void register(Listener listener) {
    listeners.add(listener);
  }

  public void unregister(Listener listener) {
    listeners.remove(listener);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Tested before the add, so only the first start into an empty set fires. For example, A
    // starts and fires; B then starts and sends nothing.
    boolean toForeground = startedActivities.isEmpty();
    startedActivities.add(activity);
    if (toForeground) {
      for (Listener listener : listeners) {
        listener.onAppToForeground(activity);
      }
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // remove is false for an activity never counted, so its stop sends nothing. For example, with
    // A and B started, stopping A leaves {B} and sends nothing; stopping B empties the set and
    // fires with B.
    if (startedActivities.remove(activity) && startedActivities.isEmpty()) {
      for (Listener listener : listeners) {
        listener.onAppToBackground(activity);
      }
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {
    // Adds without firing foreground, so the later stop of this activity can still send
    // background.
    startedActivities.add(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}
}
