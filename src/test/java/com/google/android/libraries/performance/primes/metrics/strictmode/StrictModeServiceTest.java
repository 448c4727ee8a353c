/*
 * Tests that StrictModeService, once initialized, installs a thread policy that turns disk reads,
 * disk writes and slow calls into StrictModeViolation metrics, sent through a
 * MetricRecorderFactory. It also tests that shutting down restores the LAX thread and VM policies.
 * The service records on a single-thread executor, and recordedViolations drains that executor
 * before it reads the shared list. The shared Shutdown is triggered again in tearDown, so every
 * test leaves the policies reset.
 */
package com.google.android.libraries.performance.primes.metrics.strictmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.StrictMode;

import com.google.android.libraries.performance.primes.MetricStamper;
import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import dalvik.system.BlockGuard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrictModeServiceTest {
  /**
   * Receives metrics sent from the executor thread while the test thread reads them, hence a
   * copy-on-write list.
   */
  private final List<SystemHealthProto.SystemHealthMetric> sent = new CopyOnWriteArrayList<>();
  private final ListeningScheduledExecutorService executor =
      MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor());
  private final Shutdown shutdown = new Shutdown();

  /**
   * Shutting down and idling runs the work that puts back the LAX policies after every test, and
   * shutdownNow stops the executor thread.
   */
  @After
  public void tearDown() {
    shutdown.shutdown();
    shadowOf(Looper.getMainLooper()).idle();
    executor.shutdownNow();
  }

  private List<SystemHealthProto.StrictModeViolationMetric.ViolationType> recordedViolations()
      throws Exception {
    // The executor has one thread and runs tasks in order, so once an empty task has finished,
    // every recording queued before it has finished too; the 5 s bound keeps a stuck task from
    // hanging the test.
    executor.submit(() -> {}).get(5, TimeUnit.SECONDS);
    return sent.stream()
        .map(metric -> metric.getStrictModeViolation().getViolationType())
        .collect(java.util.stream.Collectors.toList());
  }

  @Test
  public void threadViolations_recordDiskReadsWritesAndSlowCalls_only_untilShutdown()
      throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The factory sends into the list and shares the test's Shutdown, so recording stops together
    // with the service.
    MetricRecorderFactory recorders =
        new MetricRecorderFactory(
            MetricStamper.newBuilder().setApplication(app).build(), () -> sent::add, shutdown);
    StrictModeService service =
        StrictModeService_Factory.newInstance(recorders, () -> executor, shutdown);

    // Initialization posts the policy install to the main looper, and idling runs it before any
    // violation is raised.
    service.onInitialize();
    shadowOf(Looper.getMainLooper()).idle();
    BlockGuard.getThreadPolicy().onReadFromDisk();
    BlockGuard.getThreadPolicy().onWriteToDisk();
    StrictMode.noteSlowCall("slow");
    // A network violation is raised too, but the expected list has only the three other kinds, so
    // it must not be recorded.
    BlockGuard.getThreadPolicy().onNetwork();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(
        List.of(
            SystemHealthProto.StrictModeViolationMetric.ViolationType.DISK_READ,
            SystemHealthProto.StrictModeViolationMetric.ViolationType.DISK_WRITE,
            SystemHealthProto.StrictModeViolationMetric.ViolationType.SLOW),
        recordedViolations());

    // After shutdown and an idle, both the thread and VM policies must be back to LAX.
    shutdown.shutdown();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(
        StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
    assertEquals(StrictMode.VmPolicy.LAX.toString(), StrictMode.getVmPolicy().toString());
  }
}
