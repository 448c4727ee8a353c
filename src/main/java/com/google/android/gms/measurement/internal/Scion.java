/*
 * Holds one process's measurement components, built in a fixed order through a ScionFactory. The
 * constructor builds the components that need no storage on the calling thread. It then queues a
 * high-priority worker task that creates the local database, identity and service client and
 * starts measurement; until that task runs, their getters throw. getInstance keeps one instance
 * per application context with double-checked locking on a volatile field. getCollectionStateCode
 * decides on the worker whether collection is on, checking its sources in a fixed order.
 */
package com.google.android.gms.measurement.internal;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.api.internal.InitializationParams;

/**
 * Measurement in one process: builds its components through a {@link ScionFactory}, initializes
 * them (those that need storage on the worker thread), and answers whether collection is on.
 */
public class Scion implements ScionComponents {
  /**
   * Volatile so that the first, unlocked check in getInstance sees a fully built Scion that
   * another thread published.
   */
  private static volatile Scion instance;

  private final Context context;
  private final String customAppId;
  private final String customAppIdOrigin;
  private final String customLogTag;
  private final boolean usingLocalDynamite;
  private final long instantiationTime;
  private final Clock clock;
  private final BaseUtils baseUtils;
  private final Config config;
  private final PersistedConfig persistedConfig;
  private final Monitor monitor;
  private final Scheduler scheduler;
  private final Utils utils;
  private final LogFormatUtils logFormatUtils;
  private final EnvironmentInfo environmentInfo;
  private final ScionNetwork scionNetwork;
  private final ScreenService screenService;
  private final SessionController sessionController;
  private final AdExposureReporter adExposureReporter;
  private final PlayInstallReferrerReporter playInstallReferrerReporter;
  private final ScionFrontend frontend;
  /**
   * Assigned only in initializeOnWorker, so these stay null until that worker task runs, and their
   * getters throw until then.
   */
  private LocalDatabase localDatabase;
  private Identity identity;
  private ServiceClient serviceClient;

  /** Null until set by the init parameters or the app; null counts as enabled. */
  private Boolean defaultDataCollectionEnabled;
  /** Whether the default above came from the init parameters rather than the app's call. */
  private boolean defaultFromInitParams;
  /**
   * Volatile, so a write from any thread is seen by the next state check; it starts true, so it
   * keeps collection on until it is set false.
   */
  private volatile boolean enabledFromStorageConsentOldService = true;
  /**
   * registerComponent raises this count, and the components raise and lower initializedComponents;
   * the two are compared once worker setup ends.
   */
  private int componentsCount;
  private int initializedComponents;

  Scion(ScionFactory factory) {
    Preconditions.checkNotNull(factory);
    context = factory.context;
    customAppId = factory.customAppId;
    customAppIdOrigin = factory.customAppIdOrigin;
    customLogTag = factory.customLogTag;
    usingLocalDynamite = factory.usingLocalDynamite;
    defaultDataCollectionEnabled = factory.defaultDataCollectionEnabled;
    // A non-null default at this point came from the init parameters, which getCollectionStateCode
    // reports as 5 rather than 7 when it is false.
    defaultFromInitParams = defaultDataCollectionEnabled != null;

    clock = factory.createClock(this);
    // A timestamp supplied by the caller wins; the clock is read only when it is null.
    instantiationTime =
        factory.instantiationTimestamp != null
            ? factory.instantiationTimestamp
            : clock.currentTimeMillis();
    baseUtils = factory.createBaseUtils(context);
    config = factory.createConfig(this);
    persistedConfig = factory.createPersistedConfig(this);
    // Each component is initialized right after it is created and before the next is built; a
    // component built earlier that reached getMonitor would throw, since monitor is still null
    // then.
    persistedConfig.initialize();
    monitor = factory.createMonitor(this);
    monitor.initialize();
    utils = factory.createUtils(this);
    utils.initialize();
    logFormatUtils = factory.createLogFormatUtils(this);
    environmentInfo = factory.createEnvironmentInfo(this);
    environmentInfo.initialize();
    scionNetwork = factory.createScionNetwork(this);
    scionNetwork.initialize();
    screenService = factory.createScreenService(this);
    screenService.initialize();
    sessionController = factory.createSessionController(this);
    sessionController.initialize();
    adExposureReporter = factory.createAdExposureReporter(this);
    adExposureReporter.initialize();
    playInstallReferrerReporter = factory.createPlayInstallReferrerReporter(this);
    scheduler = factory.createScheduler(this);
    scheduler.initialize();
    frontend = factory.createFrontend(this);
    frontend.initialize();

    // Only an Application can take activity lifecycle callbacks, so other application contexts
    // skip the listener.
    if (context.getApplicationContext() instanceof Application) {
      frontend.setActivityLifecycleListener(true);
    }
    // High priority, so that no call queued with high priority (a consent withdrawal) runs before
    // the components it needs exist.
    scheduler.runOnWorkerWithHighPriority(() -> {
      initializeOnWorker(factory);
      start();
    });
  }

