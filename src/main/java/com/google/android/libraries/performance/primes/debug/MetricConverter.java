/*
 * Turns a SystemHealthMetric into one row of database cells: a display name, the EventType
 * ordinal, a readable message, the serialized proto and a creation timestamp. toValues first
 * resolves a name from the metric's constant or custom event name, then walks an else-if chain in
 * which the first populated metric kind sets the type, may override the name, and builds the
 * message through the shared bytesToString, kbToString and msToString formatters. When no branch
 * produced a name, generic fallbacks fill it in. PRIMESSTATS_CODE_NAMES is built once in the
 * static block and only read afterwards.
 */
package com.google.android.libraries.performance.primes.debug;

import android.content.ContentValues;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;

import logs.proto.wireless.performance.mobile.BatteryMetric;
import logs.proto.wireless.performance.mobile.MemoryMetric;
import logs.proto.wireless.performance.mobile.NetworkMetric;
import logs.proto.wireless.performance.mobile.PrimesTraceOuterClass;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * Utility class for converting a Primes metric into the cells of a local database that provides a
 * friendlier user interface for debugging metrics on a local device.
 */
final class MetricConverter {

  /**
   * Stays as the name only when the metric is null, because no branch runs then and the non-null
   * value keeps the final unknown-event fallback from replacing it.
   */
  static final String NULL_EVENT_NAME = "NULL";
  static final String DEFAULT_CRASH_EVENT_NAME = "Crash";
  static final String DEFAULT_NETWORK_EVENT_NAME = "Network event";

  /**
   * Covers three events only; any other non-UNKNOWN event gets null from this map and is renamed
   * by the fallback in the Primes stats branch.
   */
  static final ImmutableMap<SystemHealthProto.PrimesStats.PrimesEvent, String>
      PRIMESSTATS_CODE_NAMES;

  static {
    EnumMap<SystemHealthProto.PrimesStats.PrimesEvent, String> primesStatsCodeNames =
        new EnumMap<>(SystemHealthProto.PrimesStats.PrimesEvent.class);
    primesStatsCodeNames.put(
        SystemHealthProto.PrimesStats.PrimesEvent.PRIMES_INITIALIZED, "Primes Initialized");
    primesStatsCodeNames.put(
        SystemHealthProto.PrimesStats.PrimesEvent.PRIMES_CRASH_MONITORING_INITIALIZED,
        "Primes Crash Monitor Initialized");
    primesStatsCodeNames.put(
        SystemHealthProto.PrimesStats.PrimesEvent.PRIMES_FIRST_ACTIVITY_LAUNCHED,
        "Primes First Activity Launched");
    PRIMESSTATS_CODE_NAMES = Maps.immutableEnumMap(primesStatsCodeNames);
  }

