/*
 * Wires an app's configurations provider into a PrimesApiProviderBuilder that is set up with a new
 * component builder.
 */
package com.google.android.libraries.performance.primes;

import android.app.Application;

import javax.inject.Provider;

/** Makes the provider of a configured Primes that {@link Primes#initialize} takes. */
public final class PrimesApiProvider {
  private PrimesApiProvider() {}

  public static Primes.PrimesProvider newInstance(
      Application application, Provider<PrimesConfigurations> configurationsProvider) {
    // Each call starts from a fresh component builder.
    return new PrimesApiProviderBuilder(application, DaggerInternalComponent.builder())
        .setConfigurationsProvider(configurationsProvider)
        .build();
  }
}
