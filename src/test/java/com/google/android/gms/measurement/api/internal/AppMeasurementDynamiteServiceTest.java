/*
 * Checks that calls on IAppMeasurementDynamiteService and its callback interfaces keep their
 * arguments and answers when they pass through the generated Stub.Proxy and the stub's dispatch.
 * Each test wraps a recording Service in a Proxy and makes calls. It then compares the Service's
 * calls list, or the strings a Receiver collected, with the expected text. The Service keeps the
 * registered listener and instance id provider between calls, so registration must come before the
 * calls that use them.
 */
package com.google.android.gms.measurement.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppMeasurementDynamiteServiceTest {

  /**
   * A service that records each call as its name and arguments, answers getters through their
   * receiver, and calls the listener back with each event logged.
   */
  private static final class Service extends IAppMeasurementDynamiteService.Stub {
    /**
     * One entry per recording call: the method name followed by Arrays.toString of its arguments,
     * for example "setUserId[user-42, 5]". Calls that only answer through a receiver add nothing
     * here.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Set by registerOnMeasurementEventListener and cleared by unregister when the ids match.
     * While it is set, logEvent forwards each event to it.
     */
    IEventHandlerProxy listener;
    /**
     * Set by setInstanceIdProvider. Both app instance id getters call it without a null check, so
     * it must be set before either of them is called.
     */
    IStringProvider instanceIdProvider;

    private void record(String call, Object... args) {
      calls.add(call + Arrays.toString(args));
    }

    /**
     * A null bundle stays null. Otherwise the entries are copied into a TreeMap, so the text lists
     * keys in sorted order whatever the bundle's iteration order, for example {a=1, b=2}.
     */
    private static String text(Bundle bundle) {
      return bundle == null ? null : new java.util.TreeMap<>(toMap(bundle)).toString();
    }

    private static Map<String, Object> toMap(Bundle bundle) {
      Map<String, Object> map = new HashMap<>();
      for (String key : bundle.keySet()) {
        map.put(key, bundle.get(key));
      }
      return map;
    }

    /**
     * Every answer is one string under the given key, so the number 25 arrives as "25" and a null
     * value as "null".
     */
    private static void answer(IBundleReceiver receiver, String key, Object value)
        throws RemoteException {
      Bundle bundle = new Bundle();
      bundle.putString(key, String.valueOf(value));
      receiver.send(bundle);
    }

    @Override public void initialize(IObjectWrapper context, InitializationParams params, long timestamp) {
      Object unwrapped = ObjectWrapper.unwrap(context);
      // Of the context, only whether it unwraps to an Application is recorded, together with
      // origin, custom app id, extras and timestamp. The other parameters go unchecked.
      record("initialize", unwrapped instanceof Application, params.origin, params.customAppId, text(params.extraParameters), timestamp);
    }
    @Override public void logEvent(String origin, String name, Bundle params, boolean isInternal, boolean allowInterceptor, long timestamp) throws RemoteException {
      record("logEvent", origin, name, text(params), isInternal, allowInterceptor, timestamp);
      if (listener != null) {
        // The listener is whatever binder was registered, so an event logged through the proxy
        // travels back across that binder to the app's handler.
        listener.onEvent(origin, name, params, timestamp);
      }
    }
    @Override public void logEventAndBundle(String packageName, String eventName, Bundle params, IBundleReceiver receiver, long timestamp) throws RemoteException {
      answer(receiver, "r", packageName + "/" + eventName);
    }
    @Override public void setUserProperty(String origin, String name, IObjectWrapper value, boolean isInternal, long timestamp) {
      record("setUserProperty", origin, name, ObjectWrapper.unwrap(value), isInternal, timestamp);
    }
    @Override public void getUserProperties(String origin, String prefix, boolean getInternal, IBundleReceiver receiver) throws RemoteException {
      answer(receiver, "r", origin + "/" + prefix + "/" + getInternal);
    }
    @Override public void getMaxUserProperties(String origin, IBundleReceiver receiver) throws RemoteException {
      answer(receiver, "r", 25);
    }
    @Override public void setUserId(String id, long timestamp) { record("setUserId", id, timestamp); }
    @Override public void setConditionalUserProperty(Bundle property, long timestamp) { record("setConditionalUserProperty", text(property), timestamp); }
    @Override public void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
      record("clearConditionalUserProperty", name, clearEventName, text(clearEventParams));
    }
    @Override public void getConditionalUserProperties(String origin, String prefix, IBundleReceiver receiver) throws RemoteException {
      answer(receiver, "r", origin + "/" + prefix);
    }
    @Override public void setMeasurementEnabled(boolean enabled, long timestamp) { record("setMeasurementEnabled", enabled, timestamp); }
    @Override public void resetAnalyticsData(long timestamp) { record("resetAnalyticsData", timestamp); }
    @Override public void setMinimumSessionDuration(long ms) { record("setMinimumSessionDuration", ms); }
    @Override public void setSessionTimeoutDuration(long ms) {
      // A negative timeout throws here inside the stub. The binder carries the exception back, and
      // the proxy's caller receives it with its message, as the last test checks.
      if (ms < 0) {
        throw new IllegalArgumentException("Negative session timeout " + ms);
      }
      record("setSessionTimeoutDuration", ms);
    }
    @Override public void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClassOverride, long timestamp) {
      record("setCurrentScreen", ObjectWrapper.unwrap(activity), screenName, screenClassOverride, timestamp);
    }
    @Override public void getCurrentScreenName(IBundleReceiver receiver) throws RemoteException { answer(receiver, "r", "Home"); }
    @Override public void getCurrentScreenClass(IBundleReceiver receiver) throws RemoteException { answer(receiver, "r", "MainActivity"); }
    @Override public void setInstanceIdProvider(IStringProvider provider) { instanceIdProvider = provider; }
    @Override public void getCachedAppInstanceId(IBundleReceiver receiver) throws RemoteException { answer(receiver, "r", instanceIdProvider.getString()); }
    @Override public void getAppInstanceId(IBundleReceiver receiver) throws RemoteException { answer(receiver, "r", instanceIdProvider.getString()); }
    @Override public void getGmpAppId(IBundleReceiver receiver) throws RemoteException { answer(receiver, "r", "1:1:android:1"); }
    @Override public void generateEventId(IBundleReceiver receiver) throws RemoteException { answer(receiver, "r", 1L); }
    @Override public void beginAdUnitExposure(String adUnitId, long timestamp) { record("beginAdUnitExposure", adUnitId, timestamp); }
    @Override public void endAdUnitExposure(String adUnitId, long timestamp) { record("endAdUnitExposure", adUnitId, timestamp); }
    @Override public void onActivityStarted(IObjectWrapper activity, long timestamp) { record("onActivityStarted", ObjectWrapper.unwrap(activity), timestamp); }
    @Override public void onActivityStopped(IObjectWrapper activity, long timestamp) { record("onActivityStopped", ObjectWrapper.unwrap(activity), timestamp); }
    @Override public void onActivityCreated(IObjectWrapper activity, Bundle savedInstanceState, long timestamp) {
      record("onActivityCreated", ObjectWrapper.unwrap(activity), text(savedInstanceState), timestamp);
    }
    @Override public void onActivityDestroyed(IObjectWrapper activity, long timestamp) { record("onActivityDestroyed", ObjectWrapper.unwrap(activity), timestamp); }
    @Override public void onActivityPaused(IObjectWrapper activity, long timestamp) { record("onActivityPaused", ObjectWrapper.unwrap(activity), timestamp); }
    @Override public void onActivityResumed(IObjectWrapper activity, long timestamp) { record("onActivityResumed", ObjectWrapper.unwrap(activity), timestamp); }
    @Override public void onActivitySaveInstanceState(IObjectWrapper activity, IBundleReceiver receiver, long timestamp) throws RemoteException {
      // Answers under "screen" rather than "r", so Receiver's fallback key is what catches this
      // answer.
      answer(receiver, "screen", ObjectWrapper.unwrap(activity));
    }
    @Override public void performAction(Bundle bundle, IBundleReceiver receiver, long timestamp) throws RemoteException {
      answer(receiver, "r", text(bundle));
    }
    @Override public void logHealthData(int priority, String key, IObjectWrapper context1, IObjectWrapper context2, IObjectWrapper context3) {
      // A null wrapper unwraps to null and appears as "null" in the record.
      record("logHealthData", priority, key, ObjectWrapper.unwrap(context1), ObjectWrapper.unwrap(context2), ObjectWrapper.unwrap(context3));
    }
    @Override public void setEventInterceptor(IEventHandlerProxy interceptor) { record("setEventInterceptor"); }
    @Override public void registerOnMeasurementEventListener(IEventHandlerProxy listener) throws RemoteException {
      this.listener = listener;
      record("registerOnMeasurementEventListener", listener.id());
    }
    @Override public void unregisterOnMeasurementEventListener(IEventHandlerProxy listener) throws RemoteException {
      // Listeners are matched by their id() answer rather than by identity. The registered object
      // may be a proxy while the one passed here is the stub itself, and each id() is itself a
      // call across the binder.
      if (this.listener != null && this.listener.id() == listener.id()) {
        this.listener = null;
      }
      record("unregisterOnMeasurementEventListener", listener.id());
    }
    /**
     * Copied into a TreeMap so the recorded text lists its keys in sorted order.
     */
    @Override public void initForTests(Map values) { record("initForTests", new java.util.TreeMap<>(values)); }
    @Override public void getTestFlag(IBundleReceiver receiver, int type) throws RemoteException { answer(receiver, "r", type); }
    @Override public void setDataCollectionEnabled(boolean enabled) { record("setDataCollectionEnabled", enabled); }
    @Override public void isDataCollectionEnabled(IBundleReceiver receiver) throws RemoteException { answer(receiver, "r", true); }
    @Override public void setDefaultEventParameters(Bundle parameters) { record("setDefaultEventParameters", text(parameters)); }
    @Override public void clearMeasurementEnabled(long timestamp) { record("clearMeasurementEnabled", timestamp); }
    @Override public void setConsent(Bundle consentMap, long timestamp) { record("setConsent", text(consentMap), timestamp); }
  }

  /** Keeps each Bundle that the service sends back. */
  private static final class Receiver extends IBundleReceiver.Stub {
    final List<String> received = new ArrayList<>();

    @Override
    public void send(Bundle bundle) {
      // Reads "r" first and falls back to "screen"; a bundle with neither key adds null.
      received.add(bundle.getString("r", bundle.getString("screen")));
    }
  }

  private static Bundle bundle(String key, String value) {
    Bundle bundle = new Bundle();
    bundle.putString(key, value);
    return bundle;
  }

  @Test
  public void callsThroughTheProxy_reachTheService_withTheirArguments() throws Exception {
    Service service = new Service();
    // Stub.Proxy takes the service as its binder. Every call is therefore marshalled into a parcel
    // and dispatched through the stub's transaction handling, just as across processes.
    IAppMeasurementDynamiteService proxy = new IAppMeasurementDynamiteService.Stub.Proxy(service);
    Application app = RuntimeEnvironment.getApplication();
    Bundle extras = new Bundle();
    extras.putBoolean("dataCollectionDefaultEnabled", false);

    // The wrapped Application comes back as the same object after unwrapping, which is why the
    // first record starts with true.
    proxy.initialize(
        ObjectWrapper.wrap(app),
        new InitializationParams(32015L, 1L, true, null, "app", "1:1:android:1", extras),
        10L);
    proxy.logEvent("app", "purchase", bundle("item", "book"), false, true, 11L);
    proxy.setUserProperty("app", "tier", ObjectWrapper.wrap("gold"), false, 12L);
    proxy.setConsent(bundle("ad_storage", "denied"), 13L);
    proxy.setCurrentScreen(ObjectWrapper.wrap("activity"), "Home", null, 14L);
    proxy.logHealthData(5, "health", ObjectWrapper.wrap("a"), null, ObjectWrapper.wrap("c"));
    proxy.onActivityCreated(ObjectWrapper.wrap("activity"), null, 15L);
    Map<String, Object> values = new HashMap<>();
    values.put("measurement.upload.url", "http://127.0.0.1/a");
    proxy.initForTests(values);
    proxy.setDataCollectionEnabled(false);
    proxy.clearMeasurementEnabled(16L);

    // The expected strings follow call order. Bundles show their keys in sorted order, and the
    // null screen class override and the null health wrapper stay null.
    assertEquals(
        Arrays.asList(
            "initialize[true, app, 1:1:android:1, {dataCollectionDefaultEnabled=false}, 10]",
            "logEvent[app, purchase, {item=book}, false, true, 11]",
            "setUserProperty[app, tier, gold, false, 12]",
            "setConsent[{ad_storage=denied}, 13]",
            "setCurrentScreen[activity, Home, null, 14]",
            "logHealthData[5, health, a, null, c]",
            "onActivityCreated[activity, null, 15]",
            "initForTests[{measurement.upload.url=http://127.0.0.1/a}]",
            "setDataCollectionEnabled[false]",
            "clearMeasurementEnabled[16]"),
        service.calls);
  }

  @Test
  public void getters_answerThroughTheirReceiver_andCallbacksReachTheApp() throws Exception {
    Service service = new Service();
    IAppMeasurementDynamiteService proxy = new IAppMeasurementDynamiteService.Stub.Proxy(service);
    Receiver receiver = new Receiver();
    IBundleReceiver receiverProxy = new IBundleReceiver.Stub.Proxy(receiver);

    proxy.setInstanceIdProvider(
        new IStringProvider.Stub() {
          @Override
          public String getString() {
            return "instance-1";
          }
        });
    // The local receiver stub and its proxy both reach the same Receiver, so all five answers land
    // in one list in call order. They are the provider's id, the joined origin, prefix and flag,
    // the type 3 as text, the activity under "screen", and finally a direct send.
    proxy.getAppInstanceId(receiver);
    proxy.getUserProperties("app", "ti", true, receiver);
    proxy.getTestFlag(receiver, 3);
    proxy.onActivitySaveInstanceState(ObjectWrapper.wrap("Home"), receiverProxy, 1L);
    receiverProxy.send(bundle("r", "sent"));
    assertEquals(
        Arrays.asList("instance-1", "app/ti/true", "3", "Home", "sent"), receiver.received);
    // The provider kept by the service still answers when a fresh proxy is wrapped around its
    // binder.
    assertEquals("instance-1", new IStringProvider.Stub.Proxy(service.instanceIdProvider.asBinder()).getString());

    List<String> events = new ArrayList<>();
    IEventHandlerProxy.Stub listener =
        new IEventHandlerProxy.Stub() {
          @Override
          public void onEvent(String origin, String name, Bundle params, long timestamp) {
            events.add(origin + "/" + name + "/" + params.getString("item") + "/" + timestamp);
          }

          @Override
          public int id() {
            return 77;
          }
        };
    // The listener is registered through a proxy and unregistered with the plain stub. Both report
    // id 77, so the unregister matches and the login event at 21 never reaches the listener.
    proxy.registerOnMeasurementEventListener(new IEventHandlerProxy.Stub.Proxy(listener));
    proxy.logEvent("app", "purchase", bundle("item", "book"), false, true, 20L);
    proxy.unregisterOnMeasurementEventListener(listener);
    proxy.logEvent("app", "login", bundle("item", "none"), false, true, 21L);

    IEventHandlerProxy listenerProxy = new IEventHandlerProxy.Stub.Proxy(listener);
    // A direct call through a listener proxy is delivered too, which is why events holds the
    // purchase at 20 and this event at 22.
    listenerProxy.onEvent("auto", "_s", bundle("item", "pen"), 22L);
    assertEquals(77, listenerProxy.id());

    assertEquals(Arrays.asList("app/purchase/book/20", "auto/_s/pen/22"), events);
    // setInstanceIdProvider and the getters record nothing, so the registration is the first
    // recorded call.
    assertEquals("registerOnMeasurementEventListener[77]", service.calls.get(0));
  }

  @Test
  public void theServicesException_isThrownByTheProxy_andAnObjectFromElsewhereIsRefused() {
    Service service = new Service();
    IAppMeasurementDynamiteService proxy = new IAppMeasurementDynamiteService.Stub.Proxy(service);

    IllegalArgumentException e =
        assertThrows(IllegalArgumentException.class, () -> proxy.setSessionTimeoutDuration(-1L));
    assertEquals("Negative session timeout -1", e.getMessage());
    // An IObjectWrapper that is not an ObjectWrapper cannot be unwrapped and is refused.
    assertThrows(
        IllegalArgumentException.class,
        () -> ObjectWrapper.unwrap(new IObjectWrapper.Stub() {}));
    // asInterface finds the local interface on the stub and returns the stub itself, with no proxy
    // in between.
    assertSame(service, IAppMeasurementDynamiteService.Stub.asInterface(service));
  }
}
