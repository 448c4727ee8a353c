/*
 * Drives the scenario logger with a settable clock, read on every call. The tests check when a
 * scenario counts as new for the day and which ones sampling keeps.
 */
package com.google.android.libraries.mdi.daslogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.hash.Hashing;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyActiveScenarioLoggingTest {
  private final AtomicLong now = new AtomicLong(at("2026-03-10T16:00"));

  private static long at(String losAngelesTime) {
    return ZonedDateTime.parse(losAngelesTime + "-07:00[America/Los_Angeles]")
        .toInstant()
        .toEpochMilli();
  }

  @Test
  public void daysStartAtMidnightInTheGoogleTimeZone() {
    DailyActiveScenarioLogging logging =
        DailyActiveScenarioLoggingFactory.createGoogleTimeZone(now::get, "id", 1);

    assertNotNull(logging.getEvent("scenario"));
    // Past midnight in UTC, still the same day in Los Angeles.
    now.set(at("2026-03-10T18:00"));
    // 18:00 at -07:00 is 01:00 UTC, so null here means the repeat check keys on the local day.
    assertNull(logging.getEvent("scenario"));
    assertNotNull(logging.getEvent("other scenario"));
    now.set(at("2026-03-11T00:00"));
    // At local midnight a new day begins, and getDate reports the day's start, here that midnight
    // itself.
    assertEquals(at("2026-03-11T00:00"), logging.getEvent("scenario").getDate());
    // A call for an earlier day is never seen as a repeat.
    now.set(at("2026-03-10T20:00"));
    assertNotNull(logging.getEvent("scenario"));
    assertNotNull(logging.getEvent("scenario"));
  }

  @Test
  public void sampling_keepsTheScenariosWhoseDayIdAndNameHashDivides_andZeroLogsNone() {
    // Interval 3 keeps a scenario when the 64-bit FarmHash fingerprint of the day-start millis,
    // the id and the name, joined by bars, divides by 3.
    DailyActiveScenarioLogging logging =
        DailyActiveScenarioLoggingFactory.createGoogleTimeZone(now::get, "id", 3);
    List<String> expected = new ArrayList<>();
    List<String> logged = new ArrayList<>();
    for (int i = 0; i < 60; i++) {
      String scenario = "scenario" + i;
      long hash =
          Hashing.farmHashFingerprint64()
              .hashUnencodedChars(at("2026-03-10T00:00") + "|id|" + scenario)
              .asLong();
      // Java's % keeps the sign of a negative hash, but a remainder of 0 is the same either way.
      if (hash % 3 == 0) {
        expected.add(scenario);
      }
      if (logging.getEvent(scenario) != null) {
        logged.add(scenario);
      }
    }
    // About a third of 60 names is expected; the bounds fail a key that keeps nearly all or nearly
    // none.
    assertTrue(expected.size() > 5 && expected.size() < 40);
    assertEquals(expected, logged);

    DailyActiveScenarioLogging off =
        DailyActiveScenarioLoggingFactory.createGoogleTimeZone(now::get, "id", 0);
    // Interval 0 logs nothing, and the call returns null rather than throwing.
    assertNull(off.getEvent("scenario0"));
  }
}
