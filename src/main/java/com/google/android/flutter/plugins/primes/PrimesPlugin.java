/*
 * Bridges a Flutter method channel to the Primes metrics library. onAttachedToEngine stores the
 * Application and makes this object the channel handler, and onDetachedFromEngine clears both.
 * Each call is checked for a required label, the label is looked up in a static NoPiiString
 * registry filled by addNoPiiString, and the call is dispatched to Primes. The initialize call
 * builds the Primes instance, using a local database transmitter when no logsource is given and a
 * Clearcut transmitter otherwise. The later metric calls reach that instance through Primes.get().
 */
package com.google.android.flutter.plugins.primes;

import android.app.Application;
import android.util.Log;

import com.google.android.flutter.plugins.cronet.CronetEngineProvider;
import com.google.android.libraries.performance.primes.NoPiiString;
import com.google.android.libraries.performance.primes.Primes;
import com.google.android.libraries.performance.primes.PrimesApiProvider;
import com.google.android.libraries.performance.primes.PrimesConfigurations;
import com.google.android.libraries.performance.primes.PrimesCronetExtension;
import com.google.android.libraries.performance.primes.WhitelistToken;
import com.google.android.libraries.performance.primes.debug.LocalDatabaseTransmitter;
import com.google.android.libraries.performance.primes.metrics.battery.BatteryConfigurations;
import com.google.android.libraries.performance.primes.metrics.crash.CrashConfigurations;
import com.google.android.libraries.performance.primes.metrics.memory.MemoryConfigurations;
import com.google.android.libraries.performance.primes.metrics.network.NetworkConfigurations;
import com.google.android.libraries.performance.primes.metrics.storage.StorageConfigurations;
import com.google.android.libraries.performance.primes.metrics.timer.TimerConfigurations;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;
import com.google.android.libraries.performance.primes.transmitter.clearcut.ClearcutMetricTransmitter;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import logs.proto.wireless.performance.mobile.ExtensionMetric;

