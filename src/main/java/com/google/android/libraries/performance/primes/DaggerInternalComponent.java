/*
 * Builds the object graph behind getPrimes(). A Builder collects the application, the suppliers
 * and the thread settings, and the constructor then wires one provider per binding in initialize.
 * Bindings wrapped by singleton() build their value on the first get() and return it afterwards,
 * while the others run again on each get(): the metric transmitter, the recorder factory, the
 * per-group configurations and the Optional service choices. Configuration flows from the one
 * PrimesConfigurations through the per-group providers into the service implementations. The
 * optional-service factories pick which services are exposed, and both the service set and
 * ConfiguredPrimesApi feed PrimesApiImpl.
 */
package com.google.android.libraries.performance.primes;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.libraries.performance.primes.flags.FlagSuppliers;
import com.google.android.libraries.performance.primes.metrics.battery.BatteryConfigurations;
import com.google.android.libraries.performance.primes.metrics.battery.BatteryMetricService;
import com.google.android.libraries.performance.primes.metrics.battery.BatteryMetricServiceImpl;
import com.google.android.libraries.performance.primes.metrics.battery.PrimesBatteryDaggerModule_BatteryServiceFactory;
import com.google.android.libraries.performance.primes.metrics.battery.PrimesBatteryDaggerModule_BatteryServiceOptionalFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.metrics.cpuprofiling.CpuProfilingConfigurations;
import com.google.android.libraries.performance.primes.metrics.cpuprofiling.CpuProfilingService;
import com.google.android.libraries.performance.primes.metrics.cpuprofiling.PrimesCpuProfilingDaggerModule_CpuProfilingServiceFactory;
import com.google.android.libraries.performance.primes.metrics.cpuprofiling.PrimesCpuProfilingDaggerModule_ProvideCpuProfilingConfigurationsFactory;
import com.google.android.libraries.performance.primes.metrics.crash.CrashConfigurations;
import com.google.android.libraries.performance.primes.metrics.crash.CrashMetricService;
import com.google.android.libraries.performance.primes.metrics.crash.CrashMetricServiceImpl;
import com.google.android.libraries.performance.primes.metrics.crash.PrimesCrashDaggerModule;
import com.google.android.libraries.performance.primes.metrics.jank.FrameMetricServiceImpl;
import com.google.android.libraries.performance.primes.metrics.jank.FrameTimeHistogramFactory;
import com.google.android.libraries.performance.primes.metrics.jank.JankConfigurations;
import com.google.android.libraries.performance.primes.metrics.jank.JankMetricService;
import com.google.android.libraries.performance.primes.metrics.jank.PrimesJankDaggerModule_JankServiceOptionalFactory;
import com.google.android.libraries.performance.primes.metrics.jank.PrimesJankDaggerModule_JankServicesFactory;
import com.google.android.libraries.performance.primes.metrics.jank.TimeAnimatorJankMetricServiceImpl;
import com.google.android.libraries.performance.primes.metrics.jank.TimeAnimatorJankMetricServiceImpl_Factory;
import com.google.android.libraries.performance.primes.metrics.memory.MemoryConfigurations;
import com.google.android.libraries.performance.primes.metrics.memory.MemoryMetricService;
import com.google.android.libraries.performance.primes.metrics.memory.MemoryMetricServiceImpl;
import com.google.android.libraries.performance.primes.metrics.network.NetworkConfigurations;
import com.google.android.libraries.performance.primes.metrics.network.NetworkMetricCollector;
import com.google.android.libraries.performance.primes.metrics.network.NetworkMetricService;
import com.google.android.libraries.performance.primes.metrics.network.NetworkMetricServiceImpl;
import com.google.android.libraries.performance.primes.metrics.network.NetworkMetricServiceImpl_Factory;
import com.google.android.libraries.performance.primes.metrics.network.PrimesNetworkDaggerModule_NetworkSamplingStrategyFactory;
import com.google.android.libraries.performance.primes.metrics.network.PrimesNetworkDaggerModule_NetworkServiceFactory;
import com.google.android.libraries.performance.primes.metrics.network.PrimesNetworkDaggerModule_NetworkServiceOptionalFactory;
import com.google.android.libraries.performance.primes.metrics.storage.PrimesStorageDaggerModule_StorageMetricServiceFactory;
import com.google.android.libraries.performance.primes.metrics.storage.PrimesStorageDaggerModule_StorageMetricServiceOptionalFactory;
import com.google.android.libraries.performance.primes.metrics.storage.PrimesStorageDaggerModule_StorageSamplingStrategyFactory;
import com.google.android.libraries.performance.primes.metrics.storage.StorageConfigurations;
import com.google.android.libraries.performance.primes.metrics.storage.StorageMetricService;
import com.google.android.libraries.performance.primes.metrics.storage.StorageMetricServiceImpl;
import com.google.android.libraries.performance.primes.metrics.strictmode.PrimesStrictModeDaggerModule_StrictModeServiceFactory;
import com.google.android.libraries.performance.primes.metrics.strictmode.StrictModeService;
import com.google.android.libraries.performance.primes.metrics.strictmode.StrictModeService_Factory;
import com.google.android.libraries.performance.primes.metrics.timer.PrimesTimerDaggerModule_EarlyTimersFactory;
import com.google.android.libraries.performance.primes.metrics.timer.PrimesTimerDaggerModule_MetricServiceFactory;
import com.google.android.libraries.performance.primes.metrics.timer.PrimesTimerDaggerModule_ProvideTimerMetricServiceRestrictedFactory;
import com.google.android.libraries.performance.primes.metrics.timer.PrimesTimerDaggerModule_TimerSamplingStrategyFactory;
import com.google.android.libraries.performance.primes.metrics.timer.PrimesTimerDaggerModule_TimerServiceFactory;
import com.google.android.libraries.performance.primes.metrics.timer.TimerConfigurations;
import com.google.android.libraries.performance.primes.metrics.timer.TimerEvent;
import com.google.android.libraries.performance.primes.metrics.timer.TimerMetricService;
import com.google.android.libraries.performance.primes.metrics.timer.TimerMetricServiceImpl;
import com.google.android.libraries.performance.primes.metrics.timer.TimerMetricServiceRestricted;
import com.google.android.libraries.performance.primes.metrics.timer.TimerMetricServiceWithTracingImpl;
import com.google.android.libraries.performance.primes.metrics.trace.PrimesTraceDaggerModule;
import com.google.android.libraries.performance.primes.metrics.trace.TraceMetricService;
import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;
import com.google.common.base.Optional;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