  /**
   * This converts the {@link SystemHealthProto.SystemHealthMetric} into cells that can be inserted
   * into the database.
   */
  static ContentValues toValues(SystemHealthProto.SystemHealthMetric metric) {
    // A constant event name wins over a custom one; null here means not yet named, so the branches
    // below can supply their own defaults.
    String name = NULL_EVENT_NAME;
    if (metric != null) {
      if (metric.hasConstantEventName()) {
        name = metric.getConstantEventName();
      } else if (metric.hasCustomEventName()) {
        name = metric.getCustomEventName();
      } else {
        name = null;
      }
    }
    // An empty message survives for branches that set only a name, such as a mapped Primes stats
    // event.
    String message = "";
    EventType type = EventType.UNKNOWN;

    if (metric == null) {
      message = "FIXME: Null event sent.";
    } else if (metric.hasTimerMetric()) {
      type = EventType.TIMER;
      if (name == null) {
        name = "Unknown timer event name";
      }
      // For example, a duration of 1500 ms becomes "Duration: 1.5 s".
      message = "Duration: " + msToString(metric.getTimerMetric().getDurationMs());
      if (metric.getTimerMetric().getEndStatus()
          != PrimesTraceOuterClass.EndStatus.UNKNOWN_STATUS) {
        message += " Status: " + metric.getTimerMetric().getEndStatus().name();
      }
    } else if (metric.hasMemoryUsageMetric()) {
      type = EventType.MEMORY;
      // A known memory event code replaces any constant or custom name; with an UNKNOWN code and
      // no name, the later fallback also replaces this message with the proto text.
      if (metric.getMemoryUsageMetric().getMemoryEventCode()
          != MemoryMetric.MemoryUsageMetric.MemoryEventCode.UNKNOWN) {
        name = getMemoryEventCodeName(metric.getMemoryUsageMetric().getMemoryEventCode());
      }
      MemoryMetric.AndroidMemoryStats androidMemoryStats =
          metric.getMemoryUsageMetric().getMemoryStats().getAndroidMemoryStats();
      // The total adds Dalvik PSS, native PSS and other private dirty, with unset fields read as
      // their default 0; for example 1024 + 2048 + 512 gives 3584 KB, shown as "3.5 MB".
      int totalPssKb =
          androidMemoryStats.getDalvikPssKb()
              + androidMemoryStats.getNativePssKb()
              + androidMemoryStats.getOtherPrivateDirtyKb();
      String totalPssKbString = kbToString(totalPssKb);

      // Each single field is boxed as null when unset, so kbToString prints "null" and an absent
      // field stays distinct from a zero one.
      String dalvikPssKbString =
          kbToString(
              androidMemoryStats.hasDalvikPssKb() ? androidMemoryStats.getDalvikPssKb() : null);
      String dalvikPrivateDirtyKbString =
          kbToString(
              androidMemoryStats.hasDalvikPrivateDirtyKb()
                  ? androidMemoryStats.getDalvikPrivateDirtyKb()
                  : null);
      String nativePssKbString =
          kbToString(
              androidMemoryStats.hasNativePssKb() ? androidMemoryStats.getNativePssKb() : null);
      String nativePrivateDirtyKbString =
          kbToString(
              androidMemoryStats.hasNativePrivateDirtyKb()
                  ? androidMemoryStats.getNativePrivateDirtyKb()
                  : null);
      String otherPssKbString =
          kbToString(
              androidMemoryStats.hasOtherPssKb() ? androidMemoryStats.getOtherPssKb() : null);
      String otherPrivateDirtyKbString =
          kbToString(
              androidMemoryStats.hasOtherPrivateDirtyKb()
                  ? androidMemoryStats.getOtherPrivateDirtyKb()
                  : null);
      message =
          "Total PSS: "
              + totalPssKbString
              + ", Dalvik PSS: "
              + dalvikPssKbString
              + ", Dalvik Dirty: "
              + dalvikPrivateDirtyKbString
              + ", Native PSS: "
              + nativePssKbString
              + ", Native Dirty: "
              + nativePrivateDirtyKbString
              + ", Other PSS: "
              + otherPssKbString
              + ", Other Dirty: "
              + otherPrivateDirtyKbString;
    } else if (metric.hasCrashMetric()) {
      type = EventType.CRASH;
      if (name == null) {
        name = DEFAULT_CRASH_EVENT_NAME;
      }
      // A crash metric whose crash flag is false still gets the CRASH type, only with a
      // placeholder message.
      if (metric.getCrashMetric().getHasCrashed()) {
        message = "Crashed";
        // The process name comes from the application info, but is appended only when the crash's
        // process stats carry Android process stats.
        if (metric.getCrashMetric().getProcessStats().hasAndroidProcessStats()) {
          message += " in process " + metric.getApplicationInfo().getShortProcessName();
        }
      } else {
        message = "FIXME: Crash event without crash";
      }
    } else if (metric.hasNetworkUsageMetric()) {
      type = EventType.NETWORK;
      if (name == null) {
        name = DEFAULT_NETWORK_EVENT_NAME;
      }
      // The count check also keeps the index-0 reads below from running on an empty list.
      if (metric.getNetworkUsageMetric().getNetworkEventUsageCount() > 0) {
        NetworkMetric.RpcStats rpcStats = null;
        long responseSizeBytes = 0;
        long requestSizeBytes = 0;
        long timeToResponseDataFinishMs = 0;
        String rpcPath = null;
        // Sizes are summed over all entries, while RPC stats and latency keep the value from the
        // last entry that has them; responses of 600 and 700 bytes give 1300 bytes, shown as "1.27
        // KB".
        for (NetworkMetric.NetworkEventUsage networkEventUsage :
            metric.getNetworkUsageMetric().getNetworkEventUsageList()) {
          if (networkEventUsage.hasRpcStats()) {
            rpcStats = networkEventUsage.getRpcStats();
          }
          if (networkEventUsage.hasResponseSizeBytes()) {
            responseSizeBytes += networkEventUsage.getResponseSizeBytes();
          }
          if (networkEventUsage.hasRequestSizeBytes()) {
            requestSizeBytes += networkEventUsage.getRequestSizeBytes();
          }
          if (networkEventUsage.hasTimeToResponseDataFinishMs()) {
            timeToResponseDataFinishMs = networkEventUsage.getTimeToResponseDataFinishMs();
          }
        }
        // Only the first entry supplies the path, and each later check overwrites the earlier one,
        // so a request path beats an RPC path, which beats a constant RPC path.
        if (metric.getNetworkUsageMetric().getNetworkEventUsage(0).hasConstantRpcPath()) {
          rpcPath = metric.getNetworkUsageMetric().getNetworkEventUsage(0).getConstantRpcPath();
        }
        if (metric.getNetworkUsageMetric().getNetworkEventUsage(0).hasRpcPath()) {
          rpcPath = metric.getNetworkUsageMetric().getNetworkEventUsage(0).getRpcPath();
        }
        if (metric.getNetworkUsageMetric().getNetworkEventUsage(0).hasRequestPath()) {
          rpcPath = metric.getNetworkUsageMetric().getNetworkEventUsage(0).getRequestPath();
        }
        String rpcStatusCode = "";
        if (rpcStats != null) {
          rpcStatusCode = "RPC Status Code: " + rpcStats.getRpcStatusCode() + ", ";
        }
        String downloadString = "";
        // Zero-sized transfers are left out of the message, while latency is always printed, as "0
        // ms" when no entry set it.
        if (responseSizeBytes > 0L) {
          downloadString = "Downloaded: " + bytesToString(responseSizeBytes) + ", ";
        }
        String uploadString = "";
        if (requestSizeBytes > 0L) {
          uploadString = "Uploaded: " + bytesToString(requestSizeBytes) + ", ";
        }
        message =
            rpcStatusCode
                + downloadString
                + uploadString
                + "Latency: "
                + msToString(timeToResponseDataFinishMs);
        if (rpcPath != null) {
          message += ", URL: " + rpcPath;
        }
      } else {
        message = "FIXME: network event without network usage";
      }
    } else if (metric.hasPrimesStats()) {
      type = EventType.PRIMES_INTERNAL;
      // A non-UNKNOWN event takes its name from the map; otherwise a debug message may set both
      // name and message.
      if (metric.getPrimesStats().getPrimesEvent()
          != SystemHealthProto.PrimesStats.PrimesEvent.UNKNOWN) {
        name = PRIMESSTATS_CODE_NAMES.get(metric.getPrimesStats().getPrimesEvent());
      } else if (metric.getPrimesStats().hasPrimesDebugMessage()) {
        // Calibration status is checked before the heap dump event, so a debug message with both
        // reports only the calibration sample count.
        if (metric.getPrimesStats().getPrimesDebugMessage().hasPrimesHeapDumpCalibrationStatus()) {
          name = "Mini Heap Dump Calibration Status";
          message =
              "Sample count: "
                  + metric
                      .getPrimesStats()
                      .getPrimesDebugMessage()
                      .getPrimesHeapDumpCalibrationStatus()
                      .getCurrentSampleCount();
        } else if (metric.getPrimesStats().getPrimesDebugMessage().hasPrimesHeapDumpEvent()) {
          name = "Mini Heap Dump Event";
          message =
              "Error:"
                  + metric.getPrimesStats().getPrimesDebugMessage().getPrimesHeapDumpEvent().getError()
                  + ", ";
          message +=
              "Serialized size:"
                  + metric
                      .getPrimesStats()
                      .getPrimesDebugMessage()
                      .getPrimesHeapDumpEvent()
                      .getSerializedSizeKb();
        }
      }
      // Catches an event the map does not cover and a debug message with neither sub-message.
      if (name == null) {
        name = "Unknown Primes Stats event " + metric.getPrimesStats().getPrimesEvent();
      }
    } else if (metric.hasJankMetric()) {
      type = EventType.JANK;
      // No name is set here, so a jank metric without a constant or custom name ends up as
      // "Unknown Event" with its message replaced.
      message =
          String.format(
              Locale.US,
              "Janky frame count: %d, Total number of rendered frames: %d, Maximum frame render time: %s, Total recording time: %s",
              metric.getJankMetric().getJankyFrameCount(),
              metric.getJankMetric().getRenderedFrameCount(),
              msToString(metric.getJankMetric().getMaxFrameRenderTimeMs()),
              msToString(metric.getJankMetric().getDurationMs()));
    } else if (metric.hasBatteryUsageMetric()) {
      type = EventType.BATTERY;
      BatteryMetric.BatteryStatsDiff diff = metric.getBatteryUsageMetric().getBatteryStatsDiff();
      // Only FOREGROUND_TO_BACKGROUND is labelled Background; every other start value, unset
      // included, is labelled Foreground.
      String startInfo = "Foreground";
      if (diff.getStartInfo() == BatteryMetric.BatteryStatsDiff.SampleInfo.FOREGROUND_TO_BACKGROUND) {
        startInfo = "Background";
      }
      name = "Battery - " + startInfo + " measurement";
      // The doubled percent sign prints a literal percent; user 300 ms plus system 200 ms over
      // 1000 ms realtime prints "avgCpu: 0.50 %".
      message =
          String.format(
              Locale.US,
              "duration: %s, avgCpu: %.2f %%",
              msToString(diff.hasDurationMs() ? diff.getDurationMs() : null),
              computeAgvCpuUsage(diff.getUidHealthProtoDiff()));
    } else if (metric.hasPrimesTrace()) {
      type = EventType.TRACE;
      name = "Trace";
      message = metric.getPrimesTrace().toString();
    } else if (metric.hasCpuProfilingMetric()) {
      type = EventType.CPU_PROFILING;
      name = "CPU Profiling";
      // The %s slots take the long values through their string form, so counts print without
      // grouping.
      message =
          String.format(
              Locale.US,
              "Method trace sample - bufferSize: %s,  actual duration: %s, scheduled duration: %s, sampling frequency: %s, samples per epoch: %s",
              metric.getCpuProfilingMetric().getSampleBufferSize(),
              msToString(metric.getCpuProfilingMetric().getSampleDurationActual()),
              msToString(metric.getCpuProfilingMetric().getSampleDurationScheduled()),
              metric.getCpuProfilingMetric().getSampleFrequency(),
              metric.getCpuProfilingMetric().getSamplesPerEpoch());
    } else if (metric.hasStrictModeViolation()) {
      type = EventType.STRICT_MODE;
      name = "StrictMode";
      message = metric.getStrictModeViolation().toString();
    }

    // If the name hasn't been set, there probably are some metric types that we aren't
    // handling.
    if (name == null) {
      // The fallback also swaps the message for the proto's text form so the unhandled content is
      // still visible.
      name = "Unknown Event";
      message = metric.toString();
    }

    // RecyclerViewAdapter reads the name, message and created_at columns by these exact keys, so
    // renaming one breaks the list display.
    ContentValues values = new ContentValues();
    values.put("name", name);
    // Rows store the ordinal, so reordering EventType constants changes the meaning of rows
    // already written.
    values.put("type", type.ordinal());
    values.put("message", message);
    if (metric != null) {
      // The raw bytes keep the whole metric recoverable; a null metric stores a SQL NULL instead.
      values.put("data", metric.toByteArray());
    } else {
      values.putNull("data");
    }
    // The timestamp is the wall-clock time of conversion, not a time taken from the metric.
    values.put("created_at", new Date().getTime());
    return values;
  }

