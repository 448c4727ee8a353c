/*
 * Keeps a weakly keyed map from each activity to its Screen and tracks which screen is current. A
 * screen is created on first use or restored from saved instance state. Lifecycle callbacks drive
 * the state: resume makes the activity's screen current and may log a "_vs" event, pause clears
 * it, save and create carry it across recreation, and destroy drops it. Each change of current
 * screen is also posted to the worker thread and forwarded to the service client. Static helpers
 * copy a screen into event params as "_sn", "_sc" and "_si", and read it back.
 */
package com.google.android.gms.measurement.internal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks the screen the user sees: each activity's screen, the current one (the last resumed
 * activity's, or one set by hand), and the screen parameters that events carry.
 */
class ScreenService extends ApiComponent {
  static final String PARAM_SCREEN_NAME = "_sn";
  static final String PARAM_SCREEN_CLASS = "_sc";
  static final String PARAM_SCREEN_ID = "_si";
  private static final String SAVED_STATE_KEY = "com.google.app_measurement.screen_service";

  /**
   * Weak keys let a finished activity's entry disappear even without onActivityDestroyed.
   * WeakHashMap is not thread-safe, so every access locks on the map itself.
   */
  private final Map<Activity, Screen> activityScreens = new WeakHashMap<>();
  /**
   * Null while no activity is resumed. It is volatile so that reads on other threads see the
   * latest value.
   */
  private volatile Screen currentScreen;
  /** The last screen made current, kept while no activity is resumed. */
  private volatile Screen lastScreen;

  ScreenService(Scion scion) {
    super(scion);
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {}

  /**
   * Adds the screen's name, class and id to the params, unless there is no screen, screen info is
   * not wanted, or the params already name a screen class.
   */
  static void addScreenParametersToBundle(Screen screen, Bundle params, boolean addScreenInfo) {
    // A bundle that already has "_sc" is left untouched, so an event that names its own screen
    // keeps it. Past this check, name and class are added only when non-null, but the id is always
    // added.
    if (screen == null || !addScreenInfo || params.containsKey(PARAM_SCREEN_CLASS)) {
      return;
    }
    if (screen.screenName != null) {
      params.putString(PARAM_SCREEN_NAME, screen.screenName);
    }
    if (screen.screenClass != null) {
      params.putString(PARAM_SCREEN_CLASS, screen.screenClass);
    }
    params.putLong(PARAM_SCREEN_ID, screen.screenInstanceId);
  }

  /** The screen that the params already name, or null when they name none. */
  static Screen getScreenFromBundle(Bundle params) {
    // Only the id key decides. A bundle with "_si" but no "_sn" or "_sc" yields a Screen whose
    // name and class are null.
    if (params == null || !params.containsKey(PARAM_SCREEN_ID)) {
      return null;
    }
    return new Screen(
        params.getString(PARAM_SCREEN_NAME),
        params.getString(PARAM_SCREEN_CLASS),
        params.getLong(PARAM_SCREEN_ID));
  }

  /** Client side: the current screen. */
  Screen getCurrentScreen() {
    return currentScreen;
  }

  Screen getCurrentScreenInternal() {
    // Reads the same field as getCurrentScreen, but first asserts that the caller is on the worker
    // thread.
    checkOnWorkerThread();
    return currentScreen;
  }

  /** Package side: screens are tracked only in the app itself. */
  Screen getScreenForPackageName(String packageName) {
    return null;
  }

  void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Only a recreated activity carries saved state. A fresh activity gets its screen lazily from
    // getScreen on resume.
    if (savedInstanceState == null) {
      return;
    }
    // The nested bundle written by onActivitySaveInstanceState restores the same id, so resuming
    // the recreated activity right after its own earlier screen logs no new screen view.
    Bundle saved = savedInstanceState.getBundle(SAVED_STATE_KEY);
    if (saved != null) {
      synchronized (activityScreens) {
        activityScreens.put(
            activity,
            new Screen(saved.getString("name"), saved.getString("class"), saved.getLong("id")));
      }
    }
  }

  /** Makes the activity's screen current; a change of screen logs a screen view when enabled. */
  void onActivityResumed(Activity activity) {
    // Reads lastScreen rather than currentScreen, because pause has already set currentScreen to
    // null while lastScreen still holds the screen shown before this activity.
    Screen previous = lastScreen;
    Screen screen = getScreen(activity);
    setCurrent(screen);
    // Example: moving from activity A (id 5) to B (id 9) logs "_vs" with B's screen and "_pc" set
    // to A's class. Resuming a screen whose id equals lastScreen's logs nothing.
    if (getConfig().isAutomaticScreenReportingEnabled()
        && (previous == null || previous.screenInstanceId != screen.screenInstanceId)) {
      logScreenView(screen, previous, getClock().currentTimeMillis());
    }
  }

