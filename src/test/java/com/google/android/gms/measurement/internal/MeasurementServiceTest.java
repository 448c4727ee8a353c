/*
 * Checks that calls made through the generated Binder proxy of IMeasurementService reach a local
 * stub with their arguments intact, and that the stub's return values, null results and exceptions
 * come back through the proxy. The proxy is built directly on the Service instance, so each call
 * is written into a Parcel, handed to the stub by Binder.transact and read back on the other side.
 * Service logs every call it records as one "name[args]" string in calls, and keeps attributes
 * from setUserAttribute in properties so that later queries in the same test return them.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceTest {

  /** A service that records each call as its name and arguments, and answers from its state. */
  private static final class Service extends IMeasurementService.Stub {
    /**
     * Holds one entry per recorded call, in arrival order; the tests compare the whole list, so an
     * extra, missing or reordered call fails them.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Shared state: setUserAttribute appends to it, and queryUserProperties, queryUserPropertiesAs
     * and internal getUserProperties return it, so a property set earlier in a test comes back
     * from a later query.
     */
    final List<UserAttributeParcel> properties = new ArrayList<>();

    /**
     * Arrays.toString renders the arguments as "[a, b]" with nulls as "null"; for example
     * setCurrentScreen(7, "Home", "MainActivity", "com.example") is logged as "setCurrentScreen[7,
     * Home, MainActivity, com.example]".
     */
    private void record(String call, Object... args) {
      calls.add(call + Arrays.toString(args));
    }

    /**
     * Tolerates null metadata, so appLaunch(null) is logged as "appLaunch[null]" instead of
     * failing.
     */
    private static String app(AppMetadata metadata) {
      return metadata == null ? null : metadata.packageName;
    }

    @Override public void appLaunch(AppMetadata m) { record("appLaunch", app(m)); }
    /**
     * Not recorded; it answers from the metadata, or throws SecurityException for null, which the
     * second test expects the proxy to rethrow with its message.
     */
    @Override public String getAppInstanceId(AppMetadata m) {
      if (m == null) {
        throw new SecurityException("No app given");
      }
      return "instance-of-" + m.packageName;
    }
    /**
     * Returns null unless internal is true, which lets a test check that a null list crosses back
     * as null and not as an empty list.
     */
    @Override public List<UserAttributeParcel> getUserProperties(AppMetadata m, boolean internal) {
      record("getUserProperties", app(m), internal);
      return internal ? properties : null;
    }
    @Override public void logEvent(EventParcel e, AppMetadata m) {
      record("logEvent", e.name, e.origin, e.eventTimeInMilliseconds, e.params.getString("item"), app(m));
    }
    /**
     * Not recorded; the answer is built from the package and event name so the byte array can be
     * checked after crossing back, and e.params is never read, so a null EventParams is accepted.
     */
    @Override public byte[] logEventAndBundle(EventParcel e, String packageName) {
      return (packageName + ":" + e.name).getBytes();
    }
    @Override public void logEventAs(EventParcel e, String packageName, String healthMonitor) {
      record("logEventAs", e.name, packageName, healthMonitor);
    }
    @Override public List<ConditionalUserPropertyParcel> queryConditionalUserProperties(String origin, String prefix, AppMetadata m) {
      record("queryConditionalUserProperties", origin, prefix, app(m));
      return Collections.emptyList();
    }
    @Override public List<ConditionalUserPropertyParcel> queryConditionalUserPropertiesAs(String packageName, String origin, String prefix) {
      record("queryConditionalUserPropertiesAs", packageName, origin, prefix);
      return Collections.emptyList();
    }
    @Override public List<UserAttributeParcel> queryUserProperties(String origin, String prefix, boolean internal, AppMetadata m) {
      record("queryUserProperties", origin, prefix, internal, app(m));
      return properties;
    }
    @Override public List<UserAttributeParcel> queryUserPropertiesAs(String packageName, String origin, String prefix, boolean internal) {
      record("queryUserPropertiesAs", packageName, origin, prefix, internal);
      return properties;
    }
    @Override public void resetAnalyticsData(AppMetadata m) { record("resetAnalyticsData", app(m)); }
    @Override public void setConditionalUserProperty(ConditionalUserPropertyParcel p, AppMetadata m) {
      record("setConditionalUserProperty", p.userAttribute.name, p.triggerEventName, app(m));
    }
    @Override public void setConditionalUserPropertyAs(ConditionalUserPropertyParcel p) {
      record("setConditionalUserPropertyAs", p.packageName);
    }
    @Override public void setConsent(AppMetadata m) { record("setConsent", m.consentSettings); }
    @Override public void setCurrentScreen(long id, String name, String className, String packageName) {
      record("setCurrentScreen", id, name, className, packageName);
    }
    @Override public void setDefaultEventParameters(Bundle bundle, AppMetadata m) {
      record("setDefaultEventParameters", bundle.getString("region"), app(m));
    }
    @Override public void setMeasurementEnabled(AppMetadata m) { record("setMeasurementEnabled", m.measurementEnabled); }
    @Override public void setUserAttribute(UserAttributeParcel a, AppMetadata m) {
      properties.add(a);
      record("setUserAttribute", a.name, a.getValue(), app(m));
    }
  }

  /**
   * Each call builds fresh metadata whose package, "com.example", is what app() reports; the last
   * argument is the consent string that setConsent logs, as the expected "setConsent[G1--]" shows.
   */
  private static AppMetadata metadata() {
    return new AppMetadata(
        "com.example", "1:1:android:1", "1.0", 1L, "store", 32015L, 0L, null, true, false, null,
        0L, 0L, 0, true, true, false, null, null, 0L, null, null, "G1--");
  }

  @Test
  public void callsThroughTheProxy_reachTheService_withTheirArguments_andBringBackItsAnswers()
      throws Exception {
    Service service = new Service();
    IMeasurementService proxy = new IMeasurementService.Stub.Proxy(service);
    Bundle params = new Bundle();
    params.putString("item", "book");

    // The "item" value "book" reaches logEvent inside the EventParams bundle, checking that nested
    // bundles survive the Parcel.
    proxy.logEvent(new EventParcel("purchase", new EventParams(params), "app", 1000L), metadata());
    proxy.setUserAttribute(new UserAttributeParcel("tier", 2000L, "gold", "app"), metadata());
    proxy.setCurrentScreen(7L, "Home", "MainActivity", "com.example");
    proxy.setConditionalUserProperty(
        new ConditionalUserPropertyParcel(
            "com.example", "app", new UserAttributeParcel("vip", 0L, 1L, "app"), 0L, false,
            "purchase", null, 0L, null, 0L, null),
        metadata());
    proxy.setConsent(metadata());
    // Returns the list filled by the setUserAttribute call above, so exactly one property, "gold",
    // crosses back.
    List<UserAttributeParcel> properties = proxy.queryUserProperties("app", "ti", true, metadata());

    assertEquals(
        Arrays.asList(
            "logEvent[purchase, app, 1000, book, com.example]",
            "setUserAttribute[tier, gold, com.example]",
            "setCurrentScreen[7, Home, MainActivity, com.example]",
            "setConditionalUserProperty[vip, purchase, com.example]",
            "setConsent[G1--]",
            "queryUserProperties[app, ti, true, com.example]"),
        service.calls);
    assertEquals(1, properties.size());
    assertEquals("gold", properties.get(0).getValue());
    // getAppInstanceId and logEventAndBundle are not recorded, so they are checked only by their
    // return values, after the call log has been compared.
    assertEquals("instance-of-com.example", proxy.getAppInstanceId(metadata()));
    assertArrayEquals(
        "com.example:purchase".getBytes(),
        proxy.logEventAndBundle(new EventParcel("purchase", null, "app", 0L), "com.example"));
  }

  @Test
  public void aNullListOrParcel_crossesAsNull_andTheServicesExceptionIsThrownByTheProxy()
      throws Exception {
    Service service = new Service();
    IMeasurementService proxy = new IMeasurementService.Stub.Proxy(service);

    // With internal false the service answers null, and the proxy returns null rather than an
    // empty list.
    assertNull(proxy.getUserProperties(metadata(), false));
    proxy.appLaunch(null);
    assertEquals(
        Arrays.asList("getUserProperties[com.example, false]", "appLaunch[null]"), service.calls);
    SecurityException e = assertThrows(SecurityException.class, () -> proxy.getAppInstanceId(null));
    assertEquals("No app given", e.getMessage());
    // asInterface finds the local interface on a stub in the same process and returns the stub
    // itself, not a new proxy.
    assertSame(service, IMeasurementService.Stub.asInterface(service));
  }
}