  /**
   * For example, APP_TO_BACKGROUND maps to "App to Background", and any unlisted code, UNKNOWN
   * included, yields "Unknown memory code " followed by the enum name.
   */
  static String getMemoryEventCodeName(
      MemoryMetric.MemoryUsageMetric.MemoryEventCode memoryEventCode) {
    switch (memoryEventCode) {
      case APP_CREATED:
        return "App Created";
      case APP_TO_FOREGROUND:
        return "App to Foreground";
      case APP_TO_BACKGROUND:
        return "App to Background";
      case APP_IN_BACKGROUND_FOR_SECONDS:
        return "App in Background for 10 sec";
      case APP_IN_FOREGROUND_FOR_SECONDS:
        return "App in Foreground for 10 sec";
      default:
        return "Unknown memory code " + memoryEventCode;
    }
  }

  /**
   * Absent user or system times count as zero; the sum is divided as a double, so a zero realtime
   * yields Infinity, or NaN when the sum is also zero, rather than an exception.
   */
  private static double computeAgvCpuUsage(BatteryMetric.UidHealthProto uidHealthProto) {
    double sumUserSystemCpuTimeMs = 0;
    if (uidHealthProto.hasUserCpuTimeMs()) {
      sumUserSystemCpuTimeMs += uidHealthProto.getUserCpuTimeMs();
    }
    if (uidHealthProto.hasSystemCpuTimeMs()) {
      sumUserSystemCpuTimeMs += uidHealthProto.getSystemCpuTimeMs();
    }
    return sumUserSystemCpuTimeMs / (double) uidHealthProto.getRealtimeBatteryMs();
  }

