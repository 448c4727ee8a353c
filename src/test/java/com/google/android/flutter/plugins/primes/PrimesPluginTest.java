/*
 * Drives the Primes plugin's method channel and checks what Primes records, reading the Clearcut
 * logger and local-database output back from Robolectric's ShadowLog. Without a log source, events
 * go to the local database. With one, each metric is logged to Clearcut as a Base64
 * SystemHealthMetric after "message=". The Label enum is registered as no-PII before each test, so
 * LOAD_FEED is sent as a constant event name and other strings as custom names where allowed.
 * Tests that replace the default uncaught exception handler restore it in finally, because
 * initialize chains the crash monitor onto whatever handler is current.
 */
package com.google.android.flutter.plugins.primes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.google.android.flutter.app.DartSide;
import com.google.android.flutter.app.MainActivity;
import com.google.android.libraries.performance.primes.Primes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logs.proto.wireless.performance.mobile.BatteryMetric;
import logs.proto.wireless.performance.mobile.MemoryMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrimesPluginTest {
  /** The app's registered labels. */
  enum Label {
    /**
     * Passed to the plugin as the string "LOAD_FEED" and matched to this constant by name.
     */
    LOAD_FEED
  }

  private static final String LOG_SOURCE = "PRIMES_TEST";

  private MainActivity activity;

  @Before
  public void setUp() throws Exception {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Registering the enum is what lets "LOAD_FEED" go out as a constant event name.
    PrimesPlugin.addNoPiiString(Label.class);
  }

  /**
   * Unlike the payments helper, this adds no fixed keys, so call("initialize") sends an empty map;
   * an odd pair count runs past the end.
   */
  private String call(String method, Object... keysAndValues) throws Exception {
    Map<String, Object> arguments = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return DartSide.call(activity, PrimesConstants.CHANNEL, method, arguments);
  }

  /** The timer and memory metrics that the Clearcut logger logged under the test's log source. */
  private static List<SystemHealthProto.SystemHealthMetric> clearcutMetrics() throws Exception {
    List<SystemHealthProto.SystemHealthMetric> metrics = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ClearcutLogger")) {
      // The trailing space keeps a longer log source that starts with the same text from matching.
      if (item.msg.startsWith("logSource=" + LOG_SOURCE + " ")) {
        SystemHealthProto.SystemHealthMetric metric =
            SystemHealthProto.SystemHealthMetric.parseFrom(
                Base64.decode(
                    item.msg.substring(item.msg.indexOf("message=") + 8), Base64.DEFAULT));
        // Battery and crash metrics are skipped, so the counts below include only timer and memory
        // events.
        if (metric.hasTimerMetric() || metric.hasMemoryUsageMetric()) {
          metrics.add(metric);
        }
      }
    }
    return metrics;
  }

  private static boolean localDatabaseLogged(String prefix) {
    return ShadowLog.getLogsForTag("PrimesLocalDb").stream()
        .anyMatch(item -> item.msg.startsWith(prefix));
  }

  @Test
  public void initialize_sendsToTheLocalDatabase_orUnderItsLogSourceToClearcut() throws Exception {
    // With no log source, a memory snapshot is written only to the local database.
    assertEquals("success null", call("initialize"));
    assertEquals("success null", call("snapshot_memory", "label", "LOAD_FEED"));
    assertTrue(localDatabaseLogged("LOAD_FEED: Total PSS: "));
    assertEquals(List.of(), clearcutMetrics());

    // Clears the logs so the checks below see only output from after the second initialize.
    ShadowLog.clear();
    assertEquals("success null", call("initialize", "logsource", LOG_SOURCE));
    assertEquals("success null", call("snapshot_memory", "label", "LOAD_FEED"));
    List<SystemHealthProto.SystemHealthMetric> sent = clearcutMetrics();
    assertEquals(1, sent.size());
    assertEquals("LOAD_FEED", sent.get(0).getConstantEventName());
    assertTrue(sent.get(0).getMemoryUsageMetric().getMemoryStats().hasAndroidMemoryStats());
    assertEquals(
        activity.getPackageName(), sent.get(0).getApplicationInfo().getApplicationPackage());
    // After initializing with a log source, the same snapshot no longer reaches the local
    // database.
    assertTrue(!localDatabaseLogged("LOAD_FEED"));
  }

  @Test
  public void latencyTimer_recordsTheTimeBetweenStartAndStop() throws Exception {
    call("initialize", "logsource", LOG_SOURCE);

    assertEquals("success null", call("start_latency_timer", "label", "LOAD_FEED"));
    // idleFor moves the looper clock forward exactly 250 ms, which makes the recorded duration
    // exactly 250.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    assertEquals("success null", call("stop_latency_timer", "label", "LOAD_FEED"));

    List<SystemHealthProto.SystemHealthMetric> sent = clearcutMetrics();
    assertEquals(1, sent.size());
    assertEquals("LOAD_FEED", sent.get(0).getConstantEventName());
    assertEquals(250, sent.get(0).getTimerMetric().getDurationMs());
  }

  @Test
  public void recordDuration_recordsEndLessStart_withTheMetricExtension() throws Exception {
    call("initialize", "logsource", LOG_SOURCE);

    // A start sent as an Integer and an end sent as a Long are both accepted. The duration
    // 5,000,000,000 - 1000 exceeds the int range, so it must be computed as a long. An empty
    // extension still sets the metric extension.
    assertEquals(
        "success null",
        call(
            "record_duration_method",
            "label", "LOAD_FEED",
            "start_ms_arg", 1000,
            "end_ms_arg", 5_000_000_000L,
            "android_metrics_extension", new byte[0]));

    List<SystemHealthProto.SystemHealthMetric> sent = clearcutMetrics();
    assertEquals(1, sent.size());
    assertEquals("LOAD_FEED", sent.get(0).getConstantEventName());
    assertEquals(5_000_000_000L - 1000, sent.get(0).getTimerMetric().getDurationMs());
    assertTrue(sent.get(0).hasMetricExtension());
  }

  @Test
  public void labels_areRequired_andUnregisteredOnesGoByTheirRawStringWhereAllowed()
      throws Exception {
    call("initialize", "logsource", LOG_SOURCE);
    String noLabel =
        "error no_label_provided no label provided for Primes event; label is required";
    for (String method :
        List.of(
            "snapshot_memory",
            "start_latency_timer",
            "stop_latency_timer",
            "record_duration_method")) {
      // Every one of these methods refuses a call without a label, with the same code and message.
      assertEquals(method, noLabel, call(method));
    }

    // Unregistered labels work for snapshot, start and stop. Only the snapshot and the stopped
    // timer produce metrics, so two are expected.
    assertEquals("success null", call("snapshot_memory", "label", "home screen"));
    assertEquals("success null", call("start_latency_timer", "label", "home screen"));
    assertEquals("success null", call("stop_latency_timer", "label", "home screen"));
    List<SystemHealthProto.SystemHealthMetric> sent = clearcutMetrics();
    assertEquals(2, sent.size());
    for (SystemHealthProto.SystemHealthMetric metric : sent) {
      assertEquals("home screen", metric.getCustomEventName());
      assertTrue(!metric.hasConstantEventName());
    }

    // Cancel and record_duration accept only registered labels; the whole text is the error code,
    // and the message is null.
    assertEquals(
        "error Needs No PII label null", call("cancel_latency_timer", "label", "home screen"));
    assertEquals(
        "error Needs No PII label null",
        call("record_duration_method", "label", "home screen", "start_ms_arg", 1, "end_ms_arg", 2));
    // The label is checked before the times, and each missing time has its own error.
    assertEquals(
        "error Needs start milliseconds argument null",
        call("record_duration_method", "label", "LOAD_FEED", "end_ms_arg", 2));
    assertEquals(
        "error Needs end milliseconds argument null",
        call("record_duration_method", "label", "LOAD_FEED", "start_ms_arg", 1));

    // After a cancel, stop finds no running timer and records nothing, so the count stays at 2.
    assertEquals("success null", call("start_latency_timer", "label", "LOAD_FEED"));
    assertEquals("success null", call("cancel_latency_timer", "label", "LOAD_FEED"));
    assertEquals("success null", call("stop_latency_timer", "label", "LOAD_FEED"));
    assertEquals(2, clearcutMetrics().size());

    // An unknown method answers notImplemented.
    assertEquals("notImplemented", call("last_memory_snapshot"));
  }

  @Test
  public void initialize_startsTheMemoryAndBatteryMonitors_whichRecordTheMoveToTheBackground()
      throws Exception {
    // Keeps the controller to drive the lifecycle, and replaces the activity so call() goes
    // through this one.
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    call("initialize", "logsource", LOG_SOURCE);
    // Drops the output from initialize so only the lifecycle moves are counted.
    ShadowLog.clear();

    // Pause then stop yields one battery sample followed by one memory event, in that order.
    controller.pause().stop();

    assertEquals(
        List.of(
            BatteryMetric.BatteryStatsDiff.SampleInfo.BACKGROUND_TO_FOREGROUND,
            MemoryMetric.MemoryUsageMetric.MemoryEventCode.APP_TO_BACKGROUND),
        clearcutMovesAndCrashes());
  }

  @Test
  public void aSecondInitialize_shutsTheFirstDown_soEachMoveAndCrashIsRecordedOnce()
      throws Exception {
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    // The crash below would otherwise be handed on to the real handler; this no-op handler keeps
    // it from ending the test.
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {});
    try {
      call("initialize");
      // The first Primes records the package's storage on its executor as it starts.
      Primes.get().getPrimesApi().executeAfterInitialized(() -> {}).get();
      // Re-initializing with a log source must shut down the first instance's monitors.
      call("initialize", "logsource", LOG_SOURCE);
      ShadowLog.clear();

      // Going to the background and back gives two battery samples and two memory events.
      controller.pause().stop().restart();
      // Goes through the handler chain now installed, so the crash monitor records the crash.
      Thread.getDefaultUncaughtExceptionHandler()
          .uncaughtException(Thread.currentThread(), new RuntimeException("crash"));

      // Each move and the crash appear once; monitors left over from the first initialize would
      // add duplicates.
      assertEquals(
          List.of(
              BatteryMetric.BatteryStatsDiff.SampleInfo.BACKGROUND_TO_FOREGROUND,
              MemoryMetric.MemoryUsageMetric.MemoryEventCode.APP_TO_BACKGROUND,
              BatteryMetric.BatteryStatsDiff.SampleInfo.FOREGROUND_TO_BACKGROUND,
              MemoryMetric.MemoryUsageMetric.MemoryEventCode.APP_TO_FOREGROUND,
              "crash"),
          clearcutMovesAndCrashes());
      // Nothing from the first, local-database instance is logged after the logs were cleared.
      assertEquals(List.of(), ShadowLog.getLogsForTag("PrimesLocalDb"));
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(previous);
    }
  }

  /** The battery samples, memory moves and crashes that the Clearcut logger logged, in order. */
  private static List<Object> clearcutMovesAndCrashes() {
    // Unlike clearcutMetrics, this does not filter by log source. It records the battery diff's
    // start info, the memory event code, or the string "crash", in log order.
    List<Object> recorded = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ClearcutLogger")) {
      SystemHealthProto.SystemHealthMetric metric =
          parse(item.msg.substring(item.msg.indexOf("message=") + 8));
      if (metric.hasBatteryUsageMetric()) {
        recorded.add(metric.getBatteryUsageMetric().getBatteryStatsDiff().getStartInfo());
      } else if (metric.hasMemoryUsageMetric()) {
        recorded.add(metric.getMemoryUsageMetric().getMemoryEventCode());
      } else if (metric.hasCrashMetric()) {
        recorded.add("crash");
      }
    }
    return recorded;
  }

  @Test
  public void initialize_startsTheCrashMonitor_whichRecordsAnUncaughtException_thenHandsItOn()
      throws Exception {
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    List<Throwable> handedOn = new ArrayList<>();
    // Installed before initialize, so the crash monitor chains onto it and hands each crash on
    // here.
    Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
    try {
      call("initialize", "logsource", LOG_SOURCE);
      RuntimeException crash = new RuntimeException("crash");
      // Calls the handler initialize installed, which must record the crash and pass the same
      // throwable on.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

      assertEquals(List.of(crash), handedOn);
      // At least one logged metric must mark a crash and carry a short process name in its
      // application info.
      assertTrue(
          ShadowLog.getLogsForTag("ClearcutLogger").stream()
              .map(item -> item.msg.substring(item.msg.indexOf("message=") + 8))
              .anyMatch(
                  message ->
                      parse(message).getCrashMetric().getHasCrashed()
                          && parse(message).getApplicationInfo().hasShortProcessName()));
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(previous);
    }
  }

  /**
   * Wraps parse failures in an AssertionError so it can be called inside lambdas.
   */
  private static SystemHealthProto.SystemHealthMetric parse(String base64) {
    try {
      return SystemHealthProto.SystemHealthMetric.parseFrom(Base64.decode(base64, Base64.DEFAULT));
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void showDebugPanel_startsTheAppsEventDebugScreen() throws Exception {
    assertEquals("success null", call("show_debug_panel"));

    // The debug screen is started from the application, not the activity, so it is read from the
    // application's shadow and resolved to its class name.
    Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(
        "com.google.android.libraries.performance.primes.debug.PrimesEventDebugActivity",
        activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
  }
}
