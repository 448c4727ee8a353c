/*
 * Contributes the StrictMode service to the metric-service set only on API 28 or newer, only while
 * both the thread and VM policies still print like LAX, and only when the experimental
 * configuration is present and enabled; otherwise it contributes an empty set.
 */
package com.google.android.libraries.performance.primes.metrics.strictmode;

import android.os.Build;
import android.os.StrictMode;

import com.google.android.libraries.performance.primes.PrimesExperimentalConfigurations;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.common.collect.ImmutableSet;

import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Set;

import javax.inject.Provider;

@dagger.Module
public final class PrimesStrictModeDaggerModule {
  @Provides
  @ElementsIntoSet
  static Set<MetricService> strictModeService(
      PrimesExperimentalConfigurations experimentalConfigs,
      Provider<StrictModeService> strictModeServiceProvider) {
    // Penalty listeners and the Violation types the service uses exist from API 28 (P) on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return ImmutableSet.of();
    }

    // Only enabled while no StrictMode policy has been set elsewhere.
    if (StrictMode.ThreadPolicy.LAX.toString().equals(StrictMode.getThreadPolicy().toString())
        && StrictMode.VmPolicy.LAX.toString().equals(StrictMode.getVmPolicy().toString())
        && experimentalConfigs.strictModeConfigurations().isPresent()
        && experimentalConfigs.strictModeConfigurations().get().isEnabled()) {
      // Going through the Provider defers building the service, and its shutdown registration,
      // until every check has passed.
      return ImmutableSet.of(strictModeServiceProvider.get());
    } else {
      return ImmutableSet.of();
    }
  }

  private PrimesStrictModeDaggerModule() {}
}
