/*
 * Describes the object graph behind an initialized Primes. The app hands its inputs to the
 * Builder, and each input becomes injectable as its own type. InternalModule and SuppliedModule
 * derive everything else from those inputs. Singleton-scoped values are made at most once per
 * built component, so each component asks for its own configurations and executor. Once built, the
 * component acts as the PrimesProvider that Primes.initialize takes.
 */
package com.google.android.libraries.performance.primes;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.libraries.performance.primes.flags.FlagSuppliers;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import dagger.BindsInstance;
import dagger.Provides;

import javax.inject.Singleton;

/** The Dagger component of Primes' internals, built by PrimesApiProviderBuilder. */
@Singleton
@dagger.Component(modules = {InternalModule.class, InternalComponent.SuppliedModule.class})
interface InternalComponent extends Primes.PrimesProvider {
  // Exposes the Primes at the root of the graph, which is what makes the component a
  // PrimesProvider.
  @Override
  Primes getPrimes();

  /** Takes what the app supplies to Primes. */
  @dagger.Component.Builder
  interface Builder {
    @BindsInstance
    Builder setApplication(Application application);

    @BindsInstance
    Builder setSharedPreferencesSupplier(Supplier<SharedPreferences> sharedPreferencesSupplier);

    @BindsInstance
    Builder setThreadsConfigurations(PrimesThreadsConfigurations threadsConfigurations);

    @BindsInstance
    Builder setShutdownSupplier(Supplier<Shutdown> shutdownSupplier);

    @BindsInstance
    Builder setFlagSuppliers(FlagSuppliers flagSuppliers);

    @BindsInstance
    Builder setPrimesConfigurationsSupplier(
        Supplier<PrimesConfigurations> primesConfigurationsSupplier);

    /**
     * Dagger's build throws IllegalStateException if any of the setters above was not called.
     */
    InternalComponent build();
  }

  /** The configurations, read from their supplier once, and Primes' executor. */
  @dagger.Module
  abstract class SuppliedModule {
    @Provides
    @Singleton
    static PrimesConfigurations providePrimesConfigurations(
        Supplier<PrimesConfigurations> primesConfigurationsSupplier) {
      return primesConfigurationsSupplier.get();
    }

    @Provides
    @Singleton
    static ListeningScheduledExecutorService provideExecutorService() {
      return PrimesExecutors.newDefaultExecutor();
    }

    private SuppliedModule() {}
  }
}
