/*
 * The binder-side implementation of the measurement service. initialize creates the single Scion,
 * and every later call forwards to it, mostly to its frontend. Results go back to the caller's
 * receiver through Utils helpers. initialize must come first: every other method runs
 * checkInitialized, directly or through lifecycleListener, and throws IllegalStateException before
 * that. Remote event handlers are wrapped in local ScionEventListener lambdas and kept in
 * listeners by their id, so register and unregister work on the same wrapper object.
 */
package com.google.android.gms.measurement.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService;
import com.google.android.gms.measurement.api.internal.IBundleReceiver;
import com.google.android.gms.measurement.api.internal.IEventHandlerProxy;
import com.google.android.gms.measurement.api.internal.IStringProvider;
import com.google.android.gms.measurement.api.internal.InitializationParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Measurement's entry for an app's analytics SDK, loaded as a dynamite module: creates the Scion
 * through {@link ScionFactory} on {@link #initialize} and hands each call to its
 * {@link ScionFrontend}. Answers go back through the caller's {@link IBundleReceiver}.
 */
public class AppMeasurementDynamiteService extends IAppMeasurementDynamiteService.Stub {
  /**
   * Null until the first initialize, and never cleared afterwards; checkInitialized tests exactly
   * this.
   */
  private Scion scion;
  /** The SDK's listeners by their id, so that the same one can be unregistered. */
  private final Map<Integer, ScionEventListener> listeners = new HashMap<>();

  /**
   * Throws instead of silently dropping the call, so a caller that skips initialize finds out at
   * once.
   */
  private void checkInitialized() {
    if (scion == null) {
      throw new IllegalStateException("Attempting to perform action before initialize.");
    }
  }

  @Override
  public void initialize(IObjectWrapper context, InitializationParams params, long timestamp) {
    // The wrapped object must be a Context, or the cast throws ClassCastException.
    Context appContext = (Context) ObjectWrapper.unwrap(context);
    // Only the first call builds the Scion; the params and timestamp of any later call are ignored
    // apart from the warning.
    if (scion == null) {
      scion = Scion.getInstance(appContext, params, timestamp);
    } else {
      scion.getMonitor().warn().log("Attempting to initialize multiple times");
    }
  }

  /** Flag values for tests come from the flags' system properties, so none are set here. */
  @Override
  public void initForTests(Map values) {
    checkInitialized();
  }

  @Override
  public void logEvent(
      String origin,
      String name,
      Bundle params,
      boolean isInternal,
      boolean allowInterceptor,
      long timestamp) {
    checkInitialized();
    scion.getFrontend().logEvent(origin, name, params, isInternal, allowInterceptor, timestamp);
  }

  @Override
  public void logEventAndBundle(
      String packageName, String eventName, Bundle params, IBundleReceiver receiver, long timestamp) {
    checkInitialized();
    // The params are copied so that adding "_o" leaves the caller's Bundle unchanged; a null
    // params becomes an empty Bundle.
    Bundle withParams = params != null ? new Bundle(params) : new Bundle();
    // Marks the event as coming from the app, matching the "app" origin passed on the next line.
    withParams.putString("_o", "app");
    byte[] bundle = scion.getFrontend().logEventAndBundle(packageName, "app", eventName, withParams);
    // The byte array produced by the frontend goes back to the receiver as it is.
    scion.getUtils().returnByteArrayToReceiver(receiver, bundle);
  }

  @Override
  public void setUserProperty(
      String origin, String name, IObjectWrapper value, boolean isInternal, long timestamp) {
    checkInitialized();
    // The value arrives wrapped and is unwrapped here, so any object type reaches the frontend
    // unchanged.
    scion.getFrontend().setUserProperty(origin, name, ObjectWrapper.unwrap(value), isInternal, timestamp);
  }

  /** The user id is the internal property "_id"; an empty id is refused, null clears it. */
  @Override
  public void setUserId(String id, long timestamp) {
    checkInitialized();
    if (id != null && id.isEmpty()) {
      scion.getMonitor().warn().log("User ID must be non-empty or null");
      return;
    }
    // A null id also reaches the frontend, with isInternal set and a null origin.
    scion.getFrontend().setUserProperty(null, "_id", id, true, timestamp);
  }

  @Override
  public void setConditionalUserProperty(Bundle conditionalUserProperty, long timestamp) {
    checkInitialized();
    // A null bundle is logged and dropped instead of being passed on.
    if (conditionalUserProperty == null) {
      scion.getMonitor().error().log("Conditional user property must not be null");
      return;
    }
    scion.getFrontend().setConditionalUserProperty(conditionalUserProperty, timestamp);
  }

  @Override
  public void clearConditionalUserProperty(
      String userPropertyName, String clearEventName, Bundle clearEventParams) {
    checkInitialized();
    scion.getFrontend().clearConditionalUserProperty(userPropertyName, clearEventName, clearEventParams);
  }

  @Override
  public void getConditionalUserProperties(
      String origin, String propertyNamePrefix, IBundleReceiver receiver) {
    checkInitialized();
    scion.getUtils().returnBundleListToReceiver(
        receiver, scion.getFrontend().getConditionalUserProperties(origin, propertyNamePrefix));
  }

  @Override
  public void getUserProperties(
      String origin, String propertyNamePrefix, boolean getInternal, IBundleReceiver receiver) {
    checkInitialized();
    Map<String, Object> properties =
        scion.getFrontend().getUserProperties(origin, propertyNamePrefix, getInternal);
    Bundle bundle = new Bundle();
    // Each entry is added through Utils.putParamValue; when there are no properties, the receiver
    // gets an empty Bundle.
    for (Map.Entry<String, Object> property : properties.entrySet()) {
      scion.getUtils().putParamValue(bundle, property.getKey(), property.getValue());
    }
    scion.getUtils().returnBundleToReceiver(receiver, bundle);
  }

  @Override
  public void getMaxUserProperties(String origin, IBundleReceiver receiver) {
    checkInitialized();
    scion.getUtils().returnIntToReceiver(receiver, scion.getFrontend().getMaxUserProperties(origin));
  }

  @Override
  public void setConsent(Bundle consentMap, long timestamp) {
    checkInitialized();
    scion.getFrontend().setConsent(consentMap, timestamp);
  }

  @Override
  public void setMeasurementEnabled(boolean enabled, long timestamp) {
    checkInitialized();
    scion.getFrontend().setMeasurementEnabled(enabled);
  }

  @Override
  public void clearMeasurementEnabled(long timestamp) {
    checkInitialized();
    // Passes null, the third state besides true and false, to the same frontend setter.
    scion.getFrontend().setMeasurementEnabled(null);
  }

  @Override
  public void setDataCollectionEnabled(boolean enabled) {
    checkInitialized();
    scion.getFrontend().setDefaultDataCollectionEnabled(enabled);
  }

  @Override
  public void isDataCollectionEnabled(IBundleReceiver receiver) {
    checkInitialized();
    // The enabled check runs on the worker, so the receiver is answered later from that task, not
    // during this call.
    scion.getScheduler().runOnWorker(
        () -> scion.getUtils().returnBooleanToReceiver(receiver, scion.isEnabled()));
  }

  @Override
  public void resetAnalyticsData(long timestamp) {
    checkInitialized();
    scion.getFrontend().resetAnalyticsData(timestamp);
  }

  @Override
  public void setDefaultEventParameters(Bundle parameters) {
    checkInitialized();
    scion.getFrontend().setDefaultEventParameters(parameters);
  }

  @Override
  public void setSessionTimeoutDuration(long milliseconds) {
    checkInitialized();
    scion.getFrontend().setSessionTimeoutDuration(milliseconds);
  }

  @Override
  public void setMinimumSessionDuration(long milliseconds) {
    checkInitialized();
    scion.getFrontend().setMinimumSessionDuration(milliseconds);
  }

  @Override
  public void setCurrentScreen(
      IObjectWrapper activity, String screenName, String screenClassOverride, long timestamp) {
    checkInitialized();
    // The wrapped object must be an Activity, or the cast throws ClassCastException.
    scion.getScreenService().setCurrentScreen(
        (Activity) ObjectWrapper.unwrap(activity), screenName, screenClassOverride);
  }

  @Override
  public void getCurrentScreenName(IBundleReceiver receiver) {
    checkInitialized();
    scion.getUtils().returnStringToReceiver(receiver, scion.getFrontend().getCurrentScreenName());
  }

  @Override
  public void getCurrentScreenClass(IBundleReceiver receiver) {
    checkInitialized();
    scion.getUtils().returnStringToReceiver(receiver, scion.getFrontend().getCurrentScreenClass());
  }

  /** The cached id at once; else the service's, through the worker, once it answers. */
  @Override
  public void getAppInstanceId(IBundleReceiver receiver) {
    checkInitialized();
    String cached = scion.getFrontend().getCachedAppInstanceId();
    if (cached != null) {
      scion.getUtils().returnStringToReceiver(receiver, cached);
      return;
    }
    // The receiver is handed to the service client, which answers it from there.
    scion.getScheduler().runOnWorker(() -> scion.getServiceClient().getAppInstanceId(receiver));
  }

  @Override
  public void getCachedAppInstanceId(IBundleReceiver receiver) {
    checkInitialized();
    scion.getUtils().returnStringToReceiver(receiver, scion.getFrontend().getCachedAppInstanceId());
  }

  @Override
  public void getGmpAppId(IBundleReceiver receiver) {
    checkInitialized();
    scion.getUtils().returnStringToReceiver(receiver, scion.getFrontend().getGmpAppId());
  }

  @Override
  public void generateEventId(IBundleReceiver receiver) {
    checkInitialized();
    // Each call draws a new long from the Utils secure random source; nothing is stored, so ids
    // are not checked for repeats.
    scion.getUtils().returnLongToReceiver(receiver, scion.getUtils().getSecureRandom().nextLong());
  }

  /** Type 0 reads the string test flag, 1 the long, 2 the double, 3 the int, 4 the boolean. */
  @Override
  public void getTestFlag(IBundleReceiver receiver, int type) {
    checkInitialized();
    Utils utils = scion.getUtils();
    ScionFrontend frontend = scion.getFrontend();
    switch (type) {
      case 0:
        utils.returnStringToReceiver(receiver, frontend.getStringTestFlagValue());
        return;
      case 1:
        Long longValue = frontend.getLongTestFlagValue();
        // An unset flag answers zero rather than null.
        utils.returnLongToReceiver(receiver, longValue != null ? longValue : 0L);
        return;
      case 2:
        Double doubleValue = frontend.getDoubleTestFlagValue();
        Bundle bundle = new Bundle();
        // The double goes back inside a Bundle under key "r", while the other types use the typed
        // return helpers.
        bundle.putDouble("r", doubleValue != null ? doubleValue : 0);
        utils.returnBundleToReceiver(receiver, bundle);
        return;
      case 3:
        Integer intValue = frontend.getIntTestFlagValue();
        utils.returnIntToReceiver(receiver, intValue != null ? intValue : 0);
        return;
      case 4:
        Boolean booleanValue = frontend.getBooleanTestFlagValue();
        // A null flag value reads as false.
        utils.returnBooleanToReceiver(receiver, booleanValue != null && booleanValue);
        return;
      default:
        // Any other type only logs a warning and never answers the receiver.
        scion.getMonitor().warn().log("Unknown test flag type", type);
    }
  }

  @Override
  public void logHealthData(
      int priority,
      String key,
      IObjectWrapper context1,
      IObjectWrapper context2,
      IObjectWrapper context3) {
    checkInitialized();
    // The three wrapped contexts are unwrapped and recorded together with the priority and key.
    scion.getMonitor().recordLog(
        priority,
        key,
        ObjectWrapper.unwrap(context1),
        ObjectWrapper.unwrap(context2),
        ObjectWrapper.unwrap(context3));
  }

  @Override
  public void registerOnMeasurementEventListener(IEventHandlerProxy listener)
      throws RemoteException {
    checkInitialized();
    // listener.id() is itself a binder call, made before taking the lock; it can throw
    // RemoteException out of this method.
    int id = listener.id();
    ScionEventListener scionListener;
    // The lookup and the insert happen under one lock, so two registrations with the same id share
    // one wrapper.
    synchronized (listeners) {
      scionListener = listeners.get(id);
      if (scionListener == null) {
        // The wrapper turns a RemoteException from the remote handler into a warning, so a failing
        // remote side never throws into the frontend.
        scionListener = (origin, name, params, timestamp) -> {
          try {
            listener.onEvent(origin, name, params, timestamp);
          } catch (RemoteException e) {
            scion.getMonitor().warn().log("Event listener threw exception", e);
          }
        };
        listeners.put(id, scionListener);
      }
    }
    // Registration happens outside the lock and also when the wrapper already existed, so a
    // repeated id passes the same wrapper to the frontend again.
    scion.getFrontend().registerOnMeasurementEventListener(scionListener);
  }

  @Override
  public void unregisterOnMeasurementEventListener(IEventHandlerProxy listener)
      throws RemoteException {
    checkInitialized();
    ScionEventListener scionListener;
    synchronized (listeners) {
      // Removing by id returns the exact wrapper object that was registered, which is what the
      // frontend must be given to unregister it.
      scionListener = listeners.remove(listener.id());
    }
    // An id that was never registered, or was already removed, is only logged.
    if (scionListener == null) {
      scion.getMonitor().warn().log("OnEventListener had not been registered");
      return;
    }
    scion.getFrontend().unregisterOnMeasurementEventListener(scionListener);
  }

  @Override
  public void setEventInterceptor(IEventHandlerProxy interceptor) {
    checkInitialized();
    // A null interceptor is passed on as null; otherwise remote exceptions are turned into
    // warnings, as with listeners.
    scion.getFrontend().setEventInterceptorNoThreadCheck(
        interceptor == null
            ? null
            : (origin, name, params, timestamp) -> {
                try {
                  interceptor.onEvent(origin, name, params, timestamp);
                } catch (RemoteException e) {
                  scion.getMonitor().warn().log("Event interceptor threw exception", e);
                }
              });
  }

  /** The instance id is read by Identity from the app's Firebase library, not from a provider. */
  @Override
  public void setInstanceIdProvider(IStringProvider provider) {
    checkInitialized();
  }

  /** No action is defined for this client; the receiver gets an empty answer. */
  @Override
  public void performAction(Bundle bundle, IBundleReceiver receiver, long timestamp) {
    checkInitialized();
    // A null receiver is skipped; otherwise it gets a null Bundle.
    if (receiver != null) {
      scion.getUtils().returnBundleToReceiver(receiver, null);
    }
  }

  @Override
  public void beginAdUnitExposure(String adUnitId, long timestamp) {
    checkInitialized();
    // The caller's timestamp is replaced by the Scion clock's elapsedRealtime, so both ends of an
    // exposure come from the same clock.
    scion.getAdExposureReporter().beginAdUnitExposure(adUnitId, scion.getClock().elapsedRealtime());
  }

  @Override
  public void endAdUnitExposure(String adUnitId, long timestamp) {
    checkInitialized();
    scion.getAdExposureReporter().endAdUnitExposure(adUnitId, scion.getClock().elapsedRealtime());
  }

  // The app's activities, as the SDK forwards them when Scion can't watch them itself.

  private Application.ActivityLifecycleCallbacks lifecycleListener() {
    // The activity callbacks check initialization here, not in each method.
    checkInitialized();
    // This may be null; each callback below then does nothing.
    return scion.getFrontend().getActivityLifecycleListener();
  }

  @Override
  public void onActivityCreated(IObjectWrapper activity, Bundle savedInstanceState, long timestamp) {
    Application.ActivityLifecycleCallbacks listener = lifecycleListener();
    if (listener != null) {
      listener.onActivityCreated((Activity) ObjectWrapper.unwrap(activity), savedInstanceState);
    }
  }

  @Override
  public void onActivityStarted(IObjectWrapper activity, long timestamp) {
    Application.ActivityLifecycleCallbacks listener = lifecycleListener();
    if (listener != null) {
      listener.onActivityStarted((Activity) ObjectWrapper.unwrap(activity));
    }
  }

  @Override
  public void onActivityResumed(IObjectWrapper activity, long timestamp) {
    Application.ActivityLifecycleCallbacks listener = lifecycleListener();
    if (listener != null) {
      listener.onActivityResumed((Activity) ObjectWrapper.unwrap(activity));
    }
  }

  @Override
  public void onActivityPaused(IObjectWrapper activity, long timestamp) {
    Application.ActivityLifecycleCallbacks listener = lifecycleListener();
    if (listener != null) {
      listener.onActivityPaused((Activity) ObjectWrapper.unwrap(activity));
    }
  }

  @Override
  public void onActivityStopped(IObjectWrapper activity, long timestamp) {
    Application.ActivityLifecycleCallbacks listener = lifecycleListener();
    if (listener != null) {
      listener.onActivityStopped((Activity) ObjectWrapper.unwrap(activity));
    }
  }

  @Override
  public void onActivityDestroyed(IObjectWrapper activity, long timestamp) {
    Application.ActivityLifecycleCallbacks listener = lifecycleListener();
    if (listener != null) {
      listener.onActivityDestroyed((Activity) ObjectWrapper.unwrap(activity));
    }
  }

  @Override
  public void onActivitySaveInstanceState(
      IObjectWrapper activity, IBundleReceiver bundleAdditionReceiver, long timestamp) {
    Application.ActivityLifecycleCallbacks listener = lifecycleListener();
    // outState starts empty and is returned to the receiver even when there is no listener to fill
    // it.
    Bundle outState = new Bundle();
    if (listener != null) {
      listener.onActivitySaveInstanceState((Activity) ObjectWrapper.unwrap(activity), outState);
    }
    scion.getUtils().returnBundleToReceiver(bundleAdditionReceiver, outState);
  }
}
