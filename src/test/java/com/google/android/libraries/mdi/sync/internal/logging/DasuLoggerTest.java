/*
 * Builds a DasuLogger over the daily scenario logging and the account's GAIA-based logger, then
 * calls logDasu. It reads what Robolectric's log shadow recorded under the ClearcutLogger tag.
 * Each line holds a plain header followed by a Base64 message, which is parsed as the extension
 * proto to check the scenario, day, sampling and client info. The settable clock decides the day,
 * so a new event appears only after local midnight.
 */
package com.google.android.libraries.mdi.sync.internal.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.accounts.Account;
import android.content.Context;
import android.util.Base64;

import com.google.android.libraries.mdi.daslogging.DailyActiveScenarioLoggingFactory;
import com.google.android.libraries.mdi.sync.ComponentsLogsExtension.MdiSyncComponentsLogsExtension;
import com.google.android.libraries.mdi.sync.EventCode;
import com.google.common.logging.proto2api.PlaylogIcingProto.DailyActiveScenarioEvent;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DasuLoggerTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Account account = new Account("user@example.com", "com.google");
  private final AtomicLong now =
      new AtomicLong(ZonedDateTime.parse("2026-03-10T16:00-07:00[America/Los_Angeles]")
          .toInstant().toEpochMilli());

  /**
   * useStableScenario is the only difference between the tests' loggers; it changes both the
   * scenario text and the reported component version.
   */
  private DasuLogger newLogger(boolean useStableScenario) {
    MdiSyncClearcutLoggerFactory loggerFactory = new MdiSyncClearcutLoggerFactory(context);
    // Interval 1 keeps every scenario, and the account's toString is the id in the scenario key.
    return new DasuLogger(
        ApplicationId.createForInstance(context, null, "instance"),
        DailyActiveScenarioLoggingFactory.createGoogleTimeZone(now::get, account.toString(), 1),
        EventCode.PROFILE_CACHE_LIBRARY_DASU,
        () -> loggerFactory.getGaiaBased(account),
        useStableScenario);
  }

  private static List<String> loggedEvents() {
    return ShadowLog.getLogsForTag("ClearcutLogger").stream()
        .map(item -> item.msg)
        .collect(Collectors.toList());
  }

  /**
   * Takes everything after the first "message=", which is 8 characters long, hence the + 8, and
   * decodes it as unwrapped Base64. A line without the marker gives indexOf -1, so decoding would
   * start at index 7.
   */
  private static MdiSyncComponentsLogsExtension message(String event) throws Exception {
    return MdiSyncComponentsLogsExtension.parseFrom(
        Base64.decode(event.substring(event.indexOf("message=") + 8), Base64.NO_WRAP));
  }

  @Test
  public void logDasu_logsOnceADay_toTheAccountsClearcutLogger() throws Exception {
    DasuLogger logger = newLogger(true);

    logger.logDasu();
    // The second call on the same day must log nothing.
    logger.logDasu();

    List<String> events = loggedEvents();
    assertEquals(1, events.size());
    assertEquals(
        "logSource=MDI_SYNC_COMPONENTS_GAIA account=user@example.com eventCode=1004"
            + " clientVisualElements=null",
        events.get(0).substring(0, events.get(0).indexOf(" message=")));
    MdiSyncComponentsLogsExtension extension = message(events.get(0));
    DailyActiveScenarioEvent event = extension.getDasEvent().getDasuEvent();
    // The null module appears as the literal text null between the # separators.
    assertEquals("com.google.android.flutter.app#null#instance:1004", event.getScenario());
    // The date is the start of the local day, midnight at -07:00, not the clock's 16:00.
    assertEquals(
        ZonedDateTime.parse("2026-03-10T00:00-07:00[America/Los_Angeles]")
            .toInstant().toEpochMilli(),
        event.getDate());
    assertEquals(1, event.getSamplingInterval());
    assertEquals(1, event.getSamplingVersion());
    assertEquals(1, extension.getSamplingInterval());
    assertEquals(2, extension.getClientInfo().getComponentVersion());
    assertEquals("com.google.android.flutter.app", extension.getClientInfo().getPackageName());
    assertEquals("instance", extension.getClientInfo().getInstanceId());
    assertFalse(extension.getClientInfo().hasModuleName());

    // One minute past local midnight is a new day, so the same logger logs again.
    now.set(ZonedDateTime.parse("2026-03-11T00:01-07:00[America/Los_Angeles]")
        .toInstant().toEpochMilli());
    logger.logDasu();
    assertEquals(2, loggedEvents().size());
  }

  @Test
  public void legacyScenario_namesTheApplicationIdAndVersionOne() throws Exception {
    newLogger(false).logDasu();

    MdiSyncComponentsLogsExtension extension = message(loggedEvents().get(0));
    // With useStableScenario false, the scenario is ApplicationId's toString plus the event code,
    // and the component version drops from 2 to 1.
    assertEquals(
        "ApplicationId{packageName=com.google.android.flutter.app, instanceId=instance}:1004",
        extension.getDasEvent().getDasuEvent().getScenario());
    assertEquals(1, extension.getClientInfo().getComponentVersion());
  }
}