  void onActivityPaused(Activity activity) {
    Screen screen = getScreen(activity);
    // A reference comparison: pausing an activity whose screen is no longer the current one leaves
    // the current screen alone.
    if (screen == currentScreen) {
      setCurrent(null);
    }
  }

  void onActivityDestroyed(Activity activity) {
    synchronized (activityScreens) {
      activityScreens.remove(activity);
    }
  }

  void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    Screen screen;
    // The lookup happens under the lock; the saved bundle is built outside it. Only an activity
    // that already has a tracked screen is saved.
    synchronized (activityScreens) {
      screen = activityScreens.get(activity);
    }
    if (screen == null || outState == null) {
      return;
    }
    Bundle saved = new Bundle();
    saved.putLong("id", screen.screenInstanceId);
    saved.putString("name", screen.screenName);
    saved.putString("class", screen.screenClass);
    outState.putBundle(SAVED_STATE_KEY, saved);
  }

  /** Names the activity's screen, as the app's setCurrentScreen call does. */
  void setCurrentScreen(Activity activity, String screenName, String screenClass) {
    // A null activity is only warned about; nothing is stored and no screen view is logged.
    if (activity == null) {
      getMonitor().warn().log("setCurrentScreen must be called with a non-null activity");
      return;
    }
    // A fresh random id makes this a new screen even if name and class match the old one. The
    // screen view is therefore always logged, and it carries no "_pc".
    Screen screen =
        new Screen(
            screenName,
            screenClass != null ? screenClass : getClassName(activity),
            getUtils().getSecureRandom().nextLong());
    synchronized (activityScreens) {
      activityScreens.put(activity, screen);
    }
    setCurrent(screen);
    logScreenView(screen, null, getClock().currentTimeMillis());
  }

  /** A screen_view event logged by the app: its screen_name and screen_class become current. */
  void setManualScreenChange(Bundle params, long timestampMillis) {
    String screenName = params.getString("screen_name");
    String screenClass = params.getString("screen_class");
    // An empty screen_class falls back to the current screen's class. If no screen is current, the
    // class stays as given, possibly null or empty.
    if (TextUtils.isEmpty(screenClass) && currentScreen != null) {
      screenClass = currentScreen.screenClass;
    }
    // No activity entry is updated here, unlike setCurrentScreen, so the activity's next resume
    // switches back to its own screen and logs a view for it, since the ids differ.
    Screen screen = new Screen(screenName, screenClass, getUtils().getSecureRandom().nextLong());
    setCurrent(screen);
    logScreenView(screen, null, timestampMillis);
  }

  /** Makes the screen current, and tells the service. */
  private void setCurrent(Screen screen) {
    currentScreen = screen;
    if (screen != null) {
      lastScreen = screen;
    }
    // The lambda captures the argument, not the field, so a later change cannot alter what this
    // task sends. Null is forwarded too, telling the service that no screen is current.
    getScheduler().runOnWorker(() -> getServiceClient().setCurrentScreen(screen));
  }

  /** Logs a screen view of the screen, with the previous screen's class ("_pc") when given. */
  private void logScreenView(Screen screen, Screen previous, long timestampMillis) {
    Bundle params = new Bundle();
    // The bundle is new and addScreenInfo is true, so the screen's id, and its name and class when
    // set, are always added.
    addScreenParametersToBundle(screen, params, true);
    if (previous != null && previous.screenClass != null) {
      params.putString("_pc", previous.screenClass);
    }
    // Origin "auto" marks the event as measurement's own; "_vs" is the alias that ScionConstants
    // pairs with screen_view.
    getFrontend().logEvent("auto", "_vs", params, true, false, timestampMillis);
  }

  /**
   * Creates and stores a screen on first sight, so repeated calls for one activity return the same
   * object and id. Its name stays null unless it is set by hand.
   */
  private Screen getScreen(Activity activity) {
    synchronized (activityScreens) {
      Screen screen = activityScreens.get(activity);
      if (screen == null) {
        screen =
            new Screen(null, getClassName(activity), getUtils().getSecureRandom().nextLong());
        activityScreens.put(activity, screen);
      }
      return screen;
    }
  }

  private static String getClassName(Activity activity) {
    // getCanonicalName is null for anonymous and local classes, so all of them share the class
    // name "Activity".
    String name = activity.getClass().getCanonicalName();
    if (name == null) {
      return "Activity";
    }
    // Keeps only the part after the last dot: "a.b.MainActivity" gives "MainActivity", and a name
    // without a dot is kept whole.
    int lastDot = name.lastIndexOf('.');
    return lastDot == -1 ? name : name.substring(lastDot + 1);
  }
}