  /** The app's Scion, created with default parameters on the first call. */
  public static Scion getInstance(Context context) {
    return getInstance(context, null, null);
  }

  /**
   * The app's Scion, created with the given parameters on the first call for the app's context
   * (one in a process, where the application context does not change). A later call with
   * parameters that carry the default data collection setting applies that setting.
   */
  public static Scion getInstance(
      Context context, InitializationParams initializationParams, Long instantiationTimestamp) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(context.getApplicationContext());
    // A different application context replaces the instance; the test repeats under the lock so
    // that two racing threads create only one Scion.
    if (instance == null || instance.context != context.getApplicationContext()) {
      synchronized (Scion.class) {
        if (instance == null || instance.context != context.getApplicationContext()) {
          instance =
              new ScionFactory(context, initializationParams, instantiationTimestamp).createScion();
        }
      }
    } else if (initializationParams != null
        && initializationParams.extraParameters != null
        && initializationParams.extraParameters.containsKey("dataCollectionDefaultEnabled")) {
      instance.getFrontend().setDefaultDataCollectionEnabled(
          initializationParams.extraParameters.getBoolean("dataCollectionDefaultEnabled"));
    }
    return instance;
  }

  private void initializeOnWorker(ScionFactory factory) {
    // Throws when called off the worker, so the storage components are only ever created on that
    // thread.
    scheduler.checkOnWorkerThread();
    persistedConfig.initializeOnWorker();
    localDatabase = factory.createLocalDatabase(this);
    localDatabase.initialize();
    identity = factory.createIdentity(this);
    identity.initializeOnWorker();
    serviceClient = factory.createServiceClient(this);
    serviceClient.initialize();

    monitor.info().log("App measurement initialized, version", Config.FIREBASE_ANALYTICS_SDK_VERSION);
    monitor.info().log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
    // A mismatch is only logged; start still runs afterwards.
    if (componentsCount != initializedComponents) {
      monitor.error().log(
          "Not all components initialized", componentsCount, initializedComponents);
    }
  }

  /** Launches measurement for the app when it is enabled and has an app id. */
  private void start() {
    scheduler.checkOnWorkerThread();
    // Both ids empty stops start before the enabled check, so appLaunch never runs.
    if (TextUtils.isEmpty(identity.getGmpAppId()) && TextUtils.isEmpty(identity.getAdMobAppId())) {
      monitor.error().log("App measurement disabled due to missing app id. Add google_app_id to the app's string resources");
      return;
    }
    if (isEnabled()) {
      frontend.appLaunch();
    } else {
      monitor.info().log("App measurement is not enabled");
    }
  }

  void registerComponent(ScionBase component) {
    componentsCount++;
  }

  void incrementInitializedComponents() {
    initializedComponents++;
  }

  void decrementInitializedComponents() {
    initializedComponents--;
  }

  /** Zero when collection is on; else the reason it is off, as Identity logs it. */
  int getCollectionStateCode() {
    // Sources are checked in a fixed order, and the first to decide wins: deactivation in config
    // gives 1, a false storage consent flag gives 8, a value saved through the API gives 0 or 3,
    // the manifest setting gives 0 or 4, a false default gives 5 or 7, and explicit disabling in
    // config gives 6. For example, a saved true with a manifest false gives 0, since the saved
    // value is checked first.
    scheduler.checkOnWorkerThread();
    if (config.isCollectionDeactivated()) {
      return 1;
    }
    if (!enabledFromStorageConsentOldService) {
      return 8;
    }
    Boolean enabledFromApi = persistedConfig.isMeasurementEnabledInSharedPrefs();
    if (enabledFromApi != null) {
      return enabledFromApi ? 0 : 3;
    }
    Boolean enabledInManifest = config.getCollectionEnabledState();
    if (enabledInManifest != null) {
      return enabledInManifest ? 0 : 4;
    }
    // A null default counts as on and falls through; only an explicit false decides here.
    if (defaultDataCollectionEnabled != null && !defaultDataCollectionEnabled) {
      return defaultFromInitParams ? 5 : 7;
    }
    if (config.isMeasurementExplicitlyDisabled()) {
      return 6;
    }
    return 0;
  }

  boolean isEnabled() {
    return getCollectionStateCode() == 0;
  }

  /** Events and properties can be handed on when the app has an app id to send them for. */
  boolean isUploadingPossible() {
    scheduler.checkOnWorkerThread();
    // On the package side no app id is needed; elsewhere at least one of the two ids must be
    // non-empty.
    return baseUtils.isPackageSide()
        || !TextUtils.isEmpty(identity.getGmpAppId())
        || !TextUtils.isEmpty(identity.getAdMobAppId());
  }

  boolean isDefaultDataCollectionEnabled() {
    // Never set, that is null, counts as enabled.
    return defaultDataCollectionEnabled == null || defaultDataCollectionEnabled;
  }

  void setDefaultDataCollectionEnabled(boolean enabled) {
    defaultDataCollectionEnabled = enabled;
    // Any call here counts as the app's own, so a false default now reports 7 instead of 5.
    defaultFromInitParams = false;
  }

  boolean isEnabledFromStorageConsentOldService() {
    return enabledFromStorageConsentOldService;
  }

  void setEnabledFromStorageConsentOldService(boolean enabled) {
    enabledFromStorageConsentOldService = enabled;
  }

  /** Deferred deep links are fetched over the network by the service, which this client lacks. */
  void retrieveDeferredDeepLink() {
    scheduler.checkOnWorkerThread();
    monitor.debug().log("Network is not available for Deferred Deep Link request. Skipping");
  }

  boolean isRunningInTestEnvironment() {
    return false;
  }

  boolean isUsingLocalDynamite() {
    return usingLocalDynamite;
  }

  String getCustomAppId() {
    return customAppId;
  }

  String getCustomAppIdOrigin() {
    return customAppIdOrigin;
  }

  String getCustomLogTag() {
    return customLogTag;
  }

  long getInstantiationTime() {
    return instantiationTime;
  }

  void checkOnWorkerThread() {
    getScheduler().checkOnWorkerThread();
  }

  void checkOnClientSide() {
    // Throws whenever BaseUtils reports the package side; checkOnPackageSide below is its mirror.
    if (baseUtils.isPackageSide()) {
      throw new IllegalStateException("Unexpected call on package side");
    }
  }

  void checkOnPackageSide() {
    if (!baseUtils.isPackageSide()) {
      throw new IllegalStateException("Unexpected call on client side");
    }
  }

  /**
   * Guards the getters, so a component that has not been created yet makes the call throw instead
   * of returning null.
   */
  private static <T> T checkComponent(T component) {
    if (component == null) {
      throw new IllegalStateException("Component not created");
    }
    return component;
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public Clock getClock() {
    return clock;
  }

  @Override
  public BaseUtils getBaseUtils() {
    return baseUtils;
  }

  @Override
  public Config getConfig() {
    return config;
  }

  @Override
  public PersistedConfig getPersistedConfig() {
    return persistedConfig;
  }

  @Override
  public Monitor getMonitor() {
    return checkComponent(monitor);
  }

  /**
   * Unlike getMonitor, answers null instead of throwing while the monitor is missing or not yet
   * initialized.
   */
  Monitor getMonitorIfInitialized() {
    return monitor != null && monitor.isInitialized() ? monitor : null;
  }

  @Override
  public Scheduler getScheduler() {
    return checkComponent(scheduler);
  }

  /**
   * Returns the field as it is, null included, without the check.
   */
  Scheduler getSchedulerUnchecked() {
    return scheduler;
  }

  @Override
  public Utils getUtils() {
    return checkComponent(utils);
  }

  @Override
  public LogFormatUtils getLogFormatUtils() {
    return checkComponent(logFormatUtils);
  }

  @Override
  public EnvironmentInfo getEnvironmentInfo() {
    return checkComponent(environmentInfo);
  }

  @Override
  public ScionNetwork getScionNetwork() {
    return checkComponent(scionNetwork);
  }

  ScreenService getScreenService() {
    return checkComponent(screenService);
  }

  SessionController getSessionController() {
    return checkComponent(sessionController);
  }

  AdExposureReporter getAdExposureReporter() {
    return checkComponent(adExposureReporter);
  }

  PlayInstallReferrerReporter getPlayInstallReferrerReporter() {
    return checkComponent(playInstallReferrerReporter);
  }

  public ScionFrontend getFrontend() {
    return checkComponent(frontend);
  }

  LocalDatabase getLocalDatabase() {
    return checkComponent(localDatabase);
  }

  Identity getIdentity() {
    return checkComponent(identity);
  }

  ServiceClient getServiceClient() {
    return checkComponent(serviceClient);
  }
}
