/*
 * Tests that the PrimesConfigurations builder refuses to build without its two required providers,
 * and that InternalModule turns each metric configuration left unset into a disabled default. The
 * first test checks the exception message, which names every missing property in a fixed order.
 * The second test builds the smallest valid configuration, checks what each provide method
 * returns, and counts how often a supplied provider is called.
 */
package com.google.android.libraries.performance.primes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.libraries.performance.primes.metrics.memory.MemoryConfigurations;
import com.google.android.libraries.performance.primes.metrics.storage.StorageConfigurations;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrimesConfigurationsTest {
  @Test
  public void build_requiresTheTransmitterAndTheMemoryConfigurations() {
    // With nothing set, the message lists both missing properties in one line, separated by a
    // space, with the transmitter provider first.
    IllegalStateException missingBoth =
        assertThrows(IllegalStateException.class, () -> PrimesConfigurations.newBuilder().build());
    assertEquals(
        "Missing required properties: metricTransmitterProvider memoryConfigurationsProvider",
        missingBoth.getMessage());
    // Setting only the transmitter leaves the memory provider as the one missing property, so the
    // message shrinks to that single name.
    IllegalStateException missingMemory =
        assertThrows(
            IllegalStateException.class,
            () ->
                PrimesConfigurations.newBuilder()
                    .setMetricTransmitterProvider(() -> metric -> {})
                    .build());
    assertEquals(
        "Missing required properties: memoryConfigurationsProvider", missingMemory.getMessage());
  }

  @Test
  public void unsetMetrics_areAbsent_andBoundDisabled_whileEachSetOneIsReadOnce() {
    // Counts calls to the storage provider lambda, so the test can show it runs once even though
    // the package configurations are requested twice.
    AtomicInteger storageReads = new AtomicInteger();
    PrimesConfigurations configs =
        PrimesConfigurations.newBuilder()
            .setMetricTransmitterProvider(() -> metric -> {})
            .setMemoryConfigurations(MemoryConfigurations.newBuilder().build())
            .setStorageConfigurationsProvider(
                () -> {
                  storageReads.incrementAndGet();
                  return StorageConfigurations.newBuilder().setEnabled(true).build();
                })
            .build();

    // Memory was set explicitly from a default builder, so it is present but disabled rather than
    // absent.
    assertFalse(configs.memoryConfigurations().isEnabled());
    // Optional configurations that were never set read as absent Optionals on the configuration
    // object, while each InternalModule provide method maps that absence to a disabled instance.
    assertFalse(configs.timerConfigurations().isPresent());
    assertFalse(configs.globalConfigurations().isPresent());
    assertFalse(InternalModule.provideTimerConfigurations(configs).isEnabled());
    assertFalse(InternalModule.provideCrashConfigurations(configs).isEnabled());
    assertFalse(InternalModule.provideNetworkConfigurations(configs).isEnabled());
    assertFalse(InternalModule.provideJankConfigurations(configs).isEnabled());
    assertFalse(InternalModule.provideBatteryConfigurations(configs).isEnabled());
    assertFalse(InternalModule.provideTraceConfigurations(configs).isEnabled());
    assertFalse(InternalModule.provideTikTokTraceConfigurations(configs).isEnabled());
    // Experimental configurations were never set, so the provided default has no strict mode
    // configuration and has profiling disabled.
    PrimesExperimentalConfigurations experimental =
        InternalModule.provideExperimentalConfigurations(configs);
    assertFalse(experimental.strictModeConfigurations().isPresent());
    assertFalse(experimental.profilingConfigurations().isEnabled());

    // Package configurations come from the storage provider, whose setEnabled(true) makes them
    // enabled; two reads with storageReads still at 1 show that the provider result is reused.
    assertTrue(InternalModule.providePackageConfigurations(configs).isEnabled());
    assertTrue(InternalModule.providePackageConfigurations(configs).isEnabled());
    assertEquals(1, storageReads.get());
    // Rebuilding through toBuilder gives an object equal to the original.
    assertEquals(configs, configs.toBuilder().build());
  }
}
