/*
 * Verifies that measurement's parcelable types survive writing and reading through their creators,
 * and that left-out optional fields come back as the creators' defaults. Each sample goes through
 * assertReadsBack, which reads it back twice via the SafeParcelTesting helpers and hands every
 * copy to a field-by-field comparer (assertInit, assertEvent, assertAttribute, assertProperty,
 * assertMetadata). assertProperty reuses assertAttribute and assertEvent for its nested parcels.
 * Bundles are compared as text, since Bundle has no content equality. The last two tests cover
 * UserAttributeParcel's value typing and the copies MutableEvent makes of its params.
 */
package com.google.android.gms.measurement.internal;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.assertEndingEarlyRefused;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.roundTrip;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.withUnknownField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.measurement.api.internal.InitializationParams;

import java.util.Arrays;
import java.util.function.UnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementParcelsTest {

  /**
   * One string, one long and one double, so every event sample carries three value types through
   * the parcel.
   */
  private static Bundle params() {
    Bundle params = new Bundle();
    params.putString("item", "book");
    params.putLong("value", 12L);
    params.putDouble("price", 9.5);
    return params;
  }

  /** The bundle's contents as text, read out of its parcel first. */
  private static String text(Bundle bundle) {
    if (bundle == null) {
      return "null";
    }
    // A bundle read from a parcel may still hold its raw parcel data, and toString would then
    // print that instead of the entries. size() forces it to unpack first, so equal contents give
    // equal text.
    bundle.size();
    return bundle.toString();
  }

  private static EventParcel event(String name, long time) {
    return new EventParcel(name, new EventParams(params()), "app", time);
  }

  private static void assertEvent(EventParcel expected, EventParcel actual) {
    assertEquals(expected.name, actual.name);
    assertEquals(expected.origin, actual.origin);
    assertEquals(expected.eventTimeInMilliseconds, actual.eventTimeInMilliseconds);
    // Params are rendered to text through toBundle, and a null params object is compared as null
    // on both sides.
    assertEquals(
        expected.params == null ? null : text(expected.params.toBundle()),
        actual.params == null ? null : text(actual.params.toBundle()));
  }

  private static void assertAttribute(UserAttributeParcel expected, UserAttributeParcel actual) {
    assertEquals(expected.name, actual.name);
    assertEquals(expected.setTimestamp, actual.setTimestamp);
    // The three typed slots are checked as well as getValue, so every slot must match, not only
    // the one getValue returns.
    assertEquals(expected.getValue(), actual.getValue());
    assertEquals(expected.longValue, actual.longValue);
    assertEquals(expected.stringValue, actual.stringValue);
    assertEquals(expected.doubleValue, actual.doubleValue);
    assertEquals(expected.origin, actual.origin);
  }

  private static void assertProperty(
      ConditionalUserPropertyParcel expected, ConditionalUserPropertyParcel actual) {
    assertEquals(expected.packageName, actual.packageName);
    assertEquals(expected.origin, actual.origin);
    assertEquals(expected.creationTimestamp, actual.creationTimestamp);
    assertEquals(expected.active, actual.active);
    assertEquals(expected.triggerEventName, actual.triggerEventName);
    assertEquals(expected.triggerTimeout, actual.triggerTimeout);
    assertEquals(expected.timeToLive, actual.timeToLive);
    assertAttribute(expected.userAttribute, actual.userAttribute);
    // The three optional events are checked in one loop; an expected null demands a null on the
    // read side rather than an empty event.
    for (EventParcel[] pair :
        new EventParcel[][] {
          {expected.timedOutEvent, actual.timedOutEvent},
          {expected.triggeredEvent, actual.triggeredEvent},
          {expected.expiredEvent, actual.expiredEvent}
        }) {
      if (pair[0] == null) {
        assertNull(pair[1]);
      } else {
        assertEvent(pair[0], pair[1]);
      }
    }
  }

  private static void assertMetadata(AppMetadata expected, AppMetadata actual) {
    assertEquals(expected.packageName, actual.packageName);
    assertEquals(expected.gmpAppId, actual.gmpAppId);
    assertEquals(expected.appVersion, actual.appVersion);
    assertEquals(expected.appVersionInt, actual.appVersionInt);
    assertEquals(expected.appStore, actual.appStore);
    assertEquals(expected.gmpVersion, actual.gmpVersion);
    assertEquals(expected.devCertHash, actual.devCertHash);
    assertEquals(expected.healthMonitor, actual.healthMonitor);
    assertEquals(expected.measurementEnabled, actual.measurementEnabled);
    assertEquals(expected.firstOpen, actual.firstOpen);
    assertEquals(expected.firebaseInstanceId, actual.firebaseInstanceId);
    assertEquals(expected.androidId, actual.androidId);
    assertEquals(expected.singletonInstantiationTime, actual.singletonInstantiationTime);
    assertEquals(expected.appType, actual.appType);
    assertEquals(expected.adidReportingEnabled, actual.adidReportingEnabled);
    assertEquals(expected.ssaidReportingEnabled, actual.ssaidReportingEnabled);
    assertEquals(expected.deferredAnalyticsCollection, actual.deferredAnalyticsCollection);
    assertEquals(expected.adMobAppId, actual.adMobAppId);
    assertEquals(expected.npaMetadataValue, actual.npaMetadataValue);
    assertEquals(expected.dynamiteVersion, actual.dynamiteVersion);
    assertEquals(expected.safelistedEvents, actual.safelistedEvents);
    assertEquals(expected.gaAppId, actual.gaAppId);
    assertEquals(expected.consentSettings, actual.consentSettings);
  }

  private static void assertInit(InitializationParams expected, InitializationParams actual) {
    assertEquals(expected.gmpVersion, actual.gmpVersion);
    assertEquals(expected.dynamiteVersion, actual.dynamiteVersion);
    assertEquals(expected.usingLocalDynamite, actual.usingLocalDynamite);
    assertEquals(expected.logTag, actual.logTag);
    assertEquals(expected.origin, actual.origin);
    assertEquals(expected.customAppId, actual.customAppId);
    // text returns "null" for a null bundle, so two absent extras compare equal.
    assertEquals(text(expected.extraParameters), text(actual.extraParameters));
  }

  /** Round trip, unknown field skipped, early end refused, each read checked by {@code check}. */
  private static <T extends Parcelable> void assertReadsBack(
      T value, java.util.function.BiConsumer<T, T> check) {
    // The explicit type argument gives both lambdas the target type UnaryOperator<T>; without it
    // the list's element type can't be inferred from the lambdas alone.
    for (UnaryOperator<T> read : Arrays.<UnaryOperator<T>>asList(v -> roundTrip(v), v -> withUnknownField(v))) {
      check.accept(value, read.apply(value));
    }
    assertEndingEarlyRefused(value);
  }

  @Test
  public void everyParcel_readsBackWhole_throughItsCreator() {
    Bundle extras = new Bundle();
    // A nested bundle with one boolean checks that extraParameters survives with its contents, not
    // only that it is present.
    extras.putBoolean("dataCollectionDefaultEnabled", false);
    assertReadsBack(
        new InitializationParams(32015L, 7L, true, "FA-Test", "app", "1:123:android:abc", extras),
        MeasurementParcelsTest::assertInit);
    assertReadsBack(event("purchase", 1000L), MeasurementParcelsTest::assertEvent);
    // One attribute per value type the parcel accepts: Long, String and Double.
    for (Object value : new Object[] {42L, "gold", 2.5}) {
      assertReadsBack(
          new UserAttributeParcel("tier", 2000L, value, "app"),
          MeasurementParcelsTest::assertAttribute);
    }
    assertReadsBack(
        new ConditionalUserPropertyParcel(
            "com.example", "app", new UserAttributeParcel("tier", 2000L, "gold", "app"), 3000L,
            true, "purchase", event("timed_out", 1L), 60000L, event("triggered", 2L), 86400000L,
            event("expired", 3L)),
        MeasurementParcelsTest::assertProperty);
    // The 23 arguments are positional, so a new AppMetadata field means updating this call, the
    // all-defaults call below and assertMetadata together.
    assertReadsBack(
        new AppMetadata(
            "com.example", "1:123:android:abc", "1.0", 10L, "store", 32015L, 99L, "health",
            false, true, "fid", 5L, 6L, 1, false, false, true, "admob", Boolean.FALSE, 7L,
            Arrays.asList("purchase", "login"), "G-1", "G1--"),
        MeasurementParcelsTest::assertMetadata);
  }

  @Test
  public void optionalFieldsLeftOut_readBackAsTheCreatorsDefaults() {
    // Every nullable argument is null and every number zero, so nulls must read back as nulls.
    assertReadsBack(
        new InitializationParams(0L, 0L, false, null, null, null, null),
        MeasurementParcelsTest::assertInit);
    assertReadsBack(
        new EventParcel(null, null, null, 0L), MeasurementParcelsTest::assertEvent);
    // A single round trip is enough to show that a null value and a null origin both read back as
    // null.
    UserAttributeParcel cleared = roundTrip(new UserAttributeParcel("tier", 1L, null, null));
    assertNull(cleared.getValue());
    assertNull(cleared.origin);
    ConditionalUserPropertyParcel bare =
        new ConditionalUserPropertyParcel(
            "com.example", null, new UserAttributeParcel("tier", 0L, 1L, null), 0L, false, null,
            null, 0L, null, 0L, null);
    assertReadsBack(bare, MeasurementParcelsTest::assertProperty);

    // appVersionInt is Integer.MIN_VALUE here and is expected back unchanged, so that value
    // travels like any other.
    AppMetadata metadata =
        roundTrip(
            new AppMetadata(
                "com.example", null, null, null, 0L, 0L, null, false, false, Integer.MIN_VALUE,
                null, 0L, 0L, 0, false, false, false, null, null, 0L, null, null, null));
    assertEquals("com.example", metadata.packageName);
    assertNull(metadata.gmpAppId);
    assertNull(metadata.npaMetadataValue);
    assertNull(metadata.safelistedEvents);
    assertEquals(Integer.MIN_VALUE, metadata.appVersionInt);
    // A consent string left out reads back empty, not null.
    assertEquals("", metadata.consentSettings);
  }

  @Test
  public void userAttribute_takesALongStringOrDouble_andAStoredProperty() {
    // The constructor sorts the value into longValue, stringValue or doubleValue by its runtime
    // type. An Integer such as 3 is refused with IllegalArgumentException, so callers must pass a
    // Long.
    assertEquals(3L, new UserAttributeParcel("n", 0L, 3L, "app").longValue.longValue());
    assertEquals("v", new UserAttributeParcel("n", 0L, "v", "app").stringValue);
    assertEquals(1.5, new UserAttributeParcel("n", 0L, 1.5, "app").doubleValue, 0.0);
    assertThrows(
        IllegalArgumentException.class, () -> new UserAttributeParcel("n", 0L, 3, "app"));

    // The arguments run package name, origin, name, set time, value, as the assertions below map
    // them. The attribute copies the name, time, value and origin.
    UserAttributeParcel fromStore =
        new UserAttributeParcel(new UserProperty("com.example", "auto", "_fot", 4000L, 3600000L));
    assertEquals("_fot", fromStore.name);
    assertEquals(4000L, fromStore.setTimestamp);
    assertEquals(3600000L, fromStore.getValue());
    assertEquals("auto", fromStore.origin);

    // UserProperty rejects an empty package name with IllegalArgumentException and a null value
    // with NullPointerException.
    assertThrows(
        IllegalArgumentException.class, () -> new UserProperty("", "auto", "_fot", 0L, 1L));
    assertThrows(
        NullPointerException.class, () -> new UserProperty("com.example", "auto", "_fot", 0L, null));
  }

  @Test
  public void mutableEvent_readsAParcelsParams_andWritesACopyBack() {
    EventParcel parcel = event("purchase", 5000L);
    // fromEventParcel copies the params, so changing event.params leaves the parcel's "book" in
    // place.
    MutableEvent event = MutableEvent.fromEventParcel(parcel);
    assertEquals("purchase", event.name);
    assertEquals("app", event.origin);
    assertEquals(5000L, event.timestamp);
    assertEquals("book", event.params.getString("item"));

    event.params.putString("item", "pen");
    assertEquals("book", parcel.params.getString("item"));

    // toEventParcel copies again, so the later "ink" change stays out of back, which keeps "pen"
    // and the long value 12.
    EventParcel back = event.toEventParcel();
    event.params.putString("item", "ink");
    assertEquals("pen", back.params.getString("item"));
    assertEquals(12L, (long) back.params.getLong("value"));

    // This constructor copies an event with a new time, here 9000 in place of 5000, and keeps the
    // name.
    EventParcel later = new EventParcel(back, 9000L);
    assertEquals(9000L, later.eventTimeInMilliseconds);
    assertEquals("purchase", later.name);
    // toString is expected to name the event as name=purchase.
    assertFalse(String.valueOf(later).isEmpty());
    assertTrue(String.valueOf(later).contains("name=purchase"));
  }
}