/**
 * The InternalComponent, written by hand as dagger-compiler would generate it from
 * InternalModule, the modules it includes and SuppliedModule: the @Singleton bindings are held
 * once per component, every other binding is made anew on each request. Where two bindings share
 * an unqualified type (the sampling parameters, the sampling strategy), each metric service gets
 * its own, from its own flag.
 */
final class DaggerInternalComponent implements InternalComponent {
  /**
   * Read by lambdas and method references built in initialize, so both fields are assigned before
   * initialize runs.
   */
  private final Application application;
  private final FlagSuppliers flagSuppliers;

  /**
   * Every provider is assigned once in initialize and never changed afterwards. They are not final
   * because a method, not the constructor body, assigns them.
   */
  private Provider<PrimesConfigurations> primesConfigurationsProvider;
  private Provider<Shutdown> shutdownProvider;
  private Provider<PrimesThreadsConfigurations> threadsConfigurationsProvider;
  private Provider<ListeningScheduledExecutorService> executorServiceProvider;
  private Provider<MetricTransmitter> metricTransmitterProvider;
  private Provider<MetricStamper> metricStamperProvider;
  private Provider<MetricRecorderFactory> metricRecorderFactoryProvider;
  private Provider<AppLifecycleMonitor> appLifecycleMonitorProvider;
  private Provider<MemoryConfigurations> memoryConfigurationsProvider;
  private Provider<TimerConfigurations> timerConfigurationsProvider;
  private Provider<CrashConfigurations> crashConfigurationsProvider;
  private Provider<NetworkConfigurations> networkConfigurationsProvider;
  private Provider<StorageConfigurations> storageConfigurationsProvider;
  private Provider<JankConfigurations> jankConfigurationsProvider;
  private Provider<BatteryConfigurations> batteryConfigurationsProvider;
  private Provider<PrimesExperimentalConfigurations> experimentalConfigurationsProvider;
  private Provider<MemoryMetricServiceImpl> memoryMetricServiceImplProvider;
  private Provider<Optional<TraceMetricService>> traceMetricServiceOptionalProvider;
  private Provider<Optional<ConcurrentHashMap<String, TimerEvent>>> earlyTimersProvider;
  private Provider<SamplingStrategy> timerSamplingStrategyProvider;
  private Provider<TimerMetricServiceImpl> timerMetricServiceImplProvider;
  private Provider<TimerMetricServiceWithTracingImpl> timerMetricServiceWithTracingImplProvider;
  private Provider<Optional<TimerMetricService>> timerMetricServiceOptionalProvider;
  private Provider<Optional<TimerMetricServiceRestricted>> timerMetricServiceRestrictedProvider;
  private Provider<CrashMetricServiceImpl> crashMetricServiceImplProvider;
  private Provider<Optional<CrashMetricService>> crashMetricServiceOptionalProvider;
  private Provider<BatteryMetricServiceImpl> batteryMetricServiceImplProvider;
  private Provider<Optional<BatteryMetricService>> batteryMetricServiceOptionalProvider;
  private Provider<NetworkMetricCollector> networkMetricCollectorProvider;
  private Provider<SamplingStrategy> networkSamplingStrategyProvider;
  private Provider<NetworkMetricServiceImpl> networkMetricServiceImplProvider;
  private Provider<Optional<NetworkMetricService>> networkMetricServiceOptionalProvider;
  private Provider<SamplingStrategy> storageSamplingStrategyProvider;
  private Provider<StorageMetricServiceImpl> storageMetricServiceImplProvider;
  private Provider<Optional<StorageMetricService>> storageMetricServiceOptionalProvider;
  private Provider<TimeAnimatorJankMetricServiceImpl> timeAnimatorJankMetricServiceImplProvider;
  private Provider<FrameMetricServiceImpl> frameMetricServiceImplProvider;
  private Provider<Optional<JankMetricService>> jankMetricServiceOptionalProvider;
  private Provider<StrictModeService> strictModeServiceProvider;
  private Provider<CpuProfilingConfigurations> cpuProfilingConfigurationsProvider;
  private Provider<CpuProfilingService> cpuProfilingServiceProvider;
  private Provider<Set<MetricService>> setOfMetricServiceProvider;
  private Provider<ConfiguredPrimesApi> configuredPrimesApiProvider;
  private Provider<PrimesApiImpl> primesApiImplProvider;