  /**
   * Steps use binary multiples of 1024 with at most two decimals; 1536 becomes "1.5 KB" and
   * 3145728 becomes "3 MB".
   */
  private static String bytesToString(Long value) {
    if (value == null) {
      return "null";
    }

    DecimalFormat decimalFormat = new DecimalFormat("#0.##");
    if (value < 1024) {
      return value + " B";
    } else if (value < 1024 * 1024) {
      return decimalFormat.format(value / 1024.0f) + " KB";
    } else if (value < 1024 * 1024 * 1024) {
      return decimalFormat.format(value / (1024.0f * 1024)) + " MB";
    } else {
      return decimalFormat.format(value / (1024.0f * 1024 * 1024)) + " GB";
    }
  }

  /**
   * Input is already in kilobytes, so the scale starts at KB; 2048 becomes "2 MB" because the
   * pattern drops trailing zeros.
   */
  private static String kbToString(Integer kb) {
    if (kb == null) {
      return "null";
    }

    DecimalFormat decimalFormat = new DecimalFormat("#0.##");

    if (kb < 1024) {
      return kb + " KB";
    } else if (kb < 1024 * 1024) {
      return decimalFormat.format(kb / (1024.0f)) + " MB";
    } else {
      return decimalFormat.format(kb / (1024.0f * 1024)) + " GB";
    }
  }

  /**
   * Both are ints; an hour is 3600000 ms, well inside int range.
   */
  private static final int MS_PER_MINUTE = 60 * 1000;
  private static final int MS_PER_HOUR = 60 * MS_PER_MINUTE;

  /**
   * Whole milliseconds under a second print unscaled; 90000 becomes "1.5 m" and 5400000 becomes
   * "1.5 h", while null prints "null".
   */
  private static String msToString(Long ms) {
    if (ms == null) {
      return "null";
    }

    DecimalFormat decimalFormat = new DecimalFormat("#0.##");

    if (ms < 1000) {
      return ms + " ms";
    } else if (ms < MS_PER_MINUTE) {
      return decimalFormat.format(ms / (1000.0f)) + " s";
    } else if (ms < MS_PER_HOUR) {
      return decimalFormat.format(ms / (1.0f * MS_PER_MINUTE)) + " m";
    } else {
      return decimalFormat.format(ms / (1.0f * MS_PER_HOUR)) + " h";
    }
  }

  // Prevent instantiation
  private MetricConverter() {}
}
