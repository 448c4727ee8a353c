// Stand-in for the third-party Flutter plugin firebase_analytics with the analytics SDK under it:
// serves the channel plugins.flutter.io/firebase_analytics as the Dart side calls it, and hands
// each call to measurement's dynamite service through its Proxy, as the SDK does. The service is
// loaded by its class name, as the SDK loads the dynamite module, and reached through a binder of
// its own so that each call is written to and read from a Parcel. Calls run on a background thread
// (measurement refuses its getters on the main thread); the reply comes once measurement's worker
// has taken the call, or with the answer of a getter. Each event that measurement takes is logged
// by the listener that the plugin registers.
package io.flutter.plugins.firebaseanalytics;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService;
import com.google.android.gms.measurement.api.internal.IBundleReceiver;
import com.google.android.gms.measurement.api.internal.IEventHandlerProxy;
import com.google.android.gms.measurement.api.internal.InitializationParams;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FirebaseAnalyticsPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  public static final String CHANNEL = "plugins.flutter.io/firebase_analytics";
  static final String DYNAMITE_SERVICE =
      "com.google.android.gms.measurement.internal.AppMeasurementDynamiteService";
  static final String TAG = "FirebaseAnalytics";
  /** How long a getter waits for measurement's answer. */
  static final long ANSWER_TIMEOUT_SECONDS = 5;

  /**
   * One worker runs the calls in arrival order; the FlutterFire plugin runs them on a shared
   * cached pool, where they can overlap.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private MethodChannel channel;
  private IAppMeasurementDynamiteService service;

  public FirebaseAnalyticsPlugin() {}

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    Context context = binding.getApplicationContext();
    try {
      IBinder module = (IBinder) Class.forName(DYNAMITE_SERVICE).getDeclaredConstructor().newInstance();
      service = IAppMeasurementDynamiteService.Stub.asInterface(new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
          return module.transact(code, data, reply, flags);
        }
      });
      service.initialize(
          ObjectWrapper.wrap(context),
          new InitializationParams(0, 0, true, null, null, null, null),
          System.currentTimeMillis());
      service.registerOnMeasurementEventListener(new IEventHandlerProxy.Stub() {
        @Override
        public void onEvent(String origin, String name, Bundle params, long timestamp) {
          Log.i(TAG, "Event taken: " + name + " origin " + origin + " " + describe(params));
        }

        @Override
        public int id() {
          return System.identityHashCode(this);
        }
      });
    } catch (ReflectiveOperationException | RemoteException e) {
      Log.e(TAG, "Measurement is not available", e);
      return;
    }
    channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    if (channel != null) {
      channel.setMethodCallHandler(null);
    }
    executor.shutdown();
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    executor.execute(() -> {
      try {
        Object answer = handle(call);
        mainHandler.post(() -> result.success(answer));
      } catch (UnsupportedOperationException e) {
        mainHandler.post(result::notImplemented);
      } catch (Exception e) {
        mainHandler.post(() -> result.error("firebase_analytics", e.getMessage(), null));
      }
    });
  }

  private Object handle(MethodCall call) throws RemoteException, InterruptedException {
    long now = System.currentTimeMillis();
    Log.i(TAG, "To measurement: " + call.method + " " + call.arguments);
    switch (call.method) {
      case "logEvent":
        service.logEvent("app", call.argument("name"), toBundle(call.argument("parameters")), false, true, now);
        break;
      case "setUserProperty":
        service.setUserProperty("app", call.argument("name"), ObjectWrapper.wrap(call.argument("value")), false, now);
        break;
      case "setUserId":
        service.setUserId(argumentOrValue(call, "userId"), now);
        break;
      case "setAnalyticsCollectionEnabled":
        Boolean enabled = argumentOrValue(call, "enabled");
        service.setMeasurementEnabled(enabled, now);
        break;
      case "setConsent":
        Bundle consent = new Bundle();
        putConsent(consent, "ad_storage", call.argument("adStorageConsentGranted"));
        putConsent(consent, "analytics_storage", call.argument("analyticsStorageConsentGranted"));
        service.setConsent(consent, now);
        break;
      case "setDefaultEventParameters":
        Map<String, Object> parameters =
            call.hasArgument("parameters") ? call.argument("parameters") : call.arguments();
        service.setDefaultEventParameters(parameters == null ? null : toBundle(parameters));
        break;
      case "resetAnalyticsData":
        service.resetAnalyticsData(now);
        break;
      case "setSessionTimeoutDuration":
        Number milliseconds = argumentOrValue(call, "milliseconds");
        service.setSessionTimeoutDuration(milliseconds.longValue());
        break;
      case "getAppInstanceId":
        return awaitAnswer(receiver -> service.getAppInstanceId(receiver)).getString("r");
      default:
        throw new UnsupportedOperationException(call.method);
    }
    // Measurement takes each call on its worker, and what that call queues after it; its answer to
    // this getter comes after both.
    awaitAnswer(receiver -> service.isDataCollectionEnabled(receiver));
    awaitAnswer(receiver -> service.isDataCollectionEnabled(receiver));
    return null;
  }

  private interface Request {
    void send(IBundleReceiver receiver) throws RemoteException;
  }

  /** Measurement's answer, or an empty bundle when none came in time. */
  private static Bundle awaitAnswer(Request request) throws RemoteException, InterruptedException {
    LinkedBlockingQueue<Bundle> answers = new LinkedBlockingQueue<>();
    request.send(new IBundleReceiver.Stub() {
      @Override
      public void send(Bundle bundle) {
        answers.add(bundle != null ? bundle : new Bundle());
      }
    });
    Bundle answer = answers.poll(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    if (answer == null) {
      Log.w(TAG, "No answer from measurement within " + ANSWER_TIMEOUT_SECONDS + " s");
      return new Bundle();
    }
    return answer;
  }

  @SuppressWarnings("unchecked")
  private static <T> T argumentOrValue(MethodCall call, String key) {
    return call.arguments instanceof Map ? call.argument(key) : (T) call.arguments;
  }

  private static void putConsent(Bundle consent, String key, Boolean granted) {
    if (granted != null) {
      consent.putString(key, granted ? "granted" : "denied");
    }
  }

  /** The Dart side's map as the SDK takes it: strings, longs, doubles, bundles and their lists. */
  @SuppressWarnings("unchecked")
  static Bundle toBundle(Map<String, Object> map) {
    if (map == null) {
      return null;
    }
    Bundle bundle = new Bundle();
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      Object value = entry.getValue();
      String key = entry.getKey();
      if (value instanceof String) {
        bundle.putString(key, (String) value);
      } else if (value instanceof Integer) {
        bundle.putLong(key, (Integer) value);
      } else if (value instanceof Long) {
        bundle.putLong(key, (Long) value);
      } else if (value instanceof Double) {
        bundle.putDouble(key, (Double) value);
      } else if (value instanceof Boolean) {
        bundle.putLong(key, (Boolean) value ? 1 : 0);
      } else if (value instanceof Map) {
        bundle.putBundle(key, toBundle((Map<String, Object>) value));
      } else if (value instanceof List) {
        ArrayList<Bundle> items = new ArrayList<>();
        for (Object item : (List<Object>) value) {
          if (item instanceof Map) {
            items.add(toBundle((Map<String, Object>) item));
          }
        }
        bundle.putParcelableArrayList(key, items);
      } else if (value == null) {
        bundle.putString(key, null);
      } else {
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getSimpleName());
      }
    }
    return bundle;
  }

  private static String describe(Bundle params) {
    StringBuilder text = new StringBuilder("{");
    for (String key : new java.util.TreeSet<>(params.keySet())) {
      if (text.length() > 1) {
        text.append(", ");
      }
      text.append(key).append('=').append(params.get(key));
    }
    return text.append('}').toString();
  }
}
