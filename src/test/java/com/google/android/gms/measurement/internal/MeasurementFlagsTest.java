/*
 * Checks that measurement flags answer their default until a system property under the flag's key
 * overrides them, and that reads through the feature classes (ConfigFlags, ConsentStateV1,
 * PhenotypeValidation) agree with reads through G. Each test sets JVM-wide properties, and the
 * @After hook removes every one under the measurement prefix, so each test starts from defaults. A
 * property outside that prefix must be cleared by the test that set it.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import googledata.experiments.mobile.gmscore.measurement.features.ConfigFlags;
import googledata.experiments.mobile.gmscore.measurement.features.ConsentStateV1;
import googledata.experiments.mobile.gmscore.measurement.features.PhenotypeValidation;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementFlagsTest {

  /**
   * System properties outlive a single test in the same JVM, so without this an override would
   * change the defaults the next test expects.
   */
  @After
  public void clearOverrides() {
    // stringPropertyNames returns a set that is not backed by the properties, so clearing entries
    // inside the loop doesn't disturb the iteration.
    for (String key : System.getProperties().stringPropertyNames()) {
      if (key.startsWith("measurement.")) {
        System.clearProperty(key);
      }
    }
  }

  @Test
  public void flag_answersItsDefault_orTheSystemPropertyOfItsKey_andGAnswersTheSame() {
    // The defaults are asserted before anything is set, which holds only because the cleanup ran
    // after any earlier test.
    assertEquals("https://app-measurement.com/a", ConfigFlags.uploadUrl());
    assertEquals("https://app-measurement.com/a", G.uploadUrl.get());
    assertEquals(3600000L, (long) G.configCacheTimeMillis.get());
    assertTrue(G.enableConsentProcessingV1Client.get());

    System.setProperty("measurement.upload.url", "http://127.0.0.1:8080/a");
    System.setProperty("measurement.config.cache_time.service", "60000");
    System.setProperty(G.enableConsentProcessingV1Client.getKey(), "false");

    assertEquals("http://127.0.0.1:8080/a", ConfigFlags.uploadUrl());
    assertEquals("http://127.0.0.1:8080/a", G.uploadUrl.get());
    // The key measurement.config.cache_time.service feeds serviceConfigCacheTimeMillis, and 60000
    // replaces the 3600000 default.
    assertEquals(60000L, ConfigFlags.serviceConfigCacheTimeMillis());
    assertEquals(60000L, (long) G.configCacheTimeMillis.get());
    assertFalse(ConsentStateV1.enableClient());
    assertFalse(G.enableConsentProcessingV1Client.get());
  }

  @Test
  public void overridesThatDoNotParse_leaveTheDefault() {
    // Each value is unreadable for its flag's type: "six" as a long, "yes" as a boolean, "1.5x" as
    // a double. Each read still gives the defaults 6, false and 0.0.
    System.setProperty("measurement.upload.retry_count", "six");
    System.setProperty(G.booleanTestFlag.getKey(), "yes");
    System.setProperty(G.doubleTestFlag.getKey(), "1.5x");

    assertEquals(6L, ConfigFlags.uploadRetryCount());
    assertEquals(6, (int) G.uploadRetryCount.get());
    assertFalse(PhenotypeValidation.booleanFlag());
    assertEquals(0.0, G.doubleTestFlag.get(), 0.0);
  }

  @Test
  public void g_narrowsLongFlagsToInt_saturating() {
    // Both values lie outside int range. A plain cast of 99999999999 would wrap to another number,
    // but the reads are expected to clamp to Integer.MAX_VALUE and Integer.MIN_VALUE, while an
    // in-range 42 passes unchanged.
    System.setProperty("measurement.upload.max_events_per_day", "99999999999");
    System.setProperty("measurement.upload.max_conversions_per_day", "-99999999999");
    System.setProperty(G.intTestFlag.getKey(), "42");

    assertEquals(Integer.MAX_VALUE, (int) G.uploadMaxEventsPerDay.get());
    assertEquals(Integer.MIN_VALUE, (int) G.uploadMaxConversionsPerDay.get());
    assertEquals(42, (int) G.intTestFlag.get());
    assertEquals(42L, PhenotypeValidation.intFlag());
  }

  @Test
  public void g_prefersAnAppsRemoteValue_andFallsBackToTheFlagWithoutOne() {
    // A non-null remote value is returned as given. Null falls back to the flag: first its default
    // 25, then the property value 60 once it is set.
    assertEquals(7, (int) G.maxPublicEventParams.get(7));
    assertEquals(25, (int) G.maxPublicEventParams.get(null));
    assertEquals("measurement.max_public_event_params", G.maxPublicEventParams.getKey());

    System.setProperty("measurement.max_public_event_params", "60");
    assertEquals(60, (int) G.maxPublicEventParams.get(null));
  }

  @Test
  public void overriddenFlags_areTheMeasurementPropertiesSet() {
    assertTrue(G.getOverriddenFlags(RuntimeEnvironment.getApplication()).isEmpty());
    System.setProperty("measurement.id.ad_impression", "12");
    System.setProperty("other.flag", "1");
    // other.flag lies outside the measurement prefix, so the cleanup hook would leave it set; the
    // finally removes it even when an assertion fails.
    try {
      Map<String, String> overridden = G.getOverriddenFlags(RuntimeEnvironment.getApplication());
      assertEquals(1, overridden.size());
      assertEquals("12", overridden.get("measurement.id.ad_impression"));
      assertNull(overridden.get("other.flag"));
    } finally {
      System.clearProperty("other.flag");
    }
  }
}
