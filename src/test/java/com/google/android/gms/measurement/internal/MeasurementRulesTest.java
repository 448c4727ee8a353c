/*
 * Checks the rules measurement's client applies to events, parameters, user properties, consent,
 * sessions, local storage and the advertising id. Most tests go through the Scion singleton; the
 * database test uses a Scion built with a smaller capacity. Work that touches Scion's state runs
 * on its worker thread via onWorker, which blocks the test until the task ends. Messages logged
 * under the "FA" tag are captured by ShadowLog, and measurementLog lets a test look for an exact
 * message.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The rules that measurement's client jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementRulesTest {
  private Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // Marks "FA" loggable at DEBUG, so debug messages under that tag pass Log.isLoggable checks
    // and are recorded for measurementLog.
    ShadowLog.setLoggable("FA", Log.DEBUG);
  }

  private static <T> T onWorker(Scion scion, Callable<T> task) throws Exception {
    // Waits at most five seconds, so a task that hangs or never runs fails the test with a
    // TimeoutException instead of blocking it.
    return scion.getScheduler().callOnWorker(task).get(5, TimeUnit.SECONDS);
  }

  private static String repeat(char c, int count) {
    return String.valueOf(c).repeat(count);
  }

  private static List<String> measurementLog() {
    return ShadowLog.getLogsForTag("FA").stream().map(item -> item.msg).collect(Collectors.toList());
  }

  @Test
  public void eventNames_publicOnesAvoidReservedNamesAndPrefixes_withinFortyCharacters() {
    Utils utils = Scion.getInstance(context).getUtils();

    // Forty characters pass and forty-one fail; a leading digit, a hyphen or null gives
    // ERROR_INVALID_NAME.
    assertEquals(0, utils.checkValidPublicEventName("level_up", false));
    assertEquals(0, utils.checkValidPublicEventName(repeat('e', 40), false));
    assertEquals(Utils.ERROR_INVALID_NAME, utils.checkValidPublicEventName(repeat('e', 41), false));
    assertEquals(Utils.ERROR_INVALID_NAME, utils.checkValidPublicEventName("1st_level", false));
    assertEquals(Utils.ERROR_INVALID_NAME, utils.checkValidPublicEventName("level-up", false));
    assertEquals(Utils.ERROR_INVALID_NAME, utils.checkValidPublicEventName(null, false));
    // A "google_" prefix and names such as session_start or ad_impression give
    // ERROR_RESERVED_NAME. Passing true as the second argument lets ad_impression through.
    assertEquals(Utils.ERROR_RESERVED_NAME, utils.checkValidPublicEventName("google_event", false));
    assertEquals(Utils.ERROR_RESERVED_NAME, utils.checkValidPublicEventName("session_start", false));
    assertEquals(Utils.ERROR_RESERVED_NAME, utils.checkValidPublicEventName("ad_impression", false));
    assertEquals(0, utils.checkValidPublicEventName("ad_impression", true));
    // Measurement's own events start with "_", which only the internal check allows.
    assertEquals(Utils.ERROR_INVALID_NAME, utils.checkValidPublicEventName("_s", false));
    assertEquals(0, utils.checkValidEventName("_s", false));
  }

  @Test
  public void eventParams_areCheckedNormalisedCutAndCounted() {
    Utils utils = Scion.getInstance(context).getUtils();
    Bundle params = new Bundle();
    params.putString("_o", "app");
    params.putString("item", "book");
    params.putString("bad-name", "dropped");
    params.putString("google_id", "dropped");
    params.putString("note", repeat('n', 150));
    params.putInt("count", 3);
    params.putBoolean("gift", true);
    params.putFloat("ratio", 0.5f);
    params.putIntArray("sizes", new int[] {1, 2});

    // "_o" is kept because it is in the allowed list passed in. The assertions below show the
    // outcome for each other kind of entry.
    Bundle valid = utils.validateParams(null, "buy", params, List.of("_o"), true, true);

    assertEquals("app", valid.getString("_o"));
    assertEquals("book", valid.getString("item"));
    // Names with a hyphen or a "google_" prefix are dropped, and so is an int array.
    assertFalse(valid.containsKey("bad-name"));
    assertFalse(valid.containsKey("google_id"));
    assertFalse(valid.containsKey("sizes"));
    // A 150-character string is cut to 100 characters plus "...".
    assertEquals(repeat('n', 100) + "...", valid.getString("note"));
    // An int becomes a Long, true becomes 1L and a float becomes a Double.
    assertEquals(3L, valid.get("count"));
    assertEquals(1L, valid.get("gift"));
    assertEquals(0.5, (Double) valid.get("ratio"), 0);

    Bundle internal = new Bundle();
    // For the event "_cmp", the "_ref" value keeps 256 characters before the "...", not 100.
    internal.putString("_ref", repeat('r', 300));
    assertEquals(
        repeat('r', 256) + "...",
        utils.validateParams(null, "_cmp", internal, null, false, true).getString("_ref"));

    Bundle many = new Bundle();
    // Thirty long params, p00 to p29, of which only 25 are kept. The expected ones are p00 to p24;
    // the zero padding makes name order match number order.
    for (int i = 0; i < 30; i++) {
      many.putLong(String.format("p%02d", i), i);
    }
    Bundle limited = utils.validateParams(null, "many", many, null, true, true);
    assertEquals(25, limited.size());
    assertTrue(limited.containsKey("p24"));
    assertFalse(limited.containsKey("p25"));

    Bundle[] items = {new Bundle(), new Bundle()};
    Bundle nested = new Bundle();
    nested.putParcelableArray("items", items);
    // A parcelable array of bundles is kept for "cart" when the last flag is true, but dropped for
    // "_ep" when it is false.
    assertEquals(2, utils.validateParams(null, "cart", nested, null, true, true).getParcelableArray("items").length);
    assertFalse(utils.validateParams(null, "_ep", nested, null, true, false).containsKey("items"));
    // With false as the last argument, an 11-character value over a limit of 10 gives null instead
    // of a cut string.
    assertNull(utils.normalizeStringValue(repeat('x', 11), 10, false));
  }

  @Test
  public void userProperties_publicNamesOfTwentyFourCharacters_andShortValues() {
    Utils utils = Scion.getInstance(context).getUtils();

    // User property names stop at 24 characters. user_id and a "firebase_" prefix are reserved,
    // and a leading "_" passes only the internal check.
    assertEquals(0, utils.checkValidPublicUserPropertyName("favorite_food"));
    assertEquals(0, utils.checkValidPublicUserPropertyName(repeat('p', 24)));
    assertEquals(Utils.ERROR_INVALID_NAME, utils.checkValidPublicUserPropertyName(repeat('p', 25)));
    assertEquals(Utils.ERROR_INVALID_NAME, utils.checkValidPublicUserPropertyName("9lives"));
    assertEquals(Utils.ERROR_RESERVED_NAME, utils.checkValidPublicUserPropertyName("user_id"));
    assertEquals(Utils.ERROR_RESERVED_NAME, utils.checkValidPublicUserPropertyName("firebase_flag"));
    assertEquals(Utils.ERROR_INVALID_NAME, utils.checkValidPublicUserPropertyName("_id"));
    assertEquals(0, utils.checkValidUserPropertyName("_id"));

    // String values stop at 36 characters, but "_ldl" takes 2048. A Long is accepted and a list is
    // not.
    assertEquals(0, utils.checkUserPropertyValue("food", repeat('v', 36)));
    assertEquals(
        Utils.ERROR_INVALID_USER_PROPERTY_VALUE, utils.checkUserPropertyValue("food", repeat('v', 37)));
    assertEquals(0, utils.checkUserPropertyValue("_ldl", repeat('v', 2048)));
    assertEquals(0, utils.checkUserPropertyValue("level", 7L));
    assertEquals(
        Utils.ERROR_INVALID_USER_PROPERTY_VALUE, utils.checkUserPropertyValue("level", new ArrayList<>()));
    // Normalising turns a boolean into 1L, an int into a Long and a float into a Double.
    assertEquals(1L, utils.normalizeUserPropertyValue("vip", true));
    assertEquals(3L, utils.normalizeUserPropertyValue("level", 3));
    assertEquals(2.5, utils.normalizeUserPropertyValue("ratio", 2.5f));
  }

  @Test
  public void userId_isCheckedAgainstTheUserIdsLength_andKeptWhole() {
    Utils utils = Scion.getInstance(context).getUtils();

    // "_id" is measured against 256 characters, not 36, and its normalised value keeps all 40
    // characters.
    assertEquals(0, utils.checkUserPropertyValue("_id", repeat('u', 256)));
    assertEquals(
        Utils.ERROR_INVALID_USER_PROPERTY_VALUE, utils.checkUserPropertyValue("_id", repeat('u', 257)));
    assertEquals(repeat('u', 40), utils.normalizeUserPropertyValue("_id", repeat('u', 40)));
  }

  @Test
  public void consentSettings_fromBundleAndString_andTheOrderOfTheirSources() throws Exception {
    Bundle bundle = new Bundle();
    bundle.putString("ad_storage", "granted");
    bundle.putString("analytics_storage", "denied");
    // Both keys take "granted" or "denied", and this pair encodes as "G110".
    ConsentSettings fromBundle = ConsentSettings.fromBundle(bundle);
    assertEquals("G110", fromBundle.toGcsParam());
    assertTrue(fromBundle.isAdStorageAllowed());
    assertFalse(fromBundle.isAnalyticsStorageAllowed());
    // A value other than granted or denied is reported by getFirstInvalidSetting. Only that
    // setting is left unset (null); the bundle as a whole is not refused.
    bundle.putString("analytics_storage", "maybe");
    assertEquals("maybe", ConsentSettings.getFirstInvalidSetting(bundle));
    assertNull(ConsentSettings.fromBundle(bundle).getAnalyticsStorageSetting());

    // A setting the string leaves unset reads as null yet still counts as allowed. A string that
    // doesn't parse gives "G1--".
    ConsentSettings stored = ConsentSettings.fromGcsParam("G10-");
    assertEquals(Boolean.FALSE, stored.getAdStorageSetting());
    assertNull(stored.getAnalyticsStorageSetting());
    assertTrue(stored.isAnalyticsStorageAllowed());
    assertEquals("G1--", ConsentSettings.fromGcsParam("unknown").toGcsParam());
    // mergeFrom returns a set encoded "G101" here. stored withdraws consent relative to an
    // all-unset set, but a set granting ad storage does not relative to stored.
    assertEquals("G101", stored.mergeFrom(new ConsentSettings(true, true)).toGcsParam());
    assertTrue(stored.withdrawsConsentFrom(new ConsentSettings(null, null)));
    assertFalse(new ConsentSettings(true, null).withdrawsConsentFrom(stored));

    // A lower source number has precedence, and an equal one is accepted too.
    assertTrue(ConsentSettings.isConsentSourceHigherPrecedence(10, 100));
    assertTrue(ConsentSettings.isConsentSourceHigherPrecedence(10, 10));
    assertFalse(ConsentSettings.isConsentSourceHigherPrecedence(100, 10));
    // The app's setting (source 10) stands against a later one from a lower source.
    Scion scion = Scion.getInstance(context);
    // An empty task runs first, so the test waits until the worker is running tasks before it
    // sends consent.
    onWorker(scion, () -> null);
    scion.getFrontend().setConsent(new ConsentSettings(false, false), 10, 0);
    // By the rule above, source 30 ranks below the stored 10, so the stored settings stay "G100".
    scion.getFrontend().setConsent(new ConsentSettings(true, true), 30, 0);
    assertEquals("G100", onWorker(scion, () -> scion.getPersistedConfig().getConsent().toGcsParam()));
    assertTrue(measurementLog().contains(
        "Ignoring lower-priority consent settings, proposed settings: ad_storage=granted, analytics_storage=granted"));
  }

  @Test
  public void sessions_startAfterTheTimeoutSet_andAreExtendedWithinIt() throws Exception {
    Scion scion = Scion.getInstance(context);
    List<String> events = new ArrayList<>();
    // Each reported event is recorded as name@timestamp, so both its name and its time can be
    // checked.
    scion.getFrontend().registerOnMeasurementEventListener(
        (origin, name, params, timestamp) -> events.add(name + "@" + timestamp));
    // Set before any session call, so the 1000 ms timeout is in force for the calls below.
    scion.getFrontend().setSessionTimeoutDuration(1000);
    long start = onWorker(scion, () -> scion.getClock().currentTimeMillis());

    onWorker(scion, () -> {
      SessionController sessions = scion.getSessionController();
      // Trace with a 1000 ms timeout: start opens a session (_s). The calls at +1000 and +2000
      // each come 1000 ms after the last call, not more than the timeout, so they extend it. The
      // call at +3001 comes 1001 ms after +2000 and opens a new session, so the gap is measured
      // from the last activity, not from the session's start.
      sessions.initiateOrExtendSessionOnWorker(start, false);
      sessions.initiateOrExtendSessionOnWorker(start + 1000, false);
      sessions.initiateOrExtendSessionOnWorker(start + 2000, false);
      sessions.initiateOrExtendSessionOnWorker(start + 3001, false);
      return null;
    });

    assertEquals(List.of("_s@" + start, "_s@" + (start + 3001)), events);
    assertTrue(measurementLog().contains("Session timeout duration set: 1000"));
  }

  @Test
  public void localDatabase_dropsTheOldestEntriesWhenFull_andRefusesAnOversizedOne() throws Exception {
    // Builds a Scion whose Config caps the local database at 3 entries, so overflow shows after
    // five writes.
    Scion scion =
        new ScionFactory(context) {
          @Override
          Config createConfig(Scion app) {
            return new Config(app) {
              @Override
              public int getMaxEntriesInLocalDatabase() {
                return 3;
              }
            };
          }
        }.createScion();
    LocalDatabase database = onWorker(scion, scion::getLocalDatabase);
    Bundle oversized = new Bundle();
    oversized.putString("text", repeat('x', 140000));

    // All writes run in one worker task: times 1 to 5 in order, then one event holding a
    // 140000-character string.
    boolean oversizedKept = onWorker(scion, () -> {
      for (int i = 1; i <= 5; i++) {
        database.writeEventToDatabase(
            new EventParcel("e" + i, new EventParams(new Bundle()), "app", i));
      }
      return database.writeEventToDatabase(
          new EventParcel("big", new EventParams(oversized), "app", 6));
    });

    // Only e3, e4 and e5 remain: the two oldest were dropped to make room, and the oversized event
    // was refused with false rather than stored.
    List<AbstractSafeParcelable> kept = MeasurementClientTest.readMessages(scion);
    assertEquals(
        List.of("e3", "e4", "e5"),
        kept.stream().map(e -> ((EventParcel) e).name).collect(Collectors.toList()));
    assertFalse(oversizedKept);
    assertTrue(measurementLog().contains("Data loss, local db full"));
  }

  @Test
  public void adId_isReadFromTheDevicesAdIdService_whoseUserLimitsAdTracking() throws Exception {
    Scion scion = Scion.getInstance(context);

    // Read on the worker; the pair holds the id first and the limited-ad-tracking flag second.
    android.util.Pair<String, Boolean> adId =
        onWorker(scion, () -> scion.getPersistedConfig().getResettableDeviceIdAndLimitedAdTracking("com.example"));

    assertEquals("00000000-0000-0000-0000-000000000000", adId.first);
    assertTrue(adId.second);
  }
}
