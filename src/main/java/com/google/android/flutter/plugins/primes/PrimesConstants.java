/*
 * Holds the strings both sides of the Flutter method channel must agree on: the channel name, the
 * method names that PrimesPlugin.onMethodCall switches on, the error sent when a label is missing,
 * and the argument keys read from each call.
 */
package com.google.android.flutter.plugins.primes;

/** Collection of constants used in the Primes plugin. */
public final class PrimesConstants {
  /**
   * The Dart side must open a MethodChannel with exactly this name, or its calls never reach the
   * handler registered in onAttachedToEngine.
   */
  public static final String CHANNEL = "plugins.flutter.io/primes";

  /**
   * Method names are compared with String.equals and switch, so each value must match the
   * Dart-side string character for character.
   */
  public static final String INITIALIZE_METHOD = "initialize";
  public static final String SHOW_DEBUG_PANEL_METHOD = "show_debug_panel";
  public static final String SNAPSHOT_MEMORY_METHOD = "snapshot_memory";
  public static final String LAST_MEMORY_SNAPSHOT_METHOD = "last_memory_snapshot";
  public static final String START_LATENCY_TIMER_METHOD = "start_latency_timer";
  public static final String STOP_LATENCY_TIMER_METHOD = "stop_latency_timer";
  public static final String CANCEL_LATENCY_TIMER_METHOD = "cancel_latency_timer";
  public static final String LAST_LATENCY_TIMER_MS_METHOD = "last_latency_timer_ms";
  public static final String RECORD_DURATION_METHOD = "record_duration_method";

  /**
   * Sent through result.error before any dispatch when doesMethodRequireLabel is true and the call
   * has no label key.
   */
  public static final String NO_LABEL_ERROR_CODE = "no_label_provided";
  public static final String NO_LABEL_ERROR_MESSAGE =
      "no label provided for Primes event; label is required";

  public static final String LOGSOURCE = "logsource";
  public static final String LABEL = "label";
  public static final String ANDROID_METRIC_EXTENSION = "android_metrics_extension";
  public static final String IOS_METRIC_EXTENSION = "ios_metrics_extension";
  /**
   * The duration call reads these as Number and converts them with longValue, so a boxed Integer
   * or Long is accepted.
   */
  public static final String START_MS_ARG = "start_ms_arg";
  public static final String END_MS_ARG = "end_ms_arg";
  public static final String EVENT_NAME = "event_name";
  public static final String LOGTOCONSOLE = "logToConsole";

  private PrimesConstants() {}
}
