/*
 * Drives the measurement client end to end through the firebase_analytics method channel, as the
 * app's Dart side would. It then checks what ends up in the local database's messages table and in
 * the FA log. setUp starts MainActivity and takes the Scion singleton for its context, and calls
 * then go through DartSide.call. Before reading the table or asserting, each check waits on
 * Scion's worker with an empty task. Entries are decoded from their parcel blobs by type, then
 * filtered to the app's own origin where automatic entries would get in the way.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.google.android.flutter.app.DartSide;
import com.google.android.flutter.app.MainActivity;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.measurement.api.internal.InitializationParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Measurement's client jobs, from the firebase_analytics channel as the app's Dart side calls. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementClientTest {
  private static final String CHANNEL = "plugins.flutter.io/firebase_analytics";

  private MainActivity activity;
  private Scion scion;

  @Before
  public void setUp() throws Exception {
    // DEBUG messages under FA are captured only with this setting, and several checks look for
    // them in measurementLog.
    ShadowLog.setLoggable("FA", Log.DEBUG);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    scion = Scion.getInstance(activity.getApplicationContext());
    // Measurement's start (its session start among others) is done before the calls.
    onWorker(() -> null);
  }

  private <T> T onWorker(java.util.concurrent.Callable<T> task) throws Exception {
    // Waits at most 5 seconds for the task's result. An empty task serves as a wait for the work
    // queued on the worker before it.
    return scion.getScheduler().callOnWorker(task).get(5, TimeUnit.SECONDS);
  }

  private String call(String method, Object arguments) throws Exception {
    // The answer is text such as "success null" or "success 3f2c1a": the outcome word, then the
    // returned value.
    return DartSide.call(activity, CHANNEL, method, arguments);
  }

  private static Map<String, Object> map(Object... keysAndValues) {
    Map<String, Object> map = new HashMap<>();
    // Takes alternating keys and values. Values may be null, as the clearing calls need, and an
    // odd count throws.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  private String logEvent(String name, Map<String, Object> parameters) throws Exception {
    return call("logEvent", map("name", name, "parameters", parameters));
  }

  /**
   * What the local database keeps in its messages table, in order. The service client reads only
   * what came before the last app launch break, and no service takes the app launch here, so the
   * table is read as it is.
   */
  private List<AbstractSafeParcelable> storedEntries() throws Exception {
    onWorker(() -> null);
    return readMessages(scion);
  }

  static List<AbstractSafeParcelable> readMessages(Scion scion) {
    List<AbstractSafeParcelable> entries = new ArrayList<>();
    String path =
        scion.getContext().getDatabasePath(scion.getConfig().getLocalDatabaseFileName()).getPath();
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.query("messages", new String[] {"type", "entry"}, null, null, null, null, "rowid")) {
      while (cursor.moveToNext()) {
        byte[] entry = cursor.getBlob(1);
        Parcel parcel = Parcel.obtain();
        // Each blob is a marshalled parcel. It is rewound before the CREATOR matching the row's
        // type reads it, and rows of any other type are skipped.
        parcel.unmarshall(entry, 0, entry.length);
        parcel.setDataPosition(0);
        switch (cursor.getInt(0)) {
          case LocalDatabase.TYPE_EVENT:
            entries.add(EventParcel.CREATOR.createFromParcel(parcel));
            break;
          case LocalDatabase.TYPE_USER_PROPERTY:
            entries.add(UserAttributeParcel.CREATOR.createFromParcel(parcel));
            break;
          case LocalDatabase.TYPE_CONDITIONAL_USER_PROPERTY:
            entries.add(ConditionalUserPropertyParcel.CREATOR.createFromParcel(parcel));
            break;
          default:
        }
        parcel.recycle();
      }
    }
    return entries;
  }

  private static List<EventParcel> appEvents(List<AbstractSafeParcelable> entries) {
    return entries.stream()
        .filter(e -> e instanceof EventParcel && "app".equals(((EventParcel) e).origin))
        .map(e -> (EventParcel) e)
        .collect(Collectors.toList());
  }

  private static List<String> names(List<EventParcel> events) {
    return events.stream().map(e -> e.name).collect(Collectors.toList());
  }

  private static List<String> measurementLog() {
    return ShadowLog.getLogsForTag("FA").stream().map(item -> item.msg).collect(Collectors.toList());
  }

  @Test
  public void logEvent_keepsValidEventsInTheLocalDatabase_andRefusesInvalidNames() throws Exception {
    assertEquals("success null", logEvent("select_content", map("content_type", "image", "quantity", 2)));
    assertEquals("success null", logEvent("level_end", map("level_name", "cave", "score", 12.5)));
    assertEquals("success null", logEvent("firebase_custom", map()));
    // Both refused names still answer success over the channel; this 45-character name and
    // firebase_custom show their refusal only in the FA log and in the _err entries counted below.
    assertEquals("success null", logEvent("an_event_name_that_is_longer_than_forty_chars", map()));

    List<AbstractSafeParcelable> entries = storedEntries();
    List<EventParcel> events = appEvents(entries);
    assertEquals(List.of("select_content", "level_end"), names(events));
    Bundle params = events.get(0).params.toBundle();
    assertEquals("image", params.getString("content_type"));
    // The Dart int 2 is stored as a long, and the origin "app" is added to the parameters under
    // "_o".
    assertEquals(2L, params.get("quantity"));
    assertEquals("app", params.getString("_o"));
    assertEquals(12.5, events.get(1).params.toBundle().getDouble("score"), 0);
    assertTrue(measurementLog().contains(
        "Invalid public event name. Event will not be logged (FE): firebase_custom"));
    assertTrue(measurementLog().contains(
        "Invalid public event name. Event will not be logged (FE): an_event_name_that_is_longer_than_forty_chars"));
    List<Long> errors = entries.stream()
        .filter(e -> e instanceof EventParcel && "_err".equals(((EventParcel) e).name))
        .map(e -> ((EventParcel) e).params.toBundle().getLong("_err"))
        .collect(Collectors.toList());
    // One _err entry per refused name, in logging order: firebase_custom with the reserved-name
    // error first, then the over-long name.
    assertEquals(List.of((long) Utils.ERROR_RESERVED_NAME, (long) Utils.ERROR_INVALID_NAME), errors);
  }

  @Test
  public void setUserProperty_setsAndClears_andRefusesAnInvalidName() throws Exception {
    assertEquals("success null", call("setUserProperty", map("name", "favorite_food", "value", "pizza")));
    // A null value clears the property, and the clearing is stored as its own entry with a null
    // value.
    assertEquals("success null", call("setUserProperty", map("name", "favorite_food", "value", null)));
    assertEquals("success null", call("setUserProperty", map("name", "9lives", "value", "cat")));
    // The user id is stored as the user property "_id". The refused 9lives adds no entry, so three
    // entries remain.
    assertEquals("success null", call("setUserId", map("userId", "user-42")));

    List<UserAttributeParcel> properties = storedEntries().stream()
        .filter(e -> e instanceof UserAttributeParcel && "app".equals(((UserAttributeParcel) e).origin))
        .map(e -> (UserAttributeParcel) e)
        .collect(Collectors.toList());
    assertEquals(3, properties.size());
    assertEquals("favorite_food", properties.get(0).name);
    assertEquals("pizza", properties.get(0).getValue());
    assertEquals("favorite_food", properties.get(1).name);
    assertEquals(null, properties.get(1).getValue());
    assertEquals("_id", properties.get(2).name);
    assertEquals("user-42", properties.get(2).getValue());
    assertTrue(measurementLog().contains("Name must start with a letter. Type, name: user property, 9lives"));
  }

  @Test
  public void collectionDisabled_dropsEvents_untilEnabledAgain() throws Exception {
    call("setAnalyticsCollectionEnabled", map("enabled", false));
    // This event is dropped and logged as not sent; the one logged after enabling is stored.
    logEvent("while_off", map());
    call("setAnalyticsCollectionEnabled", map("enabled", true));
    logEvent("while_on", map());

    assertEquals(List.of("while_on"), names(appEvents(storedEntries())));
    assertTrue(measurementLog().contains("Event not sent since app measurement is disabled"));
  }

  @Test
  public void defaultEventParameters_goOnLaterEvents_andANullValueRemovesOne() throws Exception {
    call("setDefaultEventParameters", map("parameters", map("app_theme", "dark", "tier", 3)));
    // The event's own tier 5 overrides the default 3 for this event only.
    logEvent("first", map("tier", 5));
    // A null value removes just app_theme from the defaults, so tier 3 still goes on the next
    // event.
    call("setDefaultEventParameters", map("parameters", map("app_theme", null)));
    logEvent("second", map());

    List<EventParcel> events = appEvents(storedEntries());
    Bundle first = events.get(0).params.toBundle();
    assertEquals("dark", first.getString("app_theme"));
    assertEquals(5L, first.getLong("tier"));
    Bundle second = events.get(1).params.toBundle();
    assertFalse(second.containsKey("app_theme"));
    assertEquals(3L, second.getLong("tier"));
  }

  @Test
  public void setConsent_isStored_andWithdrawingResetsLocalData_asResetAnalyticsDataDoes()
      throws Exception {
    logEvent("before_consent", map());
    call("setConsent", map("adStorageConsentGranted", false, "analyticsStorageConsentGranted", true));
    // Read on the worker, after the consent change has been applied there.
    assertEquals("G101", onWorker(() -> scion.getPersistedConfig().getConsent().toGcsParam()));
    // Withdrawing ad storage consent has already removed before_consent from the table.
    assertEquals(List.of(), names(appEvents(storedEntries())));

    logEvent("before_reset", map());
    call("resetAnalyticsData", map());
    assertEquals(List.of(), names(appEvents(storedEntries())));
    assertTrue(measurementLog().contains("Resetting analytics data (FE)"));
  }

  @Test
  public void conditionalUserProperty_throughTheDynamiteService_isKept_andAnInvalidOneRefused()
      throws Exception {
    // The dynamite service is used directly, taking the conditional property as a Bundle. It is
    // initialized with the application context and otherwise null parameters.
    AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
    service.initialize(
        ObjectWrapper.wrap(activity.getApplicationContext()),
        new InitializationParams(0, 0, true, null, null, null, null),
        System.currentTimeMillis());
    Bundle property = new Bundle();
    property.putString("origin", "app");
    property.putString("name", "tier");
    property.putString("value", "gold");
    property.putString("trigger_event_name", "purchase");
    property.putLong("trigger_timeout", 60000);
    property.putLong("time_to_live", 3600000);
    Bundle invalid = new Bundle(property);
    // The copy differs only in a trigger timeout of 0, which is refused and logged.
    invalid.putLong("trigger_timeout", 0);

    service.setConditionalUserProperty(property, System.currentTimeMillis());
    service.setConditionalUserProperty(invalid, System.currentTimeMillis());

    List<ConditionalUserPropertyParcel> kept = storedEntries().stream()
        .filter(e -> e instanceof ConditionalUserPropertyParcel)
        .map(e -> (ConditionalUserPropertyParcel) e)
        .collect(Collectors.toList());
    assertEquals(1, kept.size());
    assertEquals("tier", kept.get(0).userAttribute.name);
    assertEquals("gold", kept.get(0).userAttribute.getValue());
    assertEquals("purchase", kept.get(0).triggerEventName);
    assertFalse(kept.get(0).active);
    assertTrue(measurementLog().contains("Invalid conditional user property timeout: tier, 0"));
  }

  @Test
  public void aResumeThatChangesTheScreen_logsAScreenView_withThePreviousScreensClass()
      throws Exception {
    List<Bundle> views = new ArrayList<>();
    // The listener sees every event the frontend reports and keeps only screen views, named _vs.
    scion.getFrontend().registerOnMeasurementEventListener((origin, name, params, timestamp) -> {
      if (name.equals("_vs")) {
        views.add(params);
      }
    });

    // setup resumes the new Activity in place of MainActivity, which logs one screen view. The
    // pause and resume that follow keep the same screen, so exactly one view is expected.
    Robolectric.buildActivity(Activity.class).setup().pause().resume();
    // Waits for the worker so the screen view has been reported before the list is read.
    onWorker(() -> null);

    assertEquals(1, views.size());
    assertEquals("Activity", views.get(0).getString("_sc"));
    assertTrue(views.get(0).containsKey("_si"));
    // _sc holds the new screen's class name, and _pc holds the previous screen's class,
    // MainActivity from setUp.
    assertEquals("MainActivity", views.get(0).getString("_pc"));
  }

  @Test
  public void getAppInstanceId_answersTheAppInstanceId() throws Exception {
    // Sets the cached id directly on the frontend, so the channel's answer comes from that cache.
    scion.getFrontend().setCachedAppInstanceId("3f2c1a");
    assertEquals("success 3f2c1a", call("getAppInstanceId", null));

  }
}