/** Plugin to use Primes metrics. */
public class PrimesPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  private static final String TAG = PrimesPlugin.class.getName();

  /**
   * Both fields are null before attach and after detach. The application is passed to the
   * transmitters, to the debug activity and to PrimesApiProvider.
   */
  protected MethodChannel channel;
  protected Application application;
  /**
   * Static, so labels registered before a plugin instance exists are seen by every instance. Keys
   * are the exact label text the Dart side sends, and registering the same key again replaces the
   * earlier value.
   */
  private static final Map<String, NoPiiString> noPiiStrings = new HashMap<>();

  protected PrimesPlugin() {
    super();
  }

  private void initializeDev() {
    initialize(new LocalDatabaseTransmitter(application));
  }

  private void initializeRelease(String logSource) {
    initialize(getClearcutMetricTransmitter(logSource));
  }

  /**
   * Protected so that a subclass can return a different transmitter for release initialization.
   * The builder reads the application field, so this only works after attach.
   */
  protected MetricTransmitter getClearcutMetricTransmitter(String logSource) {
    return ClearcutMetricTransmitter.newBuilder()
        .setApplicationContext(application)
        .setLogSource(logSource)
        .setAnonymous(false)
        .build();
  }

  /**
   * Each constant is keyed by its name(). For example, a constant STARTUP is stored under
   * "STARTUP", and Dart must send that exact text as the label to get the registered value.
   */
  public static <T extends Enum<?>> void addNoPiiString(Class<T> noPiiStringsEnum) {
    for (T each : noPiiStringsEnum.getEnumConstants()) {
      noPiiStrings.put(each.name(), NoPiiString.fromEnum(each));
    }
  }

  /**
   * Keyed by toString(), so the label sent from Dart must equal that string.
   */
  public static void addNoPiiString(NoPiiString noPiiString) {
    noPiiStrings.put(noPiiString.toString(), noPiiString);
  }

  /**
   * Returns null both for a null label and for one that was never registered, so callers cannot
   * tell these cases apart.
   */
  protected NoPiiString findNoPiiString(String label) {
    return label == null ? null : noPiiStrings.get(label);
  }

  /**
   * The configuration is wrapped in a Provider, so it is only built when Primes asks for it. The
   * network monitor starts only when the Application implements CronetEngineProvider. The memory
   * and crash monitors are started explicitly once initialization returns.
   */
  private void initialize(MetricTransmitter metricTransmitter) {
    Provider<PrimesConfigurations> configProvider =
        () -> primesConfiguration(metricTransmitter);
    Primes primes =
        Primes.initialize(PrimesApiProvider.newInstance(application, configProvider));
    if (application instanceof CronetEngineProvider) {
      PrimesCronetExtension.startNetworkMonitor(
          ((CronetEngineProvider) application).provideCronetEngine());
    }
    primes.startMemoryMonitor();
    primes.startCrashMonitor();
  }

  /**
   * Every provider call returns the same transmitter instance.
   */
  private static PrimesConfigurations primesConfiguration(MetricTransmitter metricTransmitter) {
    return PrimesConfigurations.newBuilder()
        .setMetricTransmitterProvider(() -> metricTransmitter)
        .setMemoryConfigurations(MemoryConfigurations.newBuilder().setEnabled(true).build())
        .setTimerConfigurations(TimerConfigurations.newBuilder().setEnabled(true).build())
        .setCrashConfigurations(CrashConfigurations.newBuilder().setEnabled(true).build())
        .setBatteryConfigurations(BatteryConfigurations.newBuilder().setEnabled(true).build())
        .setNetworkConfigurations(NetworkConfigurations.newBuilder().setEnabled(true).build())
        .setPackageConfigurations(StorageConfigurations.newBuilder().setEnabled(true).build())
        .build();
  }

  /**
   * Cancel is not in this list, because its case rejects an unresolved label on its own. Record
   * duration is in the list and also checks the resolved label again.
   */
  static boolean doesMethodRequireLabel(String method) {
    return method.equals(PrimesConstants.SNAPSHOT_MEMORY_METHOD)
        || method.equals(PrimesConstants.START_LATENCY_TIMER_METHOD)
        || method.equals(PrimesConstants.STOP_LATENCY_TIMER_METHOD)
        || method.equals(PrimesConstants.RECORD_DURATION_METHOD);
  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    application = (Application) binding.getApplicationContext();
    channel = new MethodChannel(binding.getBinaryMessenger(), PrimesConstants.CHANNEL);
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    application = null;
    channel.setMethodCallHandler(null);
    channel = null;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    Log.d(
        TAG,
        String.format("received call for method '%s' in Primes plugin native code", call.method));

    // hasArgument only tests that the key is present, so a label key mapped to null passes this
    // check and reaches the raw-label fallbacks below as null.
    if (doesMethodRequireLabel(call.method) && !call.hasArgument(PrimesConstants.LABEL)) {
      result.error(
          PrimesConstants.NO_LABEL_ERROR_CODE,
          PrimesConstants.NO_LABEL_ERROR_MESSAGE,
          null);
      return;
    }

    // The label is resolved once for every method, including those that ignore it, such as
    // initialize and show_debug_panel.
    String rawLabel = call.argument(PrimesConstants.LABEL);
    NoPiiString label = findNoPiiString(rawLabel);

    switch(call.method) {
      case PrimesConstants.SHOW_DEBUG_PANEL_METHOD:
        Primes.startEventDebugActivity(application);
        result.success(null);
        break;
      case PrimesConstants.INITIALIZE_METHOD:
        String logSource = call.argument(PrimesConstants.LOGSOURCE);
        // With no logsource, metrics go to the on-device LocalDatabaseTransmitter instead of a
        // Clearcut log source.
        if (logSource == null) {
          this.initializeDev();
        } else {
          this.initializeRelease(logSource);
        }
        result.success(null);
        break;
      case PrimesConstants.SNAPSHOT_MEMORY_METHOD:
        // A registered NoPiiString is preferred. An unregistered label is still recorded as a
        // plain String, and a warning is logged.
        if (label != null) {
          Primes.get().recordMemory(label);
        } else {
          Log.w(TAG, "No PII label is not registered.");
          Primes.get().recordMemory(rawLabel);
        }
        result.success(null);
        break;
      case PrimesConstants.START_LATENCY_TIMER_METHOD:
        if (label != null) {
          Primes.get().startGlobalTimer(label);
        } else {
          Log.w(TAG, "No PII label is not registered.");
          Primes.get().startGlobalTimer(rawLabel);
        }
        result.success(null);
        break;
      case PrimesConstants.STOP_LATENCY_TIMER_METHOD:
        if (label != null) {
          Primes.get().stopGlobalTimer(label);
        } else {
          Log.w(TAG, "No PII label is not registered.");
          Primes.get().stopGlobalTimer(rawLabel);
        }
        result.success(null);
        break;
      case PrimesConstants.CANCEL_LATENCY_TIMER_METHOD:
        // Unlike snapshot, start and stop, there is no raw-string fallback here: an unregistered
        // label is reported as an error.
        if (label == null) {
          result.error("Needs No PII label", null, null);
          return;
        }
        Primes.get().cancelGlobalTimer(label);
        result.success(null);
        break;
      case PrimesConstants.RECORD_DURATION_METHOD:
        // The extension is parsed before the checks below, and it ends up null when the bytes are
        // absent or malformed.
        ExtensionMetric.MetricExtension extension = getMetricExtension(call);
        Number start = call.argument(PrimesConstants.START_MS_ARG);
        Number end = call.argument(PrimesConstants.END_MS_ARG);
        if (label == null) {
          result.error("Needs No PII label", null, null);
          return;
        }
        if (start == null) {
          result.error("Needs start milliseconds argument", null, null);
          return;
        }
        if (end == null) {
          result.error("Needs end milliseconds argument", null, null);
          return;
        }
        // Both values are widened to long before the call. For example, Integer 1500 and Integer
        // 4200 are passed as 1500L and 4200L.
        Primes.get().recordDuration(WhitelistToken.getInstance(), label,
        start.longValue(), end.longValue(), extension);
        result.success(null);
        break;
      default:
        // Any name without a case, including last_memory_snapshot and last_latency_timer_ms, is
        // answered with notImplemented.
        result.notImplemented();
    }
  }

  /**
   * Returns null instead of failing, so a bad extension payload only drops the extension and the
   * duration is still recorded.
   */
  private static ExtensionMetric.MetricExtension getMetricExtension(MethodCall call) {
    byte[] extensionBytes = call.argument(PrimesConstants.ANDROID_METRIC_EXTENSION);
    if (extensionBytes == null) {
      return null;
    }

    try {
      return ExtensionMetric.MetricExtension
          .parseFrom(extensionBytes, ExtensionRegistryLite.getEmptyRegistry());
    } catch (InvalidProtocolBufferException e) {
      Log.e(TAG, "Could not parse metric extension parameter. Ignoring.");
      return null;
    }
  }

}