  private DaggerInternalComponent(
      Application application,
      Supplier<SharedPreferences> sharedPreferencesSupplier,
      PrimesThreadsConfigurations threadsConfigurations,
      Supplier<Shutdown> shutdownSupplier,
      FlagSuppliers flagSuppliers,
      Supplier<PrimesConfigurations> primesConfigurationsSupplier) {
    this.application = application;
    this.flagSuppliers = flagSuppliers;
    // Must follow the two assignments above: initialize creates flagSuppliers::… method
    // references, which evaluate flagSuppliers at once and would throw NullPointerException if it
    // were still null.
    initialize(threadsConfigurations, shutdownSupplier, primesConfigurationsSupplier);
  }

  static InternalComponent.Builder builder() {
    // The Builder refuses to build until every input has been set.
    return new Builder();
  }

  private static <T> Provider<T> singleton(Provider<T> provider) {
    // DoubleCheck keeps the first result under a lock, so each wrapped binding is built at most
    // once per component, even when several threads ask.
    return DoubleCheck.provider(provider);
  }

  private void initialize(
      PrimesThreadsConfigurations threadsConfigurations,
      Supplier<Shutdown> shutdownSupplier,
      Supplier<PrimesConfigurations> primesConfigurationsSupplier) {
    // The root binding: every per-group configuration provider below reads through this one
    // memoized PrimesConfigurations.
    primesConfigurationsProvider =
        singleton(
            () -> SuppliedModule.providePrimesConfigurations(primesConfigurationsSupplier));
    // Fetched once from its supplier and shared, so every service and the api see the same
    // shutdown state.
    shutdownProvider = singleton(() -> InternalModule.provideShutdown(shutdownSupplier));
    threadsConfigurationsProvider =
        singleton(() -> InternalModule.provideThreadConfigurations(threadsConfigurations));
    // Memoized, so every service that asks receives the same executor.
    executorServiceProvider = singleton(SuppliedModule::provideExecutorService);
    // Not memoized: each get() calls provideMetricTransmitter again on the shared configurations.
    metricTransmitterProvider =
        () -> InternalModule.provideMetricTransmitter(primesConfigurationsProvider.get());
    // Built once, from the global configurations of the shared PrimesConfigurations as read on
    // that first get().
    metricStamperProvider =
        singleton(
            () ->
                InternalModule.provideMetricStamper(
                    application,
                    InternalModule.provideGlobalConfigurations(
                        primesConfigurationsProvider.get())));
    // A new MetricRecorderFactory on each get(). It receives the transmitter as a provider, so the
    // transmitter is resolved only when the factory asks for it; the stamper and shutdown are
    // passed as instances.
    metricRecorderFactoryProvider =
        () ->
            new MetricRecorderFactory(
                metricStamperProvider.get(), metricTransmitterProvider, shutdownProvider.get());
    // Not memoized by this component; each get() calls provideAppLifecycleMonitor again.
    appLifecycleMonitorProvider = () -> InternalModule.provideAppLifecycleMonitor(application);
    // The per-group providers are not memoized, but each only extracts its group from the memoized
    // PrimesConfigurations. Services receive these providers rather than values, so they read
    // their group when they need it.
    memoryConfigurationsProvider =
        () -> InternalModule.provideMemoryConfigurations(primesConfigurationsProvider.get());
    timerConfigurationsProvider =
        () -> InternalModule.provideTimerConfigurations(primesConfigurationsProvider.get());
    crashConfigurationsProvider =
        () -> InternalModule.provideCrashConfigurations(primesConfigurationsProvider.get());
    networkConfigurationsProvider =
        () -> InternalModule.provideNetworkConfigurations(primesConfigurationsProvider.get());
    storageConfigurationsProvider =
        () -> InternalModule.providePackageConfigurations(primesConfigurationsProvider.get());
    jankConfigurationsProvider =
        () -> InternalModule.provideJankConfigurations(primesConfigurationsProvider.get());
    batteryConfigurationsProvider =
        () -> InternalModule.provideBatteryConfigurations(primesConfigurationsProvider.get());
    experimentalConfigurationsProvider =
        () -> InternalModule.provideExperimentalConfigurations(primesConfigurationsProvider.get());

    // Built once. It receives its configurations as a provider, but the recorder factory, the
    // executor and the lifecycle monitor as instances fetched at that moment.
    memoryMetricServiceImplProvider =
        singleton(
            () ->
                new MemoryMetricServiceImpl(
                    metricRecorderFactoryProvider.get(),
                    application,
                    executorServiceProvider.get(),
                    memoryConfigurationsProvider,
                    appLifecycleMonitorProvider.get()));
    // A static method reference that is not memoized, so each get() calls traceMetricService
    // again.
    traceMetricServiceOptionalProvider = PrimesTraceDaggerModule::traceMetricService;

    // Memoized, so both timer implementations below receive the same early-timer map.
    earlyTimersProvider =
        singleton(PrimesTimerDaggerModule_EarlyTimersFactory.create(threadsConfigurationsProvider));
    // Timer, network and storage each build their own SamplingStrategy from their own flag
    // supplier. They share one type, so only these separate fields keep the three apart.
    timerSamplingStrategyProvider =
        singleton(
            PrimesTimerDaggerModule_TimerSamplingStrategyFactory.create(
                flagSuppliers::timerSamplingParameters));
    // Both timer implementations get identical inputs. The two factories below receive both
    // implementations, together with the trace service and shutdown, and make the choice between
    // them.
    timerMetricServiceImplProvider =
        singleton(
            () ->
                new TimerMetricServiceImpl(
                    metricRecorderFactoryProvider.get(),
                    executorServiceProvider.get(),
                    timerConfigurationsProvider,
                    timerSamplingStrategyProvider,
                    earlyTimersProvider.get()));
    timerMetricServiceWithTracingImplProvider =
        singleton(
            () ->
                new TimerMetricServiceWithTracingImpl(
                    metricRecorderFactoryProvider.get(),
                    executorServiceProvider.get(),
                    timerConfigurationsProvider,
                    timerSamplingStrategyProvider,
                    earlyTimersProvider.get()));
    // Not wrapped in singleton(), so the choice is asked for again on each get();
    // ConfiguredPrimesApi makes that request on every timer call.
    timerMetricServiceOptionalProvider =
        PrimesTimerDaggerModule_MetricServiceFactory.create(
            traceMetricServiceOptionalProvider,
            timerMetricServiceWithTracingImplProvider,
            timerMetricServiceImplProvider,
            shutdownProvider);
    // Takes the same four inputs as the binding above but gives the restricted interface used for
    // recordDuration.
    timerMetricServiceRestrictedProvider =
        PrimesTimerDaggerModule_ProvideTimerMetricServiceRestrictedFactory.create(
            traceMetricServiceOptionalProvider,
            timerMetricServiceWithTracingImplProvider,
            timerMetricServiceImplProvider,
            shutdownProvider);

    // Receives its configurations as a provider, and shutdown as the instance current when it is
    // first built.
    crashMetricServiceImplProvider =
        singleton(
            () ->
                new CrashMetricServiceImpl(
                    metricRecorderFactoryProvider.get(),
                    executorServiceProvider.get(),
                    crashConfigurationsProvider,
                    shutdownProvider.get()));
    // The impl is passed as a provider, so whether it is built is left to crashServiceOptional.
    // Shutdown and crash configurations are fetched anew on each get().
    crashMetricServiceOptionalProvider =
        () ->
            PrimesCrashDaggerModule.crashServiceOptional(
                crashMetricServiceImplProvider,
                shutdownProvider.get(),
                crashConfigurationsProvider.get());

    // Shares the lifecycle monitor kind of input with the memory service; both take it as an
    // instance on first build.
    batteryMetricServiceImplProvider =
        singleton(
            () ->
                new BatteryMetricServiceImpl(
                    metricRecorderFactoryProvider.get(),
                    executorServiceProvider.get(),
                    batteryConfigurationsProvider,
                    appLifecycleMonitorProvider.get()));
    // batteryMetricServiceImplProvider::get binds the provider object now, so this line must
    // follow its assignment above, or creating the reference throws NullPointerException. The same
    // holds for the network, storage and memory method references below.
    batteryMetricServiceOptionalProvider =
        PrimesBatteryDaggerModule_BatteryServiceOptionalFactory.create(
            batteryMetricServiceImplProvider::get, shutdownProvider);

    // One collector, made with its no-argument constructor and shared by every get().
    networkMetricCollectorProvider = singleton(NetworkMetricCollector::new);
    networkSamplingStrategyProvider =
        singleton(
            PrimesNetworkDaggerModule_NetworkSamplingStrategyFactory.create(
                flagSuppliers::networkSamplingParameters));
    // () -> application adapts the instance to the Provider the factory expects; the other inputs
    // are passed as providers and resolved by the factory.
    networkMetricServiceImplProvider =
        singleton(
            NetworkMetricServiceImpl_Factory.create(
                metricRecorderFactoryProvider,
                () -> application,
                executorServiceProvider,
                networkConfigurationsProvider,
                networkMetricCollectorProvider,
                networkSamplingStrategyProvider));
    // The network choice sees the memoized impl and shutdown, and is asked again on each get().
    networkMetricServiceOptionalProvider =
        PrimesNetworkDaggerModule_NetworkServiceOptionalFactory.create(
            networkMetricServiceImplProvider::get, shutdownProvider);

    // The storage sampling strategy comes from its own flag supplier and is kept once, like the
    // timer and network strategies.
    storageSamplingStrategyProvider =
        singleton(
            PrimesStorageDaggerModule_StorageSamplingStrategyFactory.create(
                flagSuppliers::storageSamplingParameters));
    // Receives its configurations and sampling strategy as providers, so both are read only when
    // the service asks.
    storageMetricServiceImplProvider =
        singleton(
            () ->
                new StorageMetricServiceImpl(
                    metricRecorderFactoryProvider.get(),
                    application,
                    executorServiceProvider.get(),
                    storageConfigurationsProvider,
                    storageSamplingStrategyProvider));
    // The method reference hands the memoized impl over as a plain Provider.
    storageMetricServiceOptionalProvider =
        PrimesStorageDaggerModule_StorageMetricServiceOptionalFactory.create(
            storageMetricServiceImplProvider::get);

    // Two jank implementations are memoized independently; building one does not build the other.
    timeAnimatorJankMetricServiceImplProvider =
        singleton(
            TimeAnimatorJankMetricServiceImpl_Factory.create(
                metricRecorderFactoryProvider,
                () -> application,
                executorServiceProvider,
                jankConfigurationsProvider));
    frameMetricServiceImplProvider =
        singleton(
            () ->
                new FrameMetricServiceImpl(
                    metricRecorderFactoryProvider.get(),
                    application,
                    executorServiceProvider.get(),
                    jankConfigurationsProvider,
                    new FrameTimeHistogramFactory()));
    // Both jank implementations are passed, with shutdown and the jank configurations, for the
    // factory to choose between.
    jankMetricServiceOptionalProvider =
        PrimesJankDaggerModule_JankServiceOptionalFactory.create(
            timeAnimatorJankMetricServiceImplProvider,
            frameMetricServiceImplProvider,
            shutdownProvider,
            jankConfigurationsProvider);

    // Memoized, and added to the set below only through a factory that also receives the
    // experimental configurations.
    strictModeServiceProvider =
        singleton(
            StrictModeService_Factory.create(
                metricRecorderFactoryProvider, executorServiceProvider, shutdownProvider));
    // CPU profiling configurations are derived from the experimental configurations on each get().
    cpuProfilingConfigurationsProvider =
        PrimesCpuProfilingDaggerModule_ProvideCpuProfilingConfigurationsFactory.create(
            experimentalConfigurationsProvider);
    // Receives its configurations as a provider, so the experimental setting is read when the
    // service asks, not when it is built.
    cpuProfilingServiceProvider =
        singleton(
            () ->
                new CpuProfilingService(
                    metricRecorderFactoryProvider.get(),
                    application,
                    executorServiceProvider.get(),
                    cpuProfilingConfigurationsProvider));

    // The sizes 0 and 9 match no single-value providers and the nine addCollectionProvider calls
    // below; adding a contribution means raising the second number. Each get() of the set asks
    // every contribution again.
    setOfMetricServiceProvider =
        SetFactory.<MetricService>builder(0, 9)
            .addCollectionProvider(
                () -> ImmutableSet.<MetricService>of(memoryMetricServiceImplProvider.get()))
            .addCollectionProvider(
                PrimesTimerDaggerModule_TimerServiceFactory.create(
                    timerMetricServiceOptionalProvider,
                    traceMetricServiceOptionalProvider,
                    timerMetricServiceImplProvider,
                    timerMetricServiceWithTracingImplProvider))
            .addCollectionProvider(
                () ->
                    PrimesCrashDaggerModule.crashService(
                        crashMetricServiceImplProvider, crashMetricServiceOptionalProvider.get()))
            .addCollectionProvider(
                PrimesBatteryDaggerModule_BatteryServiceFactory.create(
                    batteryMetricServiceImplProvider, batteryMetricServiceOptionalProvider))
            .addCollectionProvider(
                PrimesNetworkDaggerModule_NetworkServiceFactory.create(
                    networkMetricServiceImplProvider, networkMetricServiceOptionalProvider))
            .addCollectionProvider(
                PrimesStorageDaggerModule_StorageMetricServiceFactory.create(
                    storageMetricServiceImplProvider, storageMetricServiceOptionalProvider))
            .addCollectionProvider(
                PrimesJankDaggerModule_JankServicesFactory.create(
                    timeAnimatorJankMetricServiceImplProvider,
                    frameMetricServiceImplProvider,
                    jankConfigurationsProvider))
            .addCollectionProvider(
                PrimesStrictModeDaggerModule_StrictModeServiceFactory.create(
                    experimentalConfigurationsProvider, strictModeServiceProvider))
            .addCollectionProvider(
                PrimesCpuProfilingDaggerModule_CpuProfilingServiceFactory.create(
                    cpuProfilingServiceProvider))
            .build();

    // Receives the Optional providers, not services, so ConfiguredPrimesApi remakes each choice
    // per call. Memory goes in as a method reference to its memoized impl.
    configuredPrimesApiProvider =
        ConfiguredPrimesApi_Factory.create(
            metricTransmitterProvider,
            primesConfigurationsProvider,
            shutdownProvider,
            executorServiceProvider,
            batteryMetricServiceOptionalProvider,
            crashMetricServiceOptionalProvider,
            jankMetricServiceOptionalProvider,
            memoryMetricServiceImplProvider::get,
            networkMetricServiceOptionalProvider,
            storageMetricServiceOptionalProvider,
            timerMetricServiceOptionalProvider,
            traceMetricServiceOptionalProvider,
            timerMetricServiceRestrictedProvider);
    // The only binding getPrimes() reaches. It is memoized, so the PrimesApiImpl and the Shutdown
    // it is given stay fixed for the component's life.
    primesApiImplProvider =
        singleton(
            () ->
                new PrimesApiImpl(
                    configuredPrimesApiProvider,
                    setOfMetricServiceProvider,
                    metricRecorderFactoryProvider,
                    executorServiceProvider,
                    shutdownProvider.get()));
  }

