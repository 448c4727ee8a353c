/*
 * Assembles a Primes.PrimesProvider through a fluent wrapper around an internal component builder.
 * The constructor seeds defaults for the application, a private "primes" SharedPreferences
 * supplier, threads configurations, shutdown and flag suppliers. Each setter then replaces one
 * setting on that shared builder and returns this, and build passes everything to it.
 */
package com.google.android.libraries.performance.primes;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.libraries.performance.primes.flags.FlagSuppliers;
import com.google.android.libraries.performance.primes.flags.PrimesShutdown;
import com.google.common.base.Supplier;

import javax.inject.Provider;

/** Builder for building {@link Primes.PrimesProvider} */
public final class PrimesApiProviderBuilder {
  /**
   * Holds the result of the constructor's setter chain; every setter below forwards to it.
   */
  private final InternalComponent.Builder componentBuilder;

  PrimesApiProviderBuilder(Application app, InternalComponent.Builder componentBuilder) {
    this.componentBuilder =
        componentBuilder
            .setApplication(app)
            .setSharedPreferencesSupplier(
                () -> app.getSharedPreferences("primes", Context.MODE_PRIVATE))
            .setThreadsConfigurations(PrimesThreadsConfigurations.newBuilder().build())
            .setShutdownSupplier(PrimesShutdown::createInstance)
            .setFlagSuppliers(
                // Every flag falls back to the interface's default value
                new FlagSuppliers() {});
  }

  public PrimesApiProviderBuilder setFlagSuppliers(FlagSuppliers flagSuppliers) {
    componentBuilder.setFlagSuppliers(flagSuppliers);
    return this;
  }

  /**
   * Set a supplier for a SharedPreferences instance where data used by and persisted by the library
   * is stored.
   */
  public PrimesApiProviderBuilder setSharedPrefsSupplier(
      Supplier<SharedPreferences> sharedPrefsSupplier) {
    componentBuilder.setSharedPreferencesSupplier(sharedPrefsSupplier);
    return this;
  }

  public PrimesApiProviderBuilder setShutdownSupplier(Supplier<Shutdown> shutdownSupplier) {
    componentBuilder.setShutdownSupplier(shutdownSupplier);
    return this;
  }

  public PrimesApiProviderBuilder setConfigurationsProvider(
      Provider<PrimesConfigurations> configurationsProvider) {
    // The method reference calls get each time the supplier is read, not once here.
    componentBuilder.setPrimesConfigurationsSupplier(configurationsProvider::get);
    return this;
  }

  public PrimesApiProviderBuilder setThreadsConfigurations(
      PrimesThreadsConfigurations threadsConfigurations) {
    componentBuilder.setThreadsConfigurations(threadsConfigurations);
    return this;
  }

  /**
   * Settings never overridden keep the constructor defaults; configurations get no default here.
   */
  public Primes.PrimesProvider build() {
    return componentBuilder.build();
  }
}
