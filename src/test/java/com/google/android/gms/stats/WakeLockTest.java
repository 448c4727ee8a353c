/*
 * Exercises WakeLock over Robolectric's shadowed PowerManager, with a test configuration that
 * records every sampled release in releases, hands out restartLock and reads maximumTimeout each
 * time it is asked. Timeouts are scheduled on a one-thread executor that setUp installs.
 * letTimeoutsPass shuts that executor down and waits, which runs the pending timeouts but leaves
 * the executor unusable, so a test that needs more timeouts calls setUp again. Logged warnings are
 * read back per tag through ShadowLog.
 */
package com.google.android.gms.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.WorkSource;

import com.google.android.gms.libs.locks.PeriodicRestartLock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class WakeLockTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Each sampled release is added as "name reason=R acquisitions=N". setUp does not clear the
   * list, so it spans a whole test.
   */
  private final List<String> releases = new ArrayList<>();
  /**
   * The configuration returns this lock, so tests can check it is held exactly while the wake lock
   * holds any reference.
   */
  private final PeriodicRestartLock restartLock = new PeriodicRestartLock();
  /**
   * The configuration reads this on every call, so a test can lower it after setUp; until then the
   * cap is Long.MAX_VALUE.
   */
  private long maximumTimeout = Long.MAX_VALUE;
  private ScheduledThreadPoolExecutor executor;

  @Before
  public void setUp() {
    // One thread runs all scheduled timeouts; each setUp installs a new executor, so WakeLock
    // schedules on a live one.
    executor = new ScheduledThreadPoolExecutor(1);
    WakeLock.setScheduledExecutorService(executor);
    WakeLock.setConfiguration(new WakeLock.Configuration() {
      @Override
      public long getMaximumTimeout(String wakeLockName, String callerTag) {
        return maximumTimeout;
      }

      @Override
      public boolean isRetrievingAttributionFromTraceEnabled() {
        return false;
      }

      @Override
      public boolean isWorkChainsEnabled() {
        return false;
      }

      @Override
      public Runnable trackInTrace(String wakeLockName, String callerTag) {
        return null;
      }

      @Override
      public boolean isWakelockGcorePrefixEnabled() {
        return false;
      }

      @Override
      public boolean isPeriodicRestartLockEnabled() {
        return true;
      }

      @Override
      public PeriodicRestartLock getPeriodicRestartLock() {
        return restartLock;
      }

      @Override
      public CallerInfo getCallerInfoFromCurrentTrace() {
        return null;
      }

      @Override
      public SampledWakeLockTracker getSampledWakeLockTracker() {
        // Only name, reason and acquisitions are kept, formatted into one entry.
        return (context, timestamp, name, reason, levelAndFlags, acquisitions, duration) ->
            releases.add(name + " reason=" + reason + " acquisitions=" + acquisitions);
      }
    });
  }

  @After
  public void tearDown() {
    // shutdownNow drops timeouts that never fell due, so none of them runs after the test.
    executor.shutdownNow();
  }

  /** Lets the scheduled timeouts fall due and run. */
  private void letTimeoutsPass() throws InterruptedException {
    // By the executor's default policy, shutdown still runs delayed tasks already scheduled, and
    // awaitTermination returns true once all have run. A false result within ten seconds fails the
    // test.
    executor.shutdown();
    assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
  }

  /**
   * Returns only the messages logged under the WakeLock tag, in order.
   */
  private static List<String> logged() {
    return ShadowLog.getLogsForTag("WakeLock").stream()
        .map(item -> item.msg)
        .collect(Collectors.toList());
  }

  /**
   * Robolectric's shadow exposes the tag and work source the platform lock was created with.
   */
  private static ShadowPowerManager.ShadowWakeLock shadow(PowerManager.WakeLock platformLock) {
    return Shadow.extract(platformLock);
  }

  @Test
  public void acquireAndRelease_withAndWithoutTags_holdThePlatformLockUntilTheLastRelease() {
    // Creating the wrapper creates a platform lock at once, tagged with the wrapper's name.
    WakeLock wakeLock = new WakeLock(context, PowerManager.PARTIAL_WAKE_LOCK, "sync");
    PowerManager.WakeLock platformLock = ShadowPowerManager.getLatestWakeLock();
    assertEquals("sync", shadow(platformLock).getTag());

    // An untagged acquire and a tagged acquire with a timeout count as two references and two open
    // events.
    wakeLock.acquire();
    wakeLock.acquire("upload", 60_000);
    assertTrue(platformLock.isHeld());
    assertTrue(restartLock.isHeld());
    assertEquals(2, wakeLock.getReferenceCount());
    assertEquals(2, wakeLock.getOpenEventCount());

    // Releasing one reference keeps both locks held. Only the last release frees the platform lock
    // and the restart lock, and it records one sampled release with acquisitions 2.
    wakeLock.release("upload");
    assertTrue(wakeLock.isHeld());
    assertTrue(platformLock.isHeld());
    wakeLock.release();
    assertFalse(wakeLock.isHeld());
    assertFalse(platformLock.isHeld());
    assertFalse(restartLock.isHeld());
    assertEquals(0, wakeLock.getOpenEventCount());
    assertEquals(List.of("*gcore*:sync reason=1 acquisitions=2"), releases);
  }

  @Test
  public void referenceCounting_unmatchedReleases_andNotCountedLocks() {
    // A release with nothing acquired logs two warnings and leaves the count at 0 rather than
    // going negative.
    WakeLock wakeLock = new WakeLock(context, PowerManager.PARTIAL_WAKE_LOCK, "sync", "jobs");
    wakeLock.release();
    assertEquals(0, wakeLock.getReferenceCount());
    assertEquals(List.of("*gcore*:sync release without a matched acquire!",
        "*gcore*:sync counter does not exist"), logged());

    // a is acquired twice and b once, then one a and the b are released. That leaves 3 minus 2,
    // one reference, with one open event for the remaining a.
    wakeLock.acquire("a");
    wakeLock.acquire("a");
    wakeLock.acquire("b");
    wakeLock.release("a");
    wakeLock.release("b");
    assertEquals(1, wakeLock.getReferenceCount());
    assertEquals(1, wakeLock.getOpenEventCount());
    wakeLock.release("a");
    assertFalse(wakeLock.isHeld());

    // With reference counting off, repeated acquires share one open event, and a single release
    // frees the lock.
    wakeLock.setReferenceCounted(false);
    wakeLock.acquire("a");
    wakeLock.acquire("b");
    assertEquals(1, wakeLock.getOpenEventCount());
    wakeLock.release();
    assertFalse(wakeLock.isHeld());
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  @Test
  public void timeouts_forceTheReleaseOfEveryReference_asTimeoutOrDeadline() throws Exception {
    WakeLock wakeLock = new WakeLock(context, PowerManager.PARTIAL_WAKE_LOCK, "sync");
    // Three timed acquires of 20 ms fall due on the executor. Both locks end up free with a single
    // force-release warning, and the sampled release is recorded with reason 2 and acquisitions 3,
    // the first entry checked below.
    wakeLock.acquire(20);
    wakeLock.acquire(20);
    wakeLock.acquire("upload", 20);
    letTimeoutsPass();
    assertFalse(wakeLock.isHeld());
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    assertEquals(List.of("*gcore*:sync ** IS FORCE-RELEASED ON TIMEOUT **"), logged());

    // setUp replaces the shut-down executor. The configuration it installs reads the field, so the
    // cap of 20 set next applies to the acquires after it.
    setUp();
    maximumTimeout = 20;
    // Neither the untimed acquire nor the 60-second one times out that soon, yet both are gone
    // once the 20 ms cap passes; the release is recorded with reason 3 and acquisitions 2.
    wakeLock.acquire();
    wakeLock.acquire(60_000);
    letTimeoutsPass();
    assertFalse(wakeLock.isHeld());
    assertEquals(List.of("*gcore*:sync reason=2 acquisitions=3",
        "*gcore*:sync reason=3 acquisitions=2"), releases);
  }

  @Test
  public void heldLocks_releaseTheirOwnReference_once_orOnTheirTimeout() throws Exception {
    WakeLock wakeLock = new WakeLock(context, PowerManager.PARTIAL_WAKE_LOCK, "sync");
    // Each HeldLock stands for one reference of the wake lock.
    WakeLock.HeldLock first = wakeLock.acquireLock(60_000, "a");
    WakeLock.HeldLock second = wakeLock.acquireLock(60_000, "b");
    // The second release of first is ignored; if it were counted, it would drop second's reference
    // and the lock would already be free.
    first.release();
    first.release();
    assertTrue(wakeLock.isHeld());
    second.release();
    assertFalse(wakeLock.isHeld());

    // A held lock left unreleased is freed by its own 20 ms timeout and recorded with reason 2 and
    // acquisitions 1. The entry before it is the normal release of a and b.
    wakeLock.acquireLock(20, "c");
    letTimeoutsPass();
    assertFalse(wakeLock.isHeld());
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    assertEquals(List.of("*gcore*:sync reason=1 acquisitions=2",
        "*gcore*:sync reason=2 acquisitions=1"), releases);
  }

  @Test
  public void workSources_attributeThePlatformLock_onlyWithThePermission() throws Exception {
    // Without UPDATE_DEVICE_STATS, the platform lock gets no work source.
    new WakeLock(context, PowerManager.PARTIAL_WAKE_LOCK, "sync");
    assertNull(shadow(ShadowPowerManager.getLatestWakeLock()).getWorkSource());

    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.UPDATE_DEVICE_STATS);
    String packageName = context.getPackageName();
    int uid = context.getPackageManager().getApplicationInfo(packageName, 0).uid;
    // Once the permission is granted, a new wake lock attributes its platform lock to the app's
    // own uid and package.
    WakeLock wakeLock = new WakeLock(context, PowerManager.PARTIAL_WAKE_LOCK, "sync");
    PowerManager.WakeLock platformLock = ShadowPowerManager.getLatestWakeLock();
    assertEquals(new WorkSource(uid, packageName), shadow(platformLock).getWorkSource());

    WorkSource other = new WorkSource(uid + 1, "com.example.other");
    // Added work sources are merged into the platform lock's, removed ones are taken out, and null
    // clears it.
    wakeLock.addWorkSource(other);
    WorkSource both = new WorkSource(uid, packageName);
    both.add(other);
    assertEquals(both, shadow(platformLock).getWorkSource());
    wakeLock.removeWorkSource(new WorkSource(uid, packageName));
    assertEquals(other, shadow(platformLock).getWorkSource());
    wakeLock.setWorkSource(null);
    assertNull(shadow(platformLock).getWorkSource());
  }

  @Test
  public void wakefulBroadcastReceiver_startsTheServiceHoldingAWakeLock_andCompletesIt() {
    Intent intent = new Intent().setComponent(new ComponentName(context, "com.example.Sync"));
    // The wakeful start both starts the service and holds a wake lock until completeWakefulIntent
    // is called with the started intent.
    GCoreWakefulBroadcastReceiver.startWakefulService(context, intent, "tag");
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(intent.getComponent(), started.getComponent());
    PowerManager.WakeLock platformLock = ShadowPowerManager.getLatestWakeLock();
    assertTrue(platformLock.isHeld());

    assertTrue(GCoreWakefulBroadcastReceiver.completeWakefulIntent(context, started));
    assertFalse(platformLock.isHeld());
    // A null intent completes nothing and returns false.
    assertFalse(GCoreWakefulBroadcastReceiver.completeWakefulIntent(context, null));

    // The untagged start behaves the same. Completing with a null context still releases the lock
    // and returns true, but logs a warning with the intent's URI.
    GCoreWakefulBroadcastReceiver.startWakefulService(context, intent);
    started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    platformLock = ShadowPowerManager.getLatestWakeLock();
    assertTrue(GCoreWakefulBroadcastReceiver.completeWakefulIntent(null, started));
    assertFalse(platformLock.isHeld());
    assertEquals(List.of("context shouldn't be null. intent: " + started.toUri(0)),
        ShadowLog.getLogsForTag("GCoreWakefulBR").stream()
            .map(item -> item.msg)
            .collect(Collectors.toList()));
  }
}