  @Override
  public Primes getPrimes() {
    // The api is passed on as its provider; this method itself makes no get() call on it.
    return InternalModule.providePrimes(InternalModule.providePrimesApi(primesApiImplProvider));
  }

  /**
   * Each setter rejects null at once through checkNotNull; calling a setter twice keeps the last
   * value.
   */
  private static final class Builder implements InternalComponent.Builder {
    private Application application;
    private Supplier<SharedPreferences> sharedPreferencesSupplier;
    private PrimesThreadsConfigurations threadsConfigurations;
    private Supplier<Shutdown> shutdownSupplier;
    private FlagSuppliers flagSuppliers;
    private Supplier<PrimesConfigurations> primesConfigurationsSupplier;

    @Override
    public Builder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder setSharedPreferencesSupplier(
        Supplier<SharedPreferences> sharedPreferencesSupplier) {
      this.sharedPreferencesSupplier = Preconditions.checkNotNull(sharedPreferencesSupplier);
      return this;
    }

    @Override
    public Builder setThreadsConfigurations(PrimesThreadsConfigurations threadsConfigurations) {
      this.threadsConfigurations = Preconditions.checkNotNull(threadsConfigurations);
      return this;
    }

    @Override
    public Builder setShutdownSupplier(Supplier<Shutdown> shutdownSupplier) {
      this.shutdownSupplier = Preconditions.checkNotNull(shutdownSupplier);
      return this;
    }

