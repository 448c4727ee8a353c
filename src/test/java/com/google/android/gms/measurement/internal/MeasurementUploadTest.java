/*
 * Drives the measurement client end to end against a local measurement server. start writes an
 * optional remote config, launches the server, binds the app's declared services and creates the
 * activity, and the tests then send plugin method calls over the analytics channel. advance moves
 * device time so stored events are bundled and uploaded, and the static helpers pick apart the
 * bundles the server took. The UploadController singleton and the server are shared state, and
 * tearDown shuts the controller down and then stops the server after each test.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.flutter.app.DartSide;
import com.google.android.flutter.app.MainActivity;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.measurement.api.internal.InitializationParams;
import com.google.android.gms.measurement.proto.GmpAudience;
import com.google.android.gms.measurement.proto.GmpConfig;
import com.google.android.gms.measurement.proto.GmpMeasurement;
import com.google.android.gms.measurement.server.MeasurementServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Measurement's service jobs from the start: the app's calls reach the declared service, which
 * stores, bundles and uploads them to the local measurement server once device time has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {DartSide.DEVICE_CLOCK, DartSide.ANALYTICS_PLUGIN})
public class MeasurementUploadTest {
  private static final String CHANNEL = "plugins.flutter.io/firebase_analytics";
  /** More than the upload delay, and than the config's cache time. */
  private static final long HOUR_AND_MORE = 3700;

  // Collects everything the server prints. The PrintStream wrapping it autoflushes, so tests can
  // search a printed line right after an advance.
  private final ByteArrayOutputStream serverOutput = new ByteArrayOutputStream();
  private MeasurementServer server;
  private MainActivity activity;

  // A null config writes no file, so the server starts with a null file, and the first test shows
  // the client then gets a 404 for its config yet still uploads. The server is up before any
  // service is bound or the activity exists.
  private void start(GmpConfig.MeasurementConfig config) throws Exception {
    File configFile = null;
    if (config != null) {
      configFile = File.createTempFile("measurement-config", ".pb");
      // The temp file is removed when the JVM exits, not when the test ends.
      configFile.deleteOnExit();
      Files.write(configFile.toPath(), config.toByteArray());
    }
    server = DartSide.startMeasurementServer(configFile, new PrintStream(serverOutput, true));
    DartSide.bindDeclaredServices(RuntimeEnvironment.getApplication());
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  // The controller is shut down from inside its own worker. The get waits at most five seconds and
  // throws a TimeoutException if the worker never runs it, and only after that is the server
  // stopped.
  @After
  public void tearDown() throws Exception {
    UploadController.getInstance(activity).getScheduler().callOnWorker(() -> {
      UploadController.testOnlyShutdownInstance();
      return null;
    }).get(5, TimeUnit.SECONDS);
    server.stop();
  }

  // Arguments come as alternating key, value pairs: call("x", "name", "a", "value", "b") builds
  // {name=a, value=b}. An odd count throws ArrayIndexOutOfBoundsException for the missing value,
  // and a non-String key throws ClassCastException. Every method sent here must answer "success
  // null", so methods that return a value go through DartSide.call directly.
  private void call(String method, Object... keysAndValues) throws Exception {
    Map<String, Object> arguments = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    assertEquals("success null", DartSide.call(activity, CHANNEL, method, arguments));
  }

  // Parameters use the same pairing but land in a nested map under the "parameters" key, next to
  // "name".
  private void logEvent(String name, Object... parameters) throws Exception {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < parameters.length; i += 2) {
      map.put((String) parameters[i], parameters[i + 1]);
    }
    call("logEvent", "name", name, "parameters", map);
  }

  // Settling comes before the clock moves and the bundles are taken after, so the list holds what
  // the server received by the end of this advance. The first test shows that a later call returns
  // only bundles with newer events.
  private List<GmpMeasurement.MeasurementBundle> advance(long seconds) throws Exception {
    DartSide.settle(server);
    DartSide.advance(seconds, server);
    return server.takeBundles();
  }

  /** The app's own events (not measurement's automatic ones) in the bundles, in order. */
  private static List<String> appEvents(List<GmpMeasurement.MeasurementBundle> bundles) {
    return bundles.stream()
        .flatMap(bundle -> bundle.getEventsList().stream())
        .filter(event -> !event.getName().startsWith("_"))
        .map(GmpMeasurement.Event::getName)
        .collect(Collectors.toList());
  }

  // Returns the string value of the first user attribute with that name, or null when the bundle
  // has none. The reset test relies on that null to show a property is gone.
  private static String property(GmpMeasurement.MeasurementBundle bundle, String name) {
    return bundle.getUserAttributesList().stream()
        .filter(property -> property.getName().equals(name))
        .map(GmpMeasurement.UserAttribute::getStringValue)
        .findFirst()
        .orElse(null);
  }

  // orElseThrow raises NoSuchElementException when no bundle holds the event, so the test fails at
  // that point.
  private static GmpMeasurement.MeasurementBundle bundleWith(
      List<GmpMeasurement.MeasurementBundle> bundles, String eventName) {
    return bundles.stream()
        .filter(bundle -> bundle.getEventsList().stream().anyMatch(e -> e.getName().equals(eventName)))
        .findFirst()
        .orElseThrow();
  }

  @Test
  public void eventsAndAUserProperty_areUploaded_andTheNextUploadCarriesOnlyNewEvents()
      throws Exception {
    start(null);
    // The property is set before the event is logged, and the bundle holding the event carries it.
    call("setUserProperty", "name", "favorite_food", "value", "pizza");
    logEvent("select_content", "content_type", "image", "quantity", 2);

    List<GmpMeasurement.MeasurementBundle> first = advance(HOUR_AND_MORE);
    assertEquals(List.of("select_content"), appEvents(first));
    GmpMeasurement.MeasurementBundle bundle = bundleWith(first, "select_content");
    assertEquals("com.google.android.flutter.app", bundle.getAppId());
    assertEquals("pizza", property(bundle, "favorite_food"));
    // Index 0 is taken to be the logged event; the quantity 2 passed as an int comes back as an
    // int parameter.
    GmpMeasurement.Event event = bundle.getEvents(0);
    assertTrue(event.getParamsList().stream().anyMatch(
        p -> p.getName().equals("quantity") && p.getIntValue() == 2));
    // With start(null) there is no config file, so the server answers this app id's config request
    // with 404, yet the upload above still went through.
    assertTrue(serverOutput.toString().contains("config for 1:1234567890:android:0123456789abcdef: 404"));

    // After the first upload, a second advance returns only level_up, so select_content was not
    // sent again.
    logEvent("level_up", "level", 3);
    assertEquals(List.of("level_up"), appEvents(advance(HOUR_AND_MORE)));
  }

  @Test
  public void anItemList_isUploadedWithEachItemAndItsParameters() throws Exception {
    start(null);
    // Each map in the list becomes one item: the first has two parameters, the second only
    // item_id.
    logEvent("view_cart", "items", List.of(Map.of("item_id", "a1", "price", 3), Map.of("item_id", "b2")));

    GmpMeasurement.Event event =
        bundleWith(advance(HOUR_AND_MORE), "view_cart").getEventsList().stream()
            .filter(e -> e.getName().equals("view_cart")).findFirst().orElseThrow();
    // The items parameter holds one nested value per item in list order, each with its own
    // parameter values.
    List<GmpMeasurement.EventParam> items = event.getParamsList().stream()
        .filter(p -> p.getName().equals("items")).findFirst().orElseThrow().getParamValueList();
    assertEquals(2, items.size());
    assertTrue(items.get(0).getParamValueList().stream().anyMatch(
        p -> p.getName().equals("price") && p.getIntValue() == 3));
    // The second item's only parameter is item_id, so index 0 is enough.
    assertEquals("b2", items.get(1).getParamValue(0).getStringValue());
  }

  @Test
  public void remoteConfig_blacklistsAnEvent_setsConfig_andItsAudiencesAreEvaluated()
      throws Exception {
    // The config sets version 7, an upload bundle limit of 3 through the setting's key, a
    // blacklist entry for debug_only, and audience 5, whose filter 1 matches select_content whose
    // content_type is exactly "image".
    start(GmpConfig.MeasurementConfig.newBuilder()
        .setVersion(7)
        .addSettings(GmpConfig.Setting.newBuilder()
            .setKey(G.uploadMaxBundlesLimit.getKey()).setValue("3"))
        .addEventConfig(GmpConfig.EventConfig.newBuilder().setName("debug_only").setBlacklisted(true))
        .addAudiences(GmpConfig.Audience.newBuilder()
            .setAudienceId(5)
            .addEventFilters(GmpAudience.EventFilter.newBuilder()
                .setId(1)
                .setEventName("select_content")
                .addFilters(GmpAudience.Filter.newBuilder()
                    .setParamName("content_type")
                    .setStringFilter(GmpAudience.StringFilter.newBuilder()
                        .setMatchType(GmpAudience.StringFilter.MatchType.EXACT)
                        .setExpression("image")))))
        .build());
    // This event matches the audience filter; debug_only is blacklisted and must not reach the
    // server.
    logEvent("select_content", "content_type", "image");
    logEvent("debug_only");

    List<GmpMeasurement.MeasurementBundle> bundles = advance(HOUR_AND_MORE);
    assertEquals(List.of("select_content"), appEvents(bundles));
    GmpMeasurement.MeasurementBundle bundle = bundleWith(bundles, "select_content");
    assertEquals(7, bundle.getConfigVersion());
    GmpMeasurement.AudienceLeafFilterResult audience = bundle.getAudienceEvaluationResults(0);
    assertEquals(5, audience.getAudienceId());
    assertTrue(audience.getNewAudience());
    // Filter 1 was evaluated and matched: bit 1 of the first word.
    assertEquals(List.of(2L), audience.getCurrentData().getResultsList());
    // The limit is read on the scheduler's worker, and get waits for it; a value of 3 shows the
    // fetched setting reached the client.
    UploadController uploadController = UploadController.getInstance(activity);
    assertEquals(3, (int) uploadController.getScheduler().callOnWorker(() -> uploadController
        .getConfig().getUploadMaxBundlesLimit("com.google.android.flutter.app")).get());
  }

  @Test
  public void aServerAnswering503_putsUploadsIntoBackoff_andTheyResumeAfterIt() throws Exception {
    start(null);
    logEvent("first_try");
    // Uploads are answered with 503 from here on, so the first attempt is refused and nothing is
    // taken.
    server.setUploadStatus(503);
    assertEquals(List.of(), advance(HOUR_AND_MORE));
    assertTrue(serverOutput.toString().contains("refused: 503"));

    // The server would now accept with 204, so the empty result below comes from the client
    // holding back.
    server.setUploadStatus(204);
    // Still backing off after two more hours.
    assertEquals(List.of(), advance(2 * HOUR_AND_MORE));
    // The backoff is in milliseconds and advance takes seconds, hence the division, which drops
    // any remainder; the two earlier advances also count toward the time passed.
    long backoffSeconds = UploadController.getInstance(activity).getConfig().getBackoffTimeMillis() / 1000;
    assertEquals(List.of("first_try"), appEvents(advance(backoffSeconds)));
  }

  @Test
  public void aNewSession_isNumberedFromTheStoredSessionNumber() throws Exception {
    start(null);
    // This first advance lets startup work and its uploads finish, so the bundle taken later comes
    // from the session started below.
    advance(HOUR_AND_MORE);
    Scion scion = Scion.getInstance(activity);
    // On the scheduler's worker, the stored session number is set to 5 as an automatic-origin
    // property, then a session is started at that same clock time.
    scion.getScheduler().callOnWorker(() -> {
      long now = scion.getClock().currentTimeMillis();
      scion.getFrontend().setUserPropertyOnWorker("auto", "_sno", 5L, now);
      scion.getSessionController().initiateOrExtendSessionOnWorker(now, false);
      return null;
    }).get(5, TimeUnit.SECONDS);

    // The _s event's bundle carries _sno 6, one more than the stored 5.
    GmpMeasurement.MeasurementBundle bundle = bundleWith(advance(HOUR_AND_MORE), "_s");
    assertTrue(bundle.getUserAttributesList().stream()
        .anyMatch(p -> p.getName().equals("_sno") && p.getIntValue() == 6));
  }

  @Test
  public void resetAnalyticsData_givesANewAppInstanceId_thatTheNextBundleCarries() throws Exception {
    start(null);
    // getAppInstanceId returns a value, so it goes through DartSide.call rather than call; the
    // reply keeps its "success " prefix.
    String before = DartSide.call(activity, CHANNEL, "getAppInstanceId", null);
    call("resetAnalyticsData");
    String after = DartSide.call(activity, CHANNEL, "getAppInstanceId", null);
    assertTrue(after.matches("success [0-9a-f]{32}"));
    assertNotEquals(before, after);

    logEvent("after_reset");
    // The bundle's id gets the same prefix so that the two strings compare.
    assertEquals(
        after, "success " + bundleWith(advance(HOUR_AND_MORE), "after_reset").getAppInstanceId());
  }

  @Test
  public void conditionalUserProperty_isSetWhenItsTriggerEventIsLogged_andConsentAndResetApply()
      throws Exception {
    start(null);
    // A service instance is created and initialized here because setConditionalUserProperty is
    // called on it directly, with a Bundle and the client's current time.
    AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
    service.initialize(
        ObjectWrapper.wrap(activity.getApplicationContext()),
        new InitializationParams(0, 0, true, null, null, null, null),
        0);
    Scion scion = Scion.getInstance(activity);
    // The property tier=gold waits for the event purchase_done; trigger_timeout and time_to_live
    // are passed as longs.
    Bundle property = new Bundle();
    property.putString("origin", "app");
    property.putString("name", "tier");
    property.putString("value", "gold");
    property.putString("trigger_event_name", "purchase_done");
    property.putLong("trigger_timeout", 600000);
    property.putLong("time_to_live", 36000000);
    service.setConditionalUserProperty(property, scion.getClock().currentTimeMillis());
    // browse does not trigger the property; purchase_done does, and its bundle carries tier.
    logEvent("browse");
    logEvent("purchase_done");

    List<GmpMeasurement.MeasurementBundle> bundles = advance(HOUR_AND_MORE);
    assertEquals(List.of("browse", "purchase_done"), appEvents(bundles));
    assertEquals("gold", property(bundleWith(bundles, "purchase_done"), "tier"));
    assertTrue(bundleWith(bundles, "purchase_done").hasAppInstanceId());

    // before_reset is logged before the reset and after_reset after it. Only after_reset is
    // uploaded, and its bundle no longer has tier.
    logEvent("before_reset");
    call("resetAnalyticsData");
    logEvent("after_reset");
    List<GmpMeasurement.MeasurementBundle> afterReset = advance(HOUR_AND_MORE);
    assertEquals(List.of("after_reset"), appEvents(afterReset));
    assertEquals(null, property(bundleWith(afterReset, "after_reset"), "tier"));

    // With both consents denied, the next bundle carries neither an app instance id nor a
    // resettable device id.
    call("setConsent", "adStorageConsentGranted", false, "analyticsStorageConsentGranted", false);
    logEvent("denied");
    GmpMeasurement.MeasurementBundle denied = bundleWith(advance(HOUR_AND_MORE), "denied");
    assertFalse(denied.hasAppInstanceId());
    assertFalse(denied.hasResettableDeviceId());
  }
}
