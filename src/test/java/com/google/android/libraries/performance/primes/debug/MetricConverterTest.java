/*
 * Tests MetricConverter.toValues, which turns one SystemHealthMetric into a ContentValues row with
 * four columns: a display name, an EventType ordinal, a readable message and the metric's
 * serialized bytes. Each case builds one kind of metric and checks all four columns through
 * assertRow. Together the cases pin down which event name wins, how durations and sizes are scaled
 * into units, and how empty, unknown and null input is labelled.
 */
package com.google.android.libraries.performance.primes.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import logs.proto.wireless.performance.mobile.BatteryMetric;
import logs.proto.wireless.performance.mobile.MemoryMetric;
import logs.proto.wireless.performance.mobile.NetworkMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetricConverterTest {
  private static SystemHealthProto.SystemHealthMetric.Builder metric() {
    return SystemHealthProto.SystemHealthMetric.newBuilder();
  }

  /**
   * The type column holds the enum ordinal rather than its name, and the data column must equal
   * the metric's full serialized bytes, unchanged.
   */
  private static void assertRow(
      String name, EventType type, String message, SystemHealthProto.SystemHealthMetric metric) {
    ContentValues values = MetricConverter.toValues(metric);
    assertEquals(name, values.getAsString("name"));
    assertEquals(type.ordinal(), (int) values.getAsInteger("type"));
    assertEquals(message, values.getAsString("message"));
    assertArrayEquals(metric.toByteArray(), values.getAsByteArray("data"));
  }

  @Test
  public void timerMemoryAndCrashRows() {
    // The constant event name wins over the custom one; 90,000 ms is shown as 1.5 m, which is
    // minutes with one decimal.
    assertRow(
        "load",
        EventType.TIMER,
        "Duration: 1.5 m",
        metric()
            .setConstantEventName("load")
            .setCustomEventName("ignored")
            .setTimerMetric(SystemHealthProto.TimerMetric.newBuilder().setDurationMs(90_000))
            .build());
    // A timer with no event name gets a fixed fallback label, and 999 ms stays below one second,
    // so it keeps the ms unit.
    assertRow(
        "Unknown timer event name",
        EventType.TIMER,
        "Duration: 999 ms",
        metric()
            .setTimerMetric(SystemHealthProto.TimerMetric.newBuilder().setDurationMs(999))
            .build());
    // Memory rows take their name from the event code, ignoring the custom name. Sizes are in KB
    // and scaled: 1024 gives 1 MB, 2048 gives 2 MB and 512 stays 512 KB. The expected Total PSS of
    // 3.5 MB equals 1024 + 2048 + 512 = 3584 KB even though no total was set, and every field that
    // was not set prints as null.
    assertRow(
        "App to Background",
        EventType.MEMORY,
        "Total PSS: 3.5 MB, Dalvik PSS: 1 MB, Dalvik Dirty: null, Native PSS: 2 MB,"
            + " Native Dirty: null, Other PSS: null, Other Dirty: 512 KB",
        metric()
            .setCustomEventName("replaced")
            .setMemoryUsageMetric(
                MemoryMetric.MemoryUsageMetric.newBuilder()
                    .setMemoryEventCode(
                        MemoryMetric.MemoryUsageMetric.MemoryEventCode.APP_TO_BACKGROUND)
                    .setMemoryStats(
                        MemoryMetric.MemoryStats.newBuilder()
                            .setAndroidMemoryStats(
                                MemoryMetric.AndroidMemoryStats.newBuilder()
                                    .setDalvikPssKb(1024)
                                    .setNativePssKb(2048)
                                    .setOtherPrivateDirtyKb(512))))
            .build());
    // The crash message takes the short process name from the application info.
    assertRow(
        "Crash",
        EventType.CRASH,
        "Crashed in process main",
        metric()
            .setApplicationInfo(
                SystemHealthProto.ApplicationInfo.newBuilder().setShortProcessName("main"))
            .setCrashMetric(
                SystemHealthProto.CrashMetric.newBuilder()
                    .setHasCrashed(true)
                    .setProcessStats(
                        SystemHealthProto.ProcessStats.newBuilder()
                            .setAndroidProcessStats(
                                SystemHealthProto.AndroidProcessStats.getDefaultInstance())))
            .build());
  }

  @Test
  public void networkRow_sumsSizes_keepsTheLastStats_andTheFirstUsagesPath() {
    // Across the two usages, sizes are summed: 1000 + 536 = 1536 B is shown as 1.5 KB, and 100 +
    // 200 = 300 B. The status code and latency come from the last usage (5, and 2000 ms shown as 2
    // s). The URL is the first usage's request path, and the second usage's RPC path is ignored.
    assertRow(
        "Network event",
        EventType.NETWORK,
        "RPC Status Code: 5, Downloaded: 1.5 KB, Uploaded: 300 B, Latency: 2 s,"
            + " URL: https://example.com/feed",
        metric()
            .setNetworkUsageMetric(
                NetworkMetric.NetworkUsageMetric.newBuilder()
                    .addNetworkEventUsage(
                        NetworkMetric.NetworkEventUsage.newBuilder()
                            .setConstantRpcPath("/rpc")
                            .setRequestPath("https://example.com/feed")
                            .setRpcStats(NetworkMetric.RpcStats.newBuilder().setRpcStatusCode(3))
                            .setResponseSizeBytes(1000)
                            .setRequestSizeBytes(100)
                            .setTimeToResponseDataFinishMs(500))
                    .addNetworkEventUsage(
                        NetworkMetric.NetworkEventUsage.newBuilder()
                            .setRpcPath("/ignored")
                            .setRpcStats(NetworkMetric.RpcStats.newBuilder().setRpcStatusCode(5))
                            .setResponseSizeBytes(536)
                            .setRequestSizeBytes(200)
                            .setTimeToResponseDataFinishMs(2000)))
            .build());
    // A network metric with no usages gets a fixed message instead of zero sums.
    assertRow(
        "Network event",
        EventType.NETWORK,
        "FIXME: network event without network usage",
        metric().setNetworkUsageMetric(NetworkMetric.NetworkUsageMetric.getDefaultInstance())
            .build());
  }

  @Test
  public void primesJankBatteryProfilingAndStrictModeRows() {
    // The initialized event has a fixed name and an empty message.
    assertRow(
        "Primes Initialized",
        EventType.PRIMES_INTERNAL,
        "",
        metric()
            .setPrimesStats(
                SystemHealthProto.PrimesStats.newBuilder()
                    .setPrimesEvent(SystemHealthProto.PrimesStats.PrimesEvent.PRIMES_INITIALIZED))
            .build());
    // A heap dump debug message prints its error text and serialized size exactly as given, with
    // no unit scaling of the 12.
    assertRow(
        "Mini Heap Dump Event",
        EventType.PRIMES_INTERNAL,
        "Error:none, Serialized size:12",
        metric()
            .setPrimesStats(
                SystemHealthProto.PrimesStats.newBuilder()
                    .setPrimesDebugMessage(
                        SystemHealthProto.PrimesDebugMessage.newBuilder()
                            .setPrimesHeapDumpEvent(
                                SystemHealthProto.PrimesHeapDumpEvent.newBuilder()
                                    .setError("none")
                                    .setSerializedSizeKb(12))))
            .build());
    // Jank rows use the custom event name; 40 ms keeps its unit, while the 1000 ms recording time
    // becomes 1 s.
    assertRow(
        "scroll",
        EventType.JANK,
        "Janky frame count: 2, Total number of rendered frames: 60, Maximum frame render time:"
            + " 40 ms, Total recording time: 1 s",
        metric()
            .setCustomEventName("scroll")
            .setJankMetric(
                SystemHealthProto.JankMetric.newBuilder()
                    .setJankyFrameCount(2)
                    .setRenderedFrameCount(60)
                    .setMaxFrameRenderTimeMs(40)
                    .setDurationMs(1000))
            .build());
    // A FOREGROUND_TO_BACKGROUND start gives the background measurement name. avgCpu is (300 +
    // 200) / 1000 = 0.5, printed with two decimals as 0.50, and the 1000 ms duration is shown as 1
    // s.
    assertRow(
        "Battery - Background measurement",
        EventType.BATTERY,
        "duration: 1 s, avgCpu: 0.50 %",
        metric()
            .setBatteryUsageMetric(
                BatteryMetric.BatteryUsageMetric.newBuilder()
                    .setBatteryStatsDiff(
                        BatteryMetric.BatteryStatsDiff.newBuilder()
                            .setStartInfo(
                                BatteryMetric.BatteryStatsDiff.SampleInfo.FOREGROUND_TO_BACKGROUND)
                            .setDurationMs(1000)
                            .setUidHealthProtoDiff(
                                BatteryMetric.UidHealthProto.newBuilder()
                                    .setUserCpuTimeMs(300)
                                    .setSystemCpuTimeMs(200)
                                    .setRealtimeBatteryMs(1000))))
            .build());
    // 1100 ms actual is shown as 1.1 s and 1000 ms scheduled as 1 s, while the buffer size,
    // frequency and samples per epoch are printed raw; the double space after the first comma is
    // part of the expected text.
    assertRow(
        "CPU Profiling",
        EventType.CPU_PROFILING,
        "Method trace sample - bufferSize: 2048,  actual duration: 1.1 s, scheduled duration:"
            + " 1 s, sampling frequency: 1000, samples per epoch: 1",
        metric()
            .setCpuProfilingMetric(
                SystemHealthProto.CpuProfilingMetric.newBuilder()
                    .setSampleBufferSize(2048)
                    .setSampleDurationActual(1100)
                    .setSampleDurationScheduled(1000)
                    .setSampleFrequency(1000)
                    .setSamplesPerEpoch(1))
            .build());
    // The strict mode message is the violation proto's own toString, so the expected text is taken
    // from the same metric.
    SystemHealthProto.SystemHealthMetric strictMode =
        metric()
            .setStrictModeViolation(
                SystemHealthProto.StrictModeViolationMetric.newBuilder()
                    .setViolationType(
                        SystemHealthProto.StrictModeViolationMetric.ViolationType.DISK_READ))
            .build();
    assertRow(
        "StrictMode",
        EventType.STRICT_MODE,
        strictMode.getStrictModeViolation().toString(),
        strictMode);
  }

  @Test
  public void unknownAndNullMetrics() {
    // A package metric has no dedicated row format, so it falls into UNKNOWN, with the whole
    // metric's toString as its message.
    SystemHealthProto.SystemHealthMetric storage =
        metric()
            .setPackageMetric(SystemHealthProto.PackageMetric.newBuilder().setCacheSize(1))
            .build();
    assertRow("Unknown Event", EventType.UNKNOWN, storage.toString(), storage);

    // Null input yields a placeholder row with no data bytes instead of throwing.
    ContentValues values = MetricConverter.toValues(null);
    assertEquals("NULL", values.getAsString("name"));
    assertEquals(EventType.UNKNOWN.ordinal(), (int) values.getAsInteger("type"));
    assertEquals("FIXME: Null event sent.", values.getAsString("message"));
    assertNull(values.getAsByteArray("data"));
  }
}