    @Override
    public Builder setFlagSuppliers(FlagSuppliers flagSuppliers) {
      this.flagSuppliers = Preconditions.checkNotNull(flagSuppliers);
      return this;
    }

    @Override
    public Builder setPrimesConfigurationsSupplier(
        Supplier<PrimesConfigurations> primesConfigurationsSupplier) {
      this.primesConfigurationsSupplier = Preconditions.checkNotNull(primesConfigurationsSupplier);
      return this;
    }

    @Override
    public InternalComponent build() {
      // A missing input fails here with an IllegalStateException naming its type, before any
      // provider is wired. The three Supplier inputs all report Supplier, so the message alone
      // does not say which one is missing.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(sharedPreferencesSupplier, Supplier.class);
      Preconditions.checkBuilderRequirement(
          threadsConfigurations, PrimesThreadsConfigurations.class);
      Preconditions.checkBuilderRequirement(shutdownSupplier, Supplier.class);
      Preconditions.checkBuilderRequirement(flagSuppliers, FlagSuppliers.class);
      Preconditions.checkBuilderRequirement(primesConfigurationsSupplier, Supplier.class);
      // The constructor wires the providers; values wrapped by singleton() are made only on their
      // first get().
      return new DaggerInternalComponent(
          application,
          sharedPreferencesSupplier,
          threadsConfigurations,
          shutdownSupplier,
          flagSuppliers,
          primesConfigurationsSupplier);
    }
  }
}
