/*
 * Checks the measurement store and the logic built on it, using the UploadController singleton
 * created for the Robolectric application and the database, config, remote-config controller,
 * audience evaluator and upload utilities it hands out. All controller and database work goes
 * through onWorker, which runs it on the scheduler's worker and waits for the result. setUp stores
 * an app row for APP with an instance id before every test, and tearDown shuts the singleton down
 * on the worker. Small builders produce event, string-filter and number-filter protos, and each
 * test then checks one area: round trips, limits, time-based queries, filter evaluation, remote
 * config, server responses and the upload payload.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.measurement.proto.GmpAudience;
import com.google.android.gms.measurement.proto.GmpAudience.NumberFilter;
import com.google.android.gms.measurement.proto.GmpAudience.StringFilter;
import com.google.android.gms.measurement.proto.GmpConfig;
import com.google.android.gms.measurement.proto.GmpMeasurement;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that measurement's service rests on: its store, audiences, config and uploads. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementStoreTest {
  /**
   * Every row the tests write belongs to this package; setUp ensures it is a known app before each
   * test.
   */
  private static final String APP = "com.example.app";

  private UploadController controller;
  private Database db;

  /**
   * The app row written here is what later tests read back with instance id "instance" and extend,
   * so it must be stored before any test body runs.
   */
  @Before
  public void setUp() throws Exception {
    controller = UploadController.getInstance(RuntimeEnvironment.getApplication());
    db = onWorker(() -> controller.getDatabase());
    onWorker(() -> {
      AppInfo app = new AppInfo(controller.getScion(), APP);
      app.setAppInstanceId("instance");
      db.updateApp(app);
      return null;
    });
  }

  /**
   * Shutdown runs on the worker like every other controller call, so it cannot interleave with a
   * task still running there.
   */
  @After
  public void tearDown() throws Exception {
    onWorker(() -> {
      UploadController.testOnlyShutdownInstance();
      return null;
    });
  }

  /**
   * callOnWorker returns a Future, and the 5-second get turns a hung task into a TimeoutException;
   * assertion errors thrown inside the task reach the test wrapped in an ExecutionException, so
   * they still fail it.
   */
  private <T> T onWorker(Callable<T> task) throws Exception {
    return controller.getScheduler().callOnWorker(task).get(5, TimeUnit.SECONDS);
  }

  /**
   * params alternate name and value: a String becomes a string value, and anything else is cast to
   * Long as an int value, so event("main", 5, "id", 42L) gives one int param id = 42; an odd
   * count, or a value of another type, throws.
   */
  private static GmpMeasurement.Event event(String name, long timestamp, Object... params) {
    GmpMeasurement.Event.Builder event =
        GmpMeasurement.Event.newBuilder().setName(name).setTimestampMillis(timestamp);
    for (int i = 0; i < params.length; i += 2) {
      GmpMeasurement.EventParam.Builder param =
          GmpMeasurement.EventParam.newBuilder().setName((String) params[i]);
      if (params[i + 1] instanceof String) {
        param.setStringValue((String) params[i + 1]);
      } else {
        param.setIntValue((Long) params[i + 1]);
      }
      event.addParams(param);
    }
    return event.build();
  }

  private static StringFilter string(StringFilter.MatchType type, String expression, boolean caseSensitive) {
    return StringFilter.newBuilder()
        .setMatchType(type).setExpression(expression).setCaseSensitive(caseSensitive).build();
  }

  /**
   * One value sets the single comparison value; two set min and max, as BETWEEN needs, and any
   * further values are ignored.
   */
  private static NumberFilter number(NumberFilter.ComparisonType type, String... values) {
    NumberFilter.Builder filter = NumberFilter.newBuilder().setComparisonType(type);
    if (values.length == 1) {
      filter.setComparisonValue(values[0]);
    } else {
      filter.setMinComparisonValue(values[0]).setMaxComparisonValue(values[1]);
    }
    return filter.build();
  }

  @Test
  public void database_apps_dailyCounts_consentAndConfig_roundTrip_andAppDataIsCleared()
      throws Exception {
    onWorker(() -> {
      AppInfo app = db.queryApp(APP);
      assertEquals("instance", app.getAppInstanceId());
      assertNull(app.getNpaMetadataValue());
      app.setLastBundleIndex(7);
      app.setNpaMetadataValue(true);
      app.setSafelistedEvents(List.of("a", "b"));
      db.updateApp(app);
      AppInfo read = db.queryApp(APP);
      assertEquals(7, read.getLastBundleIndex());
      assertEquals(Boolean.TRUE, read.getNpaMetadataValue());
      assertEquals(List.of("a", "b"), read.getSafelistedEvents());
      // The row just read from the database carries no pending changes.
      assertFalse(read.isModified());
      assertNull(db.queryApp("com.unknown"));

      // The totals show how the two overloads add: the first call adds 3 to allEvents and 1 to
      // publicEvents, the second adds one more event plus one conversion and one realtime event,
      // giving 4, 1, 1 and 1.
      db.incrementDailyCounts(10, APP, 3, true, true, false, false, false);
      Database.DailyCounts counts = db.incrementDailyCounts(10, APP, true, false, true, true, true);
      assertEquals(4, counts.allEvents);
      assertEquals(1, counts.publicEvents);
      assertEquals(1, counts.conversions);
      assertEquals(1, counts.realtimeEvents);
      // A new day starts from zero.
      assertEquals(1, db.incrementDailyCounts(11, APP, true, false, false, false, false).allEvents);
      // No counts are kept for an unknown package, so its totals stay at zero.
      assertEquals(0, db.incrementDailyCounts(11, "com.unknown", true, true, true, true, true).allEvents);

      // The settings are stored and read back, then compared through their GCS param string.
      db.updateConsentSettings(APP, new ConsentSettings(false, true));
      assertEquals("G101", db.queryConsentSettings(APP).toGcsParam());
      // Consent kept before the app is known makes no app row (that would lack an instance id).
      db.updateConsentSettings("com.other", new ConsentSettings(true, true));
      assertNull(db.queryApp("com.other"));
      // The remote config is kept as raw bytes and comes back unchanged.
      db.updateRemoteConfig(APP, new byte[] {1, 2});
      assertArrayEquals(new byte[] {1, 2}, db.queryRemoteConfig(APP));
      // Returns the count before incrementing it: 0 on the first call and 1 on the second.
      assertEquals(0, db.queryFirstOpenCountAndIncrement(APP));
      assertEquals(1, db.queryFirstOpenCountAndIncrement(APP));

      // Clearing the app removes its app row and its consent row together.
      db.clearApplicationData(APP);
      assertNull(db.queryApp(APP));
      assertNull(db.queryConsentSettings(APP));
      return null;
    });
  }

  @Test
  public void database_userProperties_keepTheirTypes_andNewNamesStopAtTheLimit() throws Exception {
    onWorker(() -> {
      // Each value keeps its Java type (Long, Double, String); writing "level" again with "max"
      // replaces both the value and the type.
      assertTrue(db.updateUserProperty(new UserProperty(APP, "app", "level", 1, 5L)));
      assertTrue(db.updateUserProperty(new UserProperty(APP, "app", "score", 1, 2.5)));
      assertTrue(db.updateUserProperty(new UserProperty(APP, "app", "level", 2, "max")));
      assertEquals("max", db.queryUserProperty(APP, "level").value);
      assertEquals(2.5, db.queryUserProperty(APP, "score").value);
      assertEquals(2, db.queryUserProperties(APP).size());
      // Filtered by origin "app" and name prefix "sc", so only "score" matches; origin "auto" has
      // no properties yet.
      assertEquals(1, db.queryUserProperties(APP, "app", "sc").size());
      assertEquals(0, db.queryUserProperties(APP, "auto", null).size());

      // "level" and "score" already count toward the public limit, so a loop starting at 2 fills
      // it exactly, and the next new name is refused.
      int limit = controller.getConfig().getMaxPublicUserProperties(APP);
      for (int i = 2; i < limit; i++) {
        assertTrue(db.updateUserProperty(new UserProperty(APP, "o" + i, "p" + i, 3, 1L)));
      }
      assertFalse(db.updateUserProperty(new UserProperty(APP, "x", "one_too_many", 3, 1L)));
      // An existing name is replaced, and internal names have their own limit.
      assertTrue(db.updateUserProperty(new UserProperty(APP, "app", "level", 4, 9L)));
      assertTrue(db.updateUserProperty(new UserProperty(APP, "auto", "_fot", 4, 9L)));

      // With room for one currency, only _ltv_USD, set at the later time 6, remains after pruning.
      db.updateUserProperty(new UserProperty(APP, "auto", "_ltv_EUR", 5, 1L));
      db.updateUserProperty(new UserProperty(APP, "auto", "_ltv_USD", 6, 1L));
      db.pruneCurrencies(APP, 1);
      assertNull(db.queryUserProperty(APP, "_ltv_EUR"));
      assertEquals(1L, db.queryUserProperty(APP, "_ltv_USD").value);
      db.removeUserAttribute(APP, "level");
      assertNull(db.queryUserProperty(APP, "level"));
      return null;
    });
  }

  @Test
  public void database_conditionalProperties_timeOut_triggerAndExpire_byTheirTimes() throws Exception {
    onWorker(() -> {
      // The timed-out event is stored with the property and comes back whole from the timed-out
      // query.
      EventParcel timedOut = new EventParcel("timed_out", new EventParams(new Bundle()), "app", 0);
      // "tier" is created at 1000 with a trigger timeout of 500, so it can be triggered up to 1500
      // and counts as timed out from 1501; "vip" is set at 2000 with a time to live of 3000, so it
      // expires after 5000.
      db.updateConditionalUserProperty(new ConditionalUserPropertyParcel(APP, "app",
          new UserAttributeParcel("tier", 0, "gold", "app"), 1000, false, "purchase", timedOut,
          500, null, 10000, null));
      db.updateConditionalUserProperty(new ConditionalUserPropertyParcel(APP, "app",
          new UserAttributeParcel("vip", 2000, 1L, "app"), 1000, true, null, null, 0, null, 3000,
          null));

      // 1000 + 500 = 1500 is still within the timeout, one millisecond later it is not, and
      // another event name never triggers it.
      assertEquals(1, db.queryTriggeredConditionalUserProperties(APP, "purchase", 1500).size());
      assertEquals(0, db.queryTriggeredConditionalUserProperties(APP, "purchase", 1501).size());
      assertEquals(0, db.queryTriggeredConditionalUserProperties(APP, "browse", 1200).size());
      List<ConditionalUserPropertyParcel> out = db.queryTimedOutConditionalUserProperties(APP, 1501);
      assertEquals("tier", out.get(0).userAttribute.name);
      assertEquals("timed_out", out.get(0).timedOutEvent.name);
      assertEquals(0, db.queryExpiredConditionalUserProperties(APP, 5000).size());
      // Expiry is counted from the attribute's time 2000, not from creation at 1000: 2000 + 3000 =
      // 5000 is not yet expired, 5001 is.
      assertEquals("vip", db.queryExpiredConditionalUserProperties(APP, 5001).get(0).userAttribute.name);
      assertEquals(1, db.queryConditionalUserProperties(APP, "app", "ti").size());
      assertEquals(1, db.removeConditionalUserProperty(APP, "tier"));
      assertNull(db.queryConditionalUserProperty(APP, "tier"));
      return null;
    });
  }

  @Test
  public void database_rawEvents_areSelectedPerMetadata_andBundlesQueueWithinSizeAndRetries()
      throws Exception {
    onWorker(() -> {
      GmpMeasurement.MeasurementBundle metadata =
          GmpMeasurement.MeasurementBundle.newBuilder().setAppId(APP).setAppVersion("1").build();
      // Inserting the same metadata again returns the same fingerprint instead of storing a second
      // row.
      long fingerprint = db.insertIfNotExistsRawEventMetadata(metadata);
      assertEquals(fingerprint, db.insertIfNotExistsRawEventMetadata(metadata));
      Bundle params = new Bundle();
      params.putLong("level", 3L);
      // Three raw events at 100, 200 and 300, with only "e2" marked realtime.
      for (int i = 1; i <= 3; i++) {
        assertTrue(db.insertRawEvent(
            new Event(controller.getScion(), "app", APP, "e" + i, 100 * i, 0, params), fingerprint, i == 2));
      }
      assertTrue(db.hasRealtimeRawEvents());
      assertEquals(300, db.queryLatestRawEventTime());

      List<Long> rowIds = new ArrayList<>();
      List<GmpMeasurement.Event> events = new ArrayList<>();
      GmpMeasurement.MeasurementBundle[] selected = new GmpMeasurement.MeasurementBundle[1];
      // setMetadata receives the bundle stored for the fingerprint; add returns false once two
      // events are held, which stops the selection after "e2", so only two row ids are collected.
      db.selectRawEvents(APP, 0, -1, new Database.RawEventSelector() {
        @Override public void setMetadata(GmpMeasurement.MeasurementBundle m) { selected[0] = m; }
        @Override public boolean add(long rowId, GmpMeasurement.Event event) {
          rowIds.add(rowId);
          events.add(event);
          return events.size() < 2;
        }
      });
      assertEquals("1", selected[0].getAppVersion());
      assertEquals("e1", events.get(0).getName());
      assertEquals(200, events.get(1).getTimestampMillis());
      // The long put into the Bundle comes back as the proto's int value.
      assertEquals(3, events.get(0).getParams(0).getIntValue());
      // After the two selected rows are deleted, "e3" remains; deleting that last row as well
      // leaves no raw events.
      db.deleteRawEvents(rowIds);
      db.deleteUnusedRawEventsMetadata(APP);
      assertTrue(db.hasRawEvents());
      db.deleteRawEvents(List.of(db.getLastRawEventRowId()));
      db.deleteUnusedRawEventsMetadata(APP);
      assertFalse(db.hasRawEvents());

      // Three bundles end at 10, 11 and 12, and only the first is realtime.
      for (int i = 0; i < 3; i++) {
        db.insertBundle(metadata.toBuilder().setEndTimestampMillis(10 + i)
            .addEvents(event("e", i)).build(), i == 0);
      }
      assertEquals(APP, db.queryNextBundleAppId());
      assertEquals(12, db.queryLatestQueuedBundleTime());
      // The serialized size of one queued bundle sets the byte limits below.
      int size = metadata.toBuilder().setEndTimestampMillis(10).addEvents(event("e", 0)).build()
          .getSerializedSize();
      // The first bundle always comes; the next only where it fits in the size.
      assertEquals(1, db.queryBundles(APP, 10, 1).size());
      // A limit of 2 * size + 1 bytes fits two bundles but not a third.
      List<Pair<GmpMeasurement.MeasurementBundle, Long>> two = db.queryBundles(APP, 10, 2 * size + 1);
      assertEquals(2, two.size());
      // The second argument caps the count, so only 2 of the 3 bundles come back.
      assertEquals(2, db.queryBundles(APP, 2, 100000).size());
      db.incrementRetryCounter(List.of(two.get(0).second));
      // With a limit of one, the first queued bundle, whose row was just incremented, comes back
      // with retry counter 1.
      assertEquals(1, db.queryBundles(APP, 1, 100000).get(0).first.getRetryCounter());
      assertTrue(db.hasRealtimeBundles());
      // Only the first bundle was realtime, so deleting it leaves no realtime bundle.
      db.deleteBundle(two.get(0).second);
      assertFalse(db.hasRealtimeBundles());
      return null;
    });
  }

  @Test
  public void database_filtersResultsMainEventAndDefaultParameters_roundTrip() throws Exception {
    GmpAudience.EventFilter countFilter = GmpAudience.EventFilter.newBuilder().setId(1)
        .setEventName("buy").setSessionScoped(true)
        .setEventCountFilter(number(NumberFilter.ComparisonType.GREATER_THAN, "1")).build();
    GmpAudience.PropertyFilter propertyFilter = GmpAudience.PropertyFilter.newBuilder().setId(2)
        .setPropertyName("tier").build();
    onWorker(() -> {
      // Audience 5's filter has no id, so nothing is stored for "no_id".
      db.setFilterConfiguration(APP, List.of(
          GmpConfig.Audience.newBuilder().setAudienceId(4).addEventFilters(countFilter)
              .addPropertyFilters(propertyFilter).build(),
          GmpConfig.Audience.newBuilder().setAudienceId(5)
              .addEventFilters(GmpAudience.EventFilter.newBuilder().setEventName("no_id")).build()));
      assertEquals(Map.of(4, List.of(countFilter)), db.queryFiltersForEvent(APP, "buy"));
      assertEquals(Map.of(4, List.of(countFilter)), db.queryEventCountFilters(APP));
      assertEquals(Map.of(4, List.of(propertyFilter)), db.queryFiltersForProperty(APP, "tier"));
      // Maps each audience to the ids of its session-scoped filters.
      assertEquals(Map.of(4, List.of(1)), db.querySessionScopedFilters(APP));
      assertTrue(db.queryFiltersForEvent(APP, "no_id").isEmpty());

      GmpMeasurement.ResultData results = GmpMeasurement.ResultData.newBuilder().addResults(2).build();
      db.insertOrReplaceFilterResults(APP, 4, results);
      // Audience 9 has results but no config, so the next configuration drops them.
      db.insertOrReplaceFilterResults(APP, 9, results);
      // A new config drops the results of the audiences that it no longer holds.
      db.setFilterConfiguration(APP, List.of(GmpConfig.Audience.newBuilder().setAudienceId(4)
          .addPropertyFilters(propertyFilter).build()));
      assertEquals(Map.of(4, results), db.queryAllFilterResults(APP));
      // The new configuration replaces the old filters rather than merging, so the "buy" filter is
      // gone.
      assertTrue(db.queryFiltersForEvent(APP, "buy").isEmpty());

      GmpMeasurement.Event main = event("main", 5, "id", 42L);
      // The event is stored under key 42 with the number 2, which comes back as the pair's second
      // element.
      db.setComplexEventMainEvent(APP, 42L, 2, main);
      assertEquals(Pair.create(main, 2L), db.queryComplexEventMainEvent(APP, 42L));
      assertNull(db.queryComplexEventMainEvent(APP, 43L));
      db.clearComplexMainEventForApp(APP);
      assertNull(db.queryComplexEventMainEvent(APP, 42L));

      Bundle defaults = new Bundle();
      defaults.putString("theme", "dark");
      db.saveDefaultEventParameters(APP, defaults);
      assertEquals("dark", db.queryDefaultEventParameters(APP).getString("theme"));
      // Saving null removes the stored defaults instead of saving an empty bundle.
      db.saveDefaultEventParameters(APP, null);
      assertNull(db.queryDefaultEventParameters(APP));
      return null;
    });
  }

  @Test
  public void audienceFilters_string_matchAsTheirTypeSays() {
    // EXACT compares case-insensitively unless caseSensitive is set.
    assertEquals(true, Audience.FilterProcessor.evaluateStringFilter(
        "Image", string(StringFilter.MatchType.EXACT, "IMAGE", false)));
    assertEquals(false, Audience.FilterProcessor.evaluateStringFilter(
        "Image", string(StringFilter.MatchType.EXACT, "IMAGE", true)));
    // REGEXP must match the whole value.
    assertEquals(false, Audience.FilterProcessor.evaluateStringFilter(
        "abc", string(StringFilter.MatchType.REGEXP, "ab", true)));
    assertEquals(true, Audience.FilterProcessor.evaluateStringFilter(
        "ABC", string(StringFilter.MatchType.REGEXP, "a.c", false)));
    // An invalid pattern gives null ("no answer"), not false.
    assertNull(Audience.FilterProcessor.evaluateStringFilter(
        "abc", string(StringFilter.MatchType.REGEXP, "(", true)));
    assertEquals(true, Audience.FilterProcessor.evaluateStringFilter(
        "xABCx", string(StringFilter.MatchType.PARTIAL, "abc", false)));
    // caseSensitive is left unset here, and "gold" still matches "GOLD".
    assertEquals(true, Audience.FilterProcessor.evaluateStringFilter("gold",
        StringFilter.newBuilder().setMatchType(StringFilter.MatchType.IN_LIST)
            .addExpressionList("GOLD").addExpressionList("SILVER").build()));
    // No list, or no expression, gives no answer.
    assertNull(Audience.FilterProcessor.evaluateStringFilter("gold",
        StringFilter.newBuilder().setMatchType(StringFilter.MatchType.IN_LIST).build()));
    assertNull(Audience.FilterProcessor.evaluateStringFilter("gold",
        StringFilter.newBuilder().setMatchType(StringFilter.MatchType.BEGINS_WITH).build()));
  }

  @Test
  public void audienceFilters_number_compareExactlyOrWithinTheDoublesRounding() {
    assertEquals(true, Audience.FilterProcessor.evaluateWithLong(5,
        number(NumberFilter.ComparisonType.BETWEEN, "5", "10")));
    assertEquals(false, Audience.FilterProcessor.evaluateWithLong(11,
        number(NumberFilter.ComparisonType.BETWEEN, "5", "10")));
    // 0.1 equals its own parsed double.
    assertEquals(true, Audience.FilterProcessor.evaluateWithDouble(0.1,
        number(NumberFilter.ComparisonType.EQUAL, "0.1")));
    // The long 1 is not rounded to meet "1.0000001", so they are not equal.
    assertEquals(false, Audience.FilterProcessor.evaluateWithLong(1,
        number(NumberFilter.ComparisonType.EQUAL, "1.0000001")));
    assertEquals(true, Audience.FilterProcessor.evaluateWithString("2",
        number(NumberFilter.ComparisonType.LESS_THAN, "3")));
    // A value that does not parse as a number, or an unparsable comparison value, gives null.
    assertNull(Audience.FilterProcessor.evaluateWithString("two",
        number(NumberFilter.ComparisonType.LESS_THAN, "3")));
    assertNull(Audience.FilterProcessor.evaluateWithLong(1,
        number(NumberFilter.ComparisonType.GREATER_THAN, "x")));
  }

  @Test
  public void audienceFilters_sequenceAndCount_areEvaluatedOnABundlesEvents() throws Exception {
    onWorker(() -> {
      // Filter 0 is a sequence step on "open"; filter 1 needs more than one "buy" whose "item"
      // begins with "sh".
      db.setFilterConfiguration(APP, List.of(GmpConfig.Audience.newBuilder().setAudienceId(3)
          .addEventFilters(GmpAudience.EventFilter.newBuilder().setId(0).setEventName("open")
              .setSequence(true))
          .addEventFilters(GmpAudience.EventFilter.newBuilder().setId(1).setEventName("buy")
              .setEventCountFilter(number(NumberFilter.ComparisonType.GREATER_THAN, "1"))
              .addFilters(GmpAudience.Filter.newBuilder().setParamName("item")
                  .setStringFilter(string(StringFilter.MatchType.BEGINS_WITH, "sh", true))))
          .build()));
      List<GmpMeasurement.AudienceLeafFilterResult> first =
          controller.getAudience().evaluateFiltersAndUpdateEventAggregates(APP,
              List.of(event("open", 60000), event("buy", 61000, "item", "shoe")),
              List.of(), 60000L, 61000L);
      GmpMeasurement.ResultData data = first.get(0).getCurrentData();
      // The sequence filter matched and keeps its time; the count filter saw one buy: false.
      assertEquals(List.of(3L), data.getStatusList());
      assertEquals(List.of(1L), data.getResultsList());
      // The one sequence timestamp entry is indexed by filter id 0.
      assertEquals(0, data.getSequenceFilterTimestamps(0).getIndex());

      // A second matching "buy" brings the stored aggregate count to 2, which is greater than 1,
      // so both filters are now true (3); the previous data equals the first run's current data,
      // showing the results were stored between calls.
      List<GmpMeasurement.AudienceLeafFilterResult> second =
          controller.getAudience().evaluateFiltersAndUpdateEventAggregates(APP,
              List.of(event("buy", 62000, "item", "shirt")), List.of(), 62000L, 62000L);
      assertEquals(List.of(3L), second.get(0).getCurrentData().getResultsList());
      assertEquals(first.get(0).getCurrentData(), second.get(0).getPreviousData());
      return null;
    });
  }

  @Test
  public void remoteConfig_blacklists_samples_renamesAliases_andKeepsAudiencesInTheStore()
      throws Exception {
    // Besides the public-event blacklist setting, the config caps stored events at 2, blacklists
    // "_x", sets sample rates on "_s5" and "_s1", marks "ad_impression" as a conversion and
    // carries one audience.
    GmpConfig.MeasurementConfig config = GmpConfig.MeasurementConfig.newBuilder()
        .setVersion(3)
        .addSettings(GmpConfig.Setting.newBuilder().setKey("measurement.upload.blacklist_public").setValue("1"))
        .addSettings(GmpConfig.Setting.newBuilder().setKey(G.maxEventsStored.getKey()).setValue("2"))
        .addEventConfig(GmpConfig.EventConfig.newBuilder().setName("_x").setBlacklisted(true))
        .addEventConfig(GmpConfig.EventConfig.newBuilder().setName("_s5").setSampleRate(5))
        .addEventConfig(GmpConfig.EventConfig.newBuilder().setName("_s1").setSampleRate(1))
        .addEventConfig(GmpConfig.EventConfig.newBuilder().setName("ad_impression").setConversion(true))
        .addAudiences(GmpConfig.Audience.newBuilder().setAudienceId(1)
            .addPropertyFilters(GmpAudience.PropertyFilter.newBuilder().setId(1).setPropertyName("p")))
        .build();
    onWorker(() -> {
      RemoteConfigController remote = controller.getRemoteConfigController();
      assertTrue(remote.setConfig(APP, config.toByteArray(), "Mon, 01 Jan 2024 00:00:00 GMT"));
      // The public-event setting blacklists "any_public"; "_x" is blacklisted only by its own
      // event config, and "_y" by neither.
      assertTrue(remote.isEventBlacklisted(APP, "any_public"));
      assertTrue(remote.isEventBlacklisted(APP, "_x"));
      assertFalse(remote.isEventBlacklisted(APP, "_y"));
      assertEquals(5, remote.getEventSampleRate(APP, "_s5"));
      assertEquals(1, remote.getEventSampleRate(APP, "_s1"));
      // The conversion set for "ad_impression" is found under the name "_ai".
      assertTrue(remote.isEventAConversion(APP, "_ai"));
      assertEquals("Mon, 01 Jan 2024 00:00:00 GMT", remote.getLastModifiedTime(APP));
      assertEquals(3, remote.getConfig(APP).getVersion());
      // Audiences are taken out of the config both in memory and in the stored bytes, but their
      // filters are kept in the filter tables.
      assertEquals(0, remote.getConfig(APP).getAudiencesCount());
      assertEquals(0, GmpConfig.MeasurementConfig.parseFrom(db.queryRemoteConfig(APP)).getAudiencesCount());
      assertEquals(1, db.queryFiltersForProperty(APP, "p").size());

      // The stored-events limit from the config: the oldest raw events go.
      long fingerprint = db.insertIfNotExistsRawEventMetadata(
          GmpMeasurement.MeasurementBundle.newBuilder().setAppId(APP).build());
      for (int i = 0; i < 4; i++) {
        db.insertRawEvent(new Event(controller.getScion(), "app", APP, "e", i, 0, new Bundle()),
            fingerprint, false);
      }
      // With four raw events at times 0 to 3 and a limit of 2, the two oldest go and the latest,
      // 3, remains.
      assertEquals(2, db.deleteRawEventsOverAbsoluteLimit(APP));
      assertEquals(3, db.queryLatestRawEventTime());
      return null;
    });
  }

  @Test
  public void uploadAndConfigResponses_deleteBundles_orBackOff_orKeepTheConfig() throws Exception {
    onWorker(() -> {
      GmpMeasurement.MeasurementBundle bundle = GmpMeasurement.MeasurementBundle.newBuilder()
          .setAppId(APP).setEndTimestampMillis(1).build();
      PersistedConfig persisted = controller.getPersistedConfig();
      // Bundles from failed statuses stay queued, so each pass queries every queued row; the final
      // 204 is applied to all four and empties the queue.
      for (int status : new int[] {503, 429, 500, 204}) {
        db.insertBundle(bundle, false);
        // Resetting the backoff before each status shows that status's effect alone.
        persisted.backoffTime.set(0);
        List<Long> rowIds = new ArrayList<>();
        for (Pair<GmpMeasurement.MeasurementBundle, Long> queued : db.queryBundles(APP, 10, 100000)) {
          rowIds.add(queued.second);
        }
        // The completion acts on the rows marked here, so they must be set before
        // onNetworkCompletion.
        controller.setUploadingInProgress(rowIds);
        controller.onNetworkCompletion(status, null, null, APP);
        assertEquals(status == 503 || status == 429, persisted.backoffTime.get() != 0);
        assertEquals(status == 204, db.queryBundles(APP, 10, 100000).isEmpty());
        // The failed-attempt time is set by the earlier failures and is zero again only after the
        // successful 204.
        assertEquals(status == 204, persisted.lastFailedUploadAttemptTime.get() == 0);
      }

      // A 404 leaves the app with the default, empty config.
      controller.onConfigFetched(APP, 404, null, null, null);
      assertEquals(GmpConfig.MeasurementConfig.getDefaultInstance(),
          controller.getRemoteConfigController().getConfig(APP));
      byte[] config = GmpConfig.MeasurementConfig.newBuilder().setVersion(2).build().toByteArray();
      controller.onConfigFetched(APP, 200, null, config,
          Map.of("Last-Modified", List.of("Tue, 02 Jan 2024 00:00:00 GMT")));
      // A 304 keeps the version-2 config stored by the preceding 200.
      controller.onConfigFetched(APP, 304, null, null, null);
      assertEquals(2, controller.getRemoteConfigController().getConfig(APP).getVersion());
      persisted.backoffTime.set(0);
      // A 503 on a config fetch starts a backoff and records the failed fetch time on the app row.
      controller.onConfigFetched(APP, 503, null, null, null);
      assertNotEquals(0, persisted.backoffTime.get());
      assertNotEquals(0, db.queryApp(APP).getFailedConfigFetchTime());
      return null;
    });
  }

  @Test
  public void payload_isGzippedProtobuf_andItsChecksumIsTheMd5sLow64Bits() throws Exception {
    UploadUtils utils = controller.getUploadUtils();
    GmpMeasurement.MeasurementBatch batch = GmpMeasurement.MeasurementBatch.newBuilder()
        .addBundles(GmpMeasurement.MeasurementBundle.newBuilder().setAppId(APP)
            .addEvents(event("e", 1, "p", "v")))
        .build();
    byte[] payload = utils.serializeBatch(batch);
    byte[] gzipped = utils.gzip(payload);
    // 0x1f 0x8b are the gzip magic bytes, so the output is real gzip, and ungzip restores a batch
    // equal to the original.
    assertEquals((byte) 0x1f, gzipped[0]);
    assertEquals((byte) 0x8b, gzipped[1]);
    assertEquals(batch, GmpMeasurement.MeasurementBatch.parseFrom(utils.ungzip(gzipped)));

    byte[] md5 = MessageDigest.getInstance("MD5").digest(payload);
    // The digest is read as an unsigned big-endian number, and longValue keeps its low 64 bits,
    // which are its last 8 bytes.
    long expected = new BigInteger(1, md5).longValue();
    assertEquals(expected, (long) onWorker(() -> utils.get64LsbMd5(payload)));
  }
}
