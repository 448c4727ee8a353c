/*
 * Tests that a Shutdown handed to Primes through PrimesApiProviderBuilder stops the work that
 * initialization started: transmission, timers, memory recording and the installed StrictMode
 * policies. It also tests that a Shutdown triggered before initialize prevents all of that work.
 * The initialize helper enables memory, timers and strict mode, and routes every sent metric into
 * the shared list. It then idles the main looper so that work posted during startup has run before
 * the assertions read the list or the policies.
 */
package com.google.android.libraries.performance.primes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.StrictMode;

import com.google.android.libraries.performance.primes.metrics.memory.MemoryConfigurations;
import com.google.android.libraries.performance.primes.metrics.strictmode.StrictModeConfigurations;
import com.google.android.libraries.performance.primes.metrics.timer.TimerConfigurations;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShutdownTest {
  /**
   * Collects every metric the transmitter receives; a copy-on-write list lets adds from any thread
   * and reads on the test thread go ahead without locking.
   */
  private final List<SystemHealthProto.SystemHealthMetric> sent = new CopyOnWriteArrayList<>();

  private Primes initialize(Shutdown shutdown) {
    PrimesConfigurations configs =
        PrimesConfigurations.newBuilder()
            .setMetricTransmitterProvider(() -> sent::add)
            .setMemoryConfigurations(MemoryConfigurations.newBuilder().setEnabled(true).build())
            .setTimerConfigurations(TimerConfigurations.newBuilder().setEnabled(true).build())
            .setExperimentalConfigurationsProvider(
                () ->
                    PrimesExperimentalConfigurations.newBuilder()
                        .setStrictModeConfigurations(
                            StrictModeConfigurations.newBuilder().setEnabled(true).build())
                        .build())
            .build();
    Primes primes =
        Primes.initialize(
            new PrimesApiProviderBuilder(
                    RuntimeEnvironment.getApplication(), DaggerInternalComponent.builder())
                .setConfigurationsProvider(() -> configs)
                .setShutdownSupplier(() -> shutdown)
                .build());
    // Startup work is posted to the main looper, and running it here puts the initialized event
    // and the StrictMode policies in place before the helper returns.
    shadowOf(Looper.getMainLooper()).idle();
    return primes;
  }

  @Test
  public void shutdown_stopsTheServicesThatInitializeStarted() {
    Shutdown shutdown = new Shutdown();
    Primes primes = initialize(shutdown);
    // Before anything is recorded, exactly one metric has been sent: the event reporting that
    // Primes initialized.
    assertEquals(1, sent.size());
    assertEquals(
        SystemHealthProto.PrimesStats.PrimesEvent.PRIMES_INITIALIZED,
        sent.get(0).getPrimesStats().getPrimesEvent());
    // Strict mode is enabled, so the installed thread policy must differ from LAX.
    assertNotEquals(
        StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
    primes.startGlobalTimer("load");

    // Idling after shutdown runs the shutdown work queued on the main looper; the timer started
    // before shutdown and stopped after it must send nothing, as must the memory recording, so the
    // count stays at 1.
    shutdown.shutdown();
    shadowOf(Looper.getMainLooper()).idle();
    primes.stopGlobalTimer("load");
    primes.recordMemory("home");

    assertEquals(1, sent.size());
    assertEquals(
        StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
    assertEquals(StrictMode.VmPolicy.LAX.toString(), StrictMode.getVmPolicy().toString());
    // Once shut down, the API refuses new shutdown listeners and returns false.
    assertFalse(primes.getPrimesApi().registerShutdownListener(() -> {}));
  }

  @Test
  public void primesShutDownBeforeInitialize_startsNothing_andRecordsNothing() {
    Shutdown shutdown = new Shutdown();
    // Shutting down before initialize means initialize must not even send the initialized event or
    // install a thread policy, so the list stays empty.
    shutdown.shutdown();
    Primes primes = initialize(shutdown);
    primes.recordMemory("home");

    assertEquals(List.of(), sent);
    assertEquals(
        StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
  }
}
