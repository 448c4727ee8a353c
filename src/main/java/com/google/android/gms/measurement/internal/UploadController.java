/*
 * Accepts measurement events, user properties, consent and app metadata for client packages,
 * stores them through the Database component as raw events, folds them into per-app bundles and
 * posts batches of bundles over the Network component, fetching remote config when needed. The
 * constructor builds the utils, network and remote config components at once and queues a worker
 * task that builds the rest and calls start. Most methods check that they run on the scheduler's
 * worker thread and that initialization finished. Events flow from handleEventOnWorker through
 * writeEventOnWorker to writeRawEvent; uploads flow from updateSchedule's alarm through uploadData
 * and bundleRawEventsInternal to onNetworkCompletion, which deletes sent bundles. The in-progress
 * row ids, the suspension timestamp, the three waiting flags and the storage file lock are state
 * shared across these paths.
 */
package com.google.android.gms.measurement.internal;

import static com.google.android.gms.common.internal.Preconditions.checkArgument;
import static com.google.android.gms.common.internal.Preconditions.checkNotEmpty;
import static com.google.android.gms.common.internal.Preconditions.checkNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.measurement.proto.GmpConfig;
import com.google.android.gms.measurement.proto.GmpMeasurement;

import googledata.experiments.mobile.gmscore.measurement.features.AdImpression;
import googledata.experiments.mobile.gmscore.measurement.features.ConfigurableServiceLimits;
import googledata.experiments.mobile.gmscore.measurement.features.ConsentStateV1;
import googledata.experiments.mobile.gmscore.measurement.features.EnhancedEcommerce;
import googledata.experiments.mobile.gmscore.measurement.features.FixItQ319Package;
import googledata.experiments.mobile.gmscore.measurement.features.GaAppId;
import googledata.experiments.mobile.gmscore.measurement.features.GlobalParams;
import googledata.experiments.mobile.gmscore.measurement.features.SsaidRemoval;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Obtained through getInstance as a process-wide singleton; it supplies the shared components to
 * each upload component through the UploadComponents accessors and keeps its upload bookkeeping in
 * plain fields that the worker-thread methods read and write.
 */
public class UploadController implements UploadComponents {
  /**
   * Treated like HTTP 503 in onNetworkCompletion and onConfigFetched: either status records
   * backoffTime, which updateSchedule uses to push the next upload later.
   */
  private static final int HTTP_TOO_MANY_REQUESTS = 429;
  /**
   * While suspendedUploadTimestamp is set, updateSchedule schedules nothing until this much
   * elapsedRealtime has passed since it; 60 * 60 * 1000 gives 3,600,000 ms.
   */
  static final long UPLOADING_SUSPENDED_INTERVAL_MS = 60 * 60 * 1000; // 1 hour
  /**
   * updateLtv appends an upper-cased three-letter currency code, so a purchase in "usd"
   * accumulates into the user property "_ltv_USD".
   */
  static final String LIFETIME_VALUE_PREFIX = "_ltv_";
  /**
   * Loaded by reflection in getInstance only when running package side; if the class is absent the
   * plain UploadFactory is used instead.
   */
  private static final String PACKAGE_SIDE_FACTORY_CLASSNAME =
      "com.google.android.gms.measurement.internal.ModuleUploadFactory";
  /**
   * Consent per package, filled lazily by retrieveConsent from the database and written by
   * updateConsent; a plain HashMap, read and written from the worker-thread consent methods.
   */
  private final Map<String, ConsentSettings> consentSettingsByAppId;
  /**
   * volatile so the unsynchronized first check in getInstance sees a fully published instance
   * before the synchronized second check.
   */
  private volatile static UploadController singleton = null;
  /**
   * When set by testOnlySetDefaultFactory, getInstance uses it instead of choosing a factory
   * itself.
   */
  private static UploadFactory defaultFactory;
  private final Scion scion;
  private RemoteConfigController remoteConfigController;
  private Network network;
  /**
   * Set to true at the end of initializeOnWorker; checkUploadControllerInitialized throws while it
   * is false.
   */
  private boolean initialized = false;
  private Database database;
  private UploadAlarm uploadAlarm;
  private Audience audience;
  private final UploadUtils uploadUtils;
  private ServicePersistedConfig servicePersistedConfig;
  private ScionPayloadGenerator scionPayloadGenerator;
  private NetworkBroadcastReceiver networkBroadcastReceiver;

  /**
   * Copy of the in-flight upload row ids taken by resetAnalyticsData; onNetworkCompletion ignores
   * delete failures for these ids, because the reset already removed those bundles, and then drops
   * the list.
   */
  private List<Long> bundleRowIdsUploadingWhenAppCleared;

  // Counters of registered and initialized upload components.
  private int uploadComponentsCount;
  /**
   * Components call incrementInitializedUploadComponents and decrementInitializedUploadComponents
   * on this counter; initializeOnWorker only logs when it differs from uploadComponentsCount,
   * while shutdown throws unless it is back to zero.
   */
  private int initializedUploadComponents;
  /**
   * With the next two flags, marks a pending config fetch, network post or uploadData pass;
   * conditionallyStopUploadServices runs the stop callbacks only when all three are false.
   */
  private boolean waitingForFetchConfig;
  private boolean waitingForNetworkUpload;
  private boolean waitingForUploadData;

  /**
   * Created on first addStopUploadServiceCallback; each callback runs once, after which the list
   * is cleared.
   */
  private List<Runnable> uploadingCompleteServiceCallbacks;
  /**
   * Non-null while a batch post is outstanding: setUploadingInProgress fills it before the post,
   * and onNetworkCompletion takes it and sets it back to null before handling the result.
   */
  private List<Long> uploadingBundleRowIdsInProgress;
  /**
   * elapsedRealtime at which uploads were suspended after a database error while deleting sent
   * bundles; 0 means not suspended, and a newly inserted raw event or a successful upload sets it
   * back to 0.
   */
  long suspendedUploadTimestamp;
  /**
   * Row id bound passed to selectRawEvents during one upload cycle; -1 means none captured yet.
   * uploadData captures it once and resets it when no bundles remain, and onNetworkCompletion
   * resets it when nothing more is uploaded.
   */
  private long lastRawEventRowIdThisBatch;
  /**
   * Exclusive lock on a file named after the database file in the files directory, held from
   * lockStorage until unlockStorage.
   */
  private FileLock fileLock;
  private FileChannel fileChannel;
  /**
   * Set before the lock attempt, so checkStorageAccess tries the lock and version step at most
   * once per instance, even if locking failed.
   */
  private boolean storageAccessChecked;

  UploadController(UploadFactory uploadFactory) {
    // Production path: passing null makes the two-argument constructor look up the Scion for the
    // factory's context.
    this(uploadFactory, null);
  }

  UploadController(final UploadFactory uploadFactory, Scion scionForUnitTest) {
    // The factory's context is read unconditionally below when no test Scion is given.
    checkNotNull(uploadFactory);
    if (scionForUnitTest == null) {
      scion = Scion.getInstance(uploadFactory.context);
    } else {
      scion = scionForUnitTest;
    }
    // -1 means the raw event row bound for an upload cycle has not been captured yet.
    lastRawEventRowIdThisBatch = -1;

    // prepare components that are needed before initialization
    uploadUtils = uploadFactory.createUploadUtils(this);
    // Each component is initialized right after creation, in the order utils, network, remote
    // config, since initializeOnWorker later hands remoteConfigController to getConfig.
    uploadUtils.initialize();
    network = uploadFactory.createNetwork(this);
    network.initialize();
    remoteConfigController = uploadFactory.createRemoteConfigController(this);
    remoteConfigController.initialize();

    // Create cache for consent settings.
    consentSettingsByAppId = new HashMap<>();

    // Components built in initializeOnWorker do not exist until this queued task has run; their
    // accessors throw IllegalStateException before then, and start runs only after initialization
    // sets initialized.
    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                initializeOnWorker(uploadFactory);
                start();
              }
            });
  }

  /** Get instance of UploadController. */
  public static UploadController getInstance(Context context) {
    // Double-checked locking: the unsynchronized check skips the lock once the singleton exists,
    // and the check inside the lock keeps two racing callers from both building one. The factory
    // is the test default if set, otherwise the reflective package-side factory, otherwise a plain
    // UploadFactory.
    checkNotNull(context);
    checkNotNull(context.getApplicationContext());
    if (singleton == null) {
      synchronized (UploadController.class) {
        if (singleton == null) {
          UploadFactory uploadFactory = null;
          if (defaultFactory != null) {
            uploadFactory = defaultFactory;
          } else {
            boolean factoryClassNotFound = false;
            if (BaseUtils.isPackageSide(context)) {
              // Any reflection failure other than a missing class is rethrown as
              // IllegalStateException, so a present but broken factory class fails getInstance
              // instead of silently falling back.
              try {
                Class<? extends UploadFactory> factoryClass =
                    Class.forName(PACKAGE_SIDE_FACTORY_CLASSNAME).asSubclass(UploadFactory.class);
                uploadFactory = factoryClass.getConstructor(Context.class).newInstance(context);
              } catch (ClassNotFoundException e) {
                // factoryClassNotFound is set to true so that below we instantiate the default
                // UploadFactory instead.
                factoryClassNotFound = true;
              } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
              } catch (InstantiationException e) {
                throw new IllegalStateException(e);
              } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
              } catch (InvocationTargetException e) {
                throw new IllegalStateException(e);
              }
            }
            // Covers both the client side and the package side when the optional factory class is
            // missing.
            if (!BaseUtils.isPackageSide(context) || factoryClassNotFound) {
              uploadFactory = new UploadFactory(context);
            }
          }
          // The controller is created through the factory, which lets a test factory supply its
          // own controller and components.
          singleton = uploadFactory.createUploadController();
        }
      }
    }
    return singleton;
  }

  /**
   * Set the default factory used to create the UploadController in tests.
   *
   * @param factory Custom factory to inject for tests
   */
  static void testOnlySetDefaultFactory(UploadFactory factory) {
    // Synchronized on the class, the same lock getInstance uses, so a factory set here is seen by
    // the next creation.
    synchronized (UploadController.class) {
      defaultFactory = factory;
    }
  }

  /** For tests, shut down and drop the UploadController singleton. */
  static void testOnlyShutdownInstance() {
    synchronized (UploadController.class) {
      if (singleton == null) {
        return;
      }
      // The old instance is shut down before the field is cleared, so the next getInstance builds
      // a fresh controller through the current factory.
      singleton.shutdown();
      singleton = null;
    }
  }

  void shutdown() {
    // Stop other components
    remoteConfigController.shutdown();
    network.shutdown();
    uploadUtils.shutdown();
    scionPayloadGenerator.shutdown();
    uploadAlarm.shutdown();
    audience.shutdown();
    servicePersistedConfig.shutdown();
    database.shutdown();
    unlockStorage();
    checkAllComponentsShutdown();
  }

  /** ScionNetwork is not available in the UploadController. */
  @Override
  public ScionNetwork getScionNetwork() {
    // Throws unconditionally; upload code goes through getNetwork instead.
    throw new IllegalStateException("ScionNetwork should not be used in UploadController");
  }

  // Verify that all components are properly shutdown.
  private void checkAllComponentsShutdown() {
    // Zero means every component that incremented the initialized counter has decremented it again
    // during shutdown.
    if (initializedUploadComponents != 0) {
      throw new IllegalStateException("Not all components shutdown");
    }
  }

  // init components that are only needed when fully initialized
  private void initializeOnWorker(UploadFactory factory) {
    // Creates the components that need the worker thread: the database first, then the persisted
    // service config, audience, payload generator and alarm, each initialized immediately, and
    // finally the broadcast receiver, which is only created here.
    checkOnWorkerThread();

    database = factory.createDatabase(this);
    database.initialize();
    // From this point getConfig resolves remote values through remoteConfigController, which the
    // constructor already initialized.
    getConfig().setRemoteConfigValueGetter(remoteConfigController);
    servicePersistedConfig = factory.createServicePersistedConfig(this);
    servicePersistedConfig.initialize();
    audience = factory.createAudience(this);
    audience.initialize();
    scionPayloadGenerator = factory.createScionPayloadGenerator(this);
    scionPayloadGenerator.initialize();
    uploadAlarm = factory.createUploadAlarm(this);
    uploadAlarm.initialize();
    networkBroadcastReceiver = factory.createNetworkBroadcastReceiver(this);

    // A mismatch is only logged; initialized still becomes true below.
    if (uploadComponentsCount != initializedUploadComponents) {
      getMonitor().error().log(
          "Not all upload components initialized", uploadComponentsCount, initializedUploadComponents);
    }
    initialized = true;
  }

  // Should be called only when "initialized" is true
  protected void start() {
    // Prunes stale bundles, seeds the last successful upload time when it was never set, then arms
    // the first upload through updateSchedule. In a test environment it returns early if the
    // scheduler is not running.
    checkOnWorkerThread();
    if (isRunningInTestEnvironment()) {
      // Don't schedule any work if the scheduler is not running.
      if (!getScheduler().isInitialized() || getScheduler().isShutdownInProgress()) {
        getMonitor().error().log("Scheduler shutting down before UploadController.start() called");
        return;
      }
    }
    getDatabase().maybeDeleteStaleBundles();
    // Only initialize the last successful upload time if it was never set.
    if (getPersistedConfig().lastSuccessfulUploadTime.get() == 0) {
      // Seeding with the current time means nextUploadTime measures the first upload delay from
      // this start instead of from time 0; an already stored time is kept across restarts.
      getPersistedConfig().lastSuccessfulUploadTime.set(getClock().currentTimeMillis());
    }
    updateSchedule();
  }

  @Override
  public BaseUtils getBaseUtils() {
    return scion.getBaseUtils();
  }

  @Override
  public Config getConfig() {
    return scion.getConfig();
  }

  @Override
  public PersistedConfig getPersistedConfig() {
    return scion.getPersistedConfig();
  }

  @Override
  public Monitor getMonitor() {
    return scion.getMonitor();
  }

  @Override
  public Scheduler getScheduler() {
    return scion.getScheduler();
  }

  // /////////////////////////////////////////////////////////////////////
  // Accessors for upload components.
  // /////////////////////////////////////////////////////////////////////

  @Override
  public RemoteConfigController getRemoteConfigController() {
    // Like the other checked accessors below, throws IllegalStateException when the component is
    // null or reports it is not initialized, so a call before initializeOnWorker completes fails
    // immediately.
    checkUploadComponentInitialized(remoteConfigController);
    return remoteConfigController;
  }

  @Override
  public Network getNetwork() {
    checkUploadComponentInitialized(network);
    return network;
  }

  @Override
  public Database getDatabase() {
    checkUploadComponentInitialized(database);
    return database;
  }

  /**
   * Accessor for the network broadcast receiver which is responsible for registering for updates
   * when we do not have network connectivity.
   *
   * @return network broadcast receiver used by the upload controller
   */
  @Override
  public NetworkBroadcastReceiver getNetworkBroadcastReceiver() {
    // Only creation is checked here; the receiver has no initialize step in initializeOnWorker.
    if (networkBroadcastReceiver == null) {
      throw new IllegalStateException("Network broadcast receiver not created");
    }
    return networkBroadcastReceiver;
  }

  @Override
  public UploadAlarm getUploadAlarm() {
    checkUploadComponentInitialized(uploadAlarm);
    return uploadAlarm;
  }

  @Override
  public Audience getAudience() {
    checkUploadComponentInitialized(audience);
    return audience;
  }

  @Override
  public ScionPayloadGenerator getScionPayloadGenerator() {
    checkUploadComponentInitialized(scionPayloadGenerator);
    return scionPayloadGenerator;
  }

  @Override
  public UploadUtils getUploadUtils() {
    checkUploadComponentInitialized(uploadUtils);
    return uploadUtils;
  }

  @Override
  public ServicePersistedConfig getServicePersistedConfig() {
    // Returned unchecked, so it is null until initializeOnWorker has run.
    return servicePersistedConfig;
  }

  @Override
  public LogFormatUtils getLogFormatUtils() {
    return scion.getLogFormatUtils();
  }

  @Override
  public Context getContext() {
    return scion.getContext();
  }

  /**
   * Accessor for Clock.
   *
   * @return timing service from the base
   */
  @Override
  public Clock getClock() {
    return scion.getClock();
  }

  /**
   * Accessor for Utils.
   *
   * @return utils from the base
   */
  @Override
  public Utils getUtils() {
    return scion.getUtils();
  }

  @Override
  public EnvironmentInfo getEnvironmentInfo() {
    return scion.getEnvironmentInfo();
  }

  public void checkOnWorkerThread() {
    getScheduler().checkOnWorkerThread();
  }

  void checkUploadControllerInitialized() {
    if (!initialized) {
      throw new IllegalStateException("UploadController is not initialized");
    }
  }

  private void checkUploadComponentInitialized(UploadComponent uploadComponent) {
    // The StringBuilder capacity 27 is the length of the literal "Component not initialized: ",
    // plus the class text appended after it.
    if (uploadComponent == null) {
      throw new IllegalStateException("Upload Component not created");
    } else if (!uploadComponent.isInitialized()) {
      String simpleName = String.valueOf(uploadComponent.getClass());
      throw new IllegalStateException(
          new StringBuilder(27 + String.valueOf(simpleName).length())
              .append("Component not initialized: ")
              .append(simpleName)
              .toString());
    }
  }

  void setMeasurementEnabledOnWorker(AppMetadata appMetadata) {
    // Only persists the passed metadata; the measurementEnabled value inside it is what later
    // event handling reads back.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    checkNotEmpty(appMetadata.packageName);
    // Update appMetadata in the repository.
    updateAppMetadata(appMetadata);
  }

  void setConsentOnWorker(AppMetadata appMetadata) {
    // The whole method is a no-op unless the consent feature is compiled in and its flag is on.
    if (!ConsentStateV1.compiled()
        || !getConfig().getFlag(G.enableConsentProcessingV1Service)) {
      return;
    }
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    checkNotEmpty(appMetadata.packageName);
    // Update in-memory cache and the database.
    ConsentSettings newSettings =
        ConsentSettings.fromGcsParam(appMetadata.consentSettings);
    // Read before updateConsent overwrites the cache, so withdrawsConsentFrom compares the old
    // settings with the new ones; a withdrawal resets the app's analytics data.
    ConsentSettings existingSettings = retrieveConsent(appMetadata.packageName);
    updateConsent(appMetadata.packageName, newSettings);
    // If consent is being revoked, reset analytics data for this app.
    if (newSettings.withdrawsConsentFrom(existingSettings)) {
      resetAnalyticsData(appMetadata);
    }
  }

  void updateConsent(String packageName, ConsentSettings settings) {
    // Writes the cache first and then the database row, so later retrieveConsent calls are
    // answered from memory.
    if (!ConsentStateV1.compiled()
        || !getConfig().getFlag(G.enableConsentProcessingV1Service)) {
      return;
    }
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    consentSettingsByAppId.put(packageName, settings);
    getDatabase().updateConsentSettings(packageName, settings);
  }

  ConsentSettings retrieveConsent(String packageName) {
    // With the feature off, ALL_UNINITIALIZED is returned without touching the cache or the
    // database. On a cache miss the database is queried, a missing row falls back to
    // ALL_UNINITIALIZED, and updateConsent stores that result in the cache and the database so the
    // next call hits the cache.
    ConsentSettings result = ConsentSettings.ALL_UNINITIALIZED;
    if (!ConsentStateV1.compiled()
        || !getConfig().getFlag(G.enableConsentProcessingV1Service)) {
      return result;
    }
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    result = consentSettingsByAppId.get(packageName);
    if (result == null) {
      result = getDatabase().queryConsentSettings(packageName);
      if (result == null) {
        result = ConsentSettings.ALL_UNINITIALIZED;
      }
      updateConsent(packageName, result);
    }
    return result;
  }

  long getCurrentDay() {
    // Day index counted from the epoch after shifting by the stored time-of-day offset; for
    // example 172,800,000 ms plus an offset of 0 gives (172,800,000 / 86,400,000) = day 2.
    return (getClock().currentTimeMillis() + getPersistedConfig().getTimeOfDayOffset())
        / 1000
        / 60
        / 60
        / 24;
  }

  /** Builds the app metadata from the stored app info and handles the event. */
  void handleEventOnWorker(EventParcel event, String appId) {
    // Find the package name.
    AppInfo appInfo = getDatabase().queryApp(appId);
    // Rebuilds AppMetadata from the stored AppInfo for a bare app id. Apps with no stored row or
    // no stored version drop the event, and a version mismatch drops it too.
    if (appInfo == null || TextUtils.isEmpty(appInfo.getAppVersion())) {
      getMonitor().debug().log(
          "No app data available; dropping event", appId);
      return;
    }

    // Check the package Name against its version
    Boolean versionMatch = appVersionMatchesAppInfo(appInfo);
    // A null result means the package is not installed; the event is still handled, and the
    // warning is skipped for "_ui", which fireUninstallEvent sends after the package has been
    // removed.
    if (versionMatch == null) {
      if (!"_ui".equals(event.name)) {
        getMonitor().warn().log(
            "Could not find package. appId", Monitor.safeString(appId));
      }
    } else if (!versionMatch.booleanValue()) {
      getMonitor().error().log(
          "App version does not match; dropping event. appId", Monitor.safeString(appId));
      return;
    }

    // Build the AppMetadata from the app info
    AppMetadata appMetadata =
        new AppMetadata(
            appId,
            appInfo.getGmpAppId(),
            appInfo.getAppVersion(),
            appInfo.getAppVersionInt(),
            appInfo.getAppStore(),
            appInfo.getGmpVersion(),
            appInfo.getDevCertHash(),
            null,
            appInfo.isMeasurementEnabled(),
            /*firstOpen=*/ false,
            appInfo.getFirebaseInstanceId(),
            appInfo.getAndroidId(),
            /*singletonInstantiationTime=*/ 0,
            /*appType=*/ 0,
            appInfo.isAdidReportingEnabled(),
            appInfo.isSsaidReportingEnabled(),
            /*deferredAnalyticsCollection=*/ false,
            appInfo.getAdMobAppId(),
            appInfo.getNpaMetadataValue(),
            appInfo.getDynamiteVersion(),
            appInfo.getSafelistedEvents(),
            !GaAppId.compiled() || !getConfig().getFlag(appInfo.getAppId(), G.enableGaAppId)
                    ? null
                    : appInfo.getGaAppId(),
            !ConsentStateV1.compiled()
                    || !getConfig().getFlag(G.enableConsentProcessingV1Service)
                ? ""
                : retrieveConsent(appId).toGcsParam());
    handleServiceSideEventOnWorker(event, appMetadata);
  }

  /** Applies service-side default parameters before handling the event. */
  void handleServiceSideEventOnWorker(EventParcel event, AppMetadata appMetadata) {
    // Stored default parameters are merged in first and the public parameter cap is enforced
    // afterwards, so the defaults count toward the cap; the event goes through MutableEvent and
    // back because EventParcel is rebuilt rather than edited.
    if (GlobalParams.compiled() && getConfig().getFlag(G.enableServiceGlobalParameters)) {
      final MutableEvent mutableEvent = MutableEvent.fromEventParcel(event);
      getUtils()
          .applyParameters(
              mutableEvent.params, getDatabase().queryDefaultEventParameters(appMetadata.packageName));
      int maxParams = getConfig().getMaxEventPublicParamCount(appMetadata.packageName);
      getUtils().enforcePublicParamLimit(mutableEvent, maxParams);
      event = mutableEvent.toEventParcel();
    }
    if (getConfig().getFlag(G.enableLastDeepLinkReferrer)) {
      // Runs before the event itself is handled, so the "_lgclid" user property is already stored
      // when the campaign event is written.
      updateLgclidIfGMSCoreInstallReferrer(event, appMetadata);
    }
    handleEventOnWorker(event, appMetadata);
  }

  /**
   * If the event is "_cmp" with params: "_cis": "referrer API v2" and "gclid", then we update the
   * lgclid.
   */
  void updateLgclidIfGMSCoreInstallReferrer(
      final EventParcel parcel, final AppMetadata appMetadata) {
    // The three checks must all pass: event "_cmp", a "_cis" value of "referrer API v2" and a
    // non-empty "gclid"; the gclid then becomes the "_lgclid" user property stamped with the event
    // time and origin "auto".
    if (!"_cmp".equals(parcel.name)) {
      return;
    }
    if (!"referrer API v2".equals(parcel.params.getString("_cis"))) {
      return;
    }
    String gclid = parcel.params.getString("gclid");
    if (TextUtils.isEmpty(gclid)) {
      return;
    }

    UserAttributeParcel lgclidUserAttributeParcel = new UserAttributeParcel("_lgclid", parcel.eventTimeInMilliseconds, gclid, "auto");
    updateUserPropertyOnWorker(lgclidUserAttributeParcel, appMetadata);
  }

  /**
   * Processes conditional user properties for the event and writes the event.
   *
   * <p>NOTE: This method checks a bunch of state, so it is very important that this method is
   * called on the worker thread for the UploadController.
   */
  void handleEventOnWorker(EventParcel event, AppMetadata appMetadata) {
    // Handles conditional user properties and the event in one database transaction, in this
    // order: timed-out properties, expired properties, their queued clear events, properties
    // triggered by this event, the event itself and then the triggered set events. A throw
    // anywhere ends the transaction without marking it successful.
    checkNotNull(appMetadata);
    checkNotEmpty(appMetadata.packageName);
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    String appId = appMetadata.packageName;
    long eventTimestamp = event.eventTimeInMilliseconds;

    // checkGmpAppId and the measurementEnabled check run before any database work; with
    // measurement off, the metadata is still stored but no event is written.
    if (!getUploadUtils().checkGmpAppId(event, appMetadata)) {
      return;
    }

    if (!appMetadata.measurementEnabled) {
      // Handle the case for when the app is disabled because we stop sending data but will still
      // allow the app to update its metadata.

      updateAppMetadata(appMetadata);
      return;
    }

    // A null safelist means no filtering; a non-null list drops every other event (an empty list
    // drops all) and tags kept events with "ga_safelisted" = 1 on a rebuilt parcel.
    if (appMetadata.safelistedEvents != null) {
      if (!appMetadata.safelistedEvents.contains(event.name)) {
        getMonitor().debug().log("Dropping non-safelisted event. appId, event name, origin", appId, event.name, event.origin);
        return;
      }
      final Bundle params = event.params.toBundle();
      params.putLong("ga_safelisted", 1L);
      event = new EventParcel(event.name, new EventParams(params), event.origin, event.eventTimeInMilliseconds);
    }

    getDatabase().beginTransaction();
    try {
      // Process any timed out user properties.
      for (ConditionalUserPropertyParcel conditionalUserProperty :
          getDatabase().queryTimedOutConditionalUserProperties(appId, eventTimestamp)) {
        // Null entries returned by the query are skipped rather than failing the whole batch.
        if (conditionalUserProperty == null) {
          continue;
        }
        getMonitor().verbose().log(
            "User property timed out",
            conditionalUserProperty.packageName,
            getLogFormatUtils().formatUserPropertyName(conditionalUserProperty.userAttribute.name),
            conditionalUserProperty.userAttribute.getValue());

        if (conditionalUserProperty.timedOutEvent != null) {
          EventParcel originalTimedOutEvent = conditionalUserProperty.timedOutEvent;
          // The timed-out event is rewritten with the triggering event's timestamp, then the
          // conditional property row is deleted.
          writeEventOnWorker(new EventParcel(originalTimedOutEvent, eventTimestamp), appMetadata);
        }

        getDatabase().removeConditionalUserProperty(appId, conditionalUserProperty.userAttribute.name);
      }

      // Process any expired user properties.
      // Gather up events generated by the expired user properties but don't process them until
      // all expired properties are cleared.
      List<ConditionalUserPropertyParcel> expiredConditionalUserProperties =
          getDatabase().queryExpiredConditionalUserProperties(appId, eventTimestamp);

      // Expired properties are all removed before any of their events is written; writeRawEvent
      // snapshots the current user properties into the bundle metadata, so the clear events no
      // longer carry the expired properties.
      final int expiredCount = expiredConditionalUserProperties.size();
      final List<EventParcel> queuedClearEventParcels = new ArrayList<>(expiredCount);
      for (ConditionalUserPropertyParcel expiredConditionalUserProperty :
          expiredConditionalUserProperties) {
        if (expiredConditionalUserProperty == null) {
          continue;
        }
        getMonitor().verbose().log(
            "User property expired",
            expiredConditionalUserProperty.packageName,
            getLogFormatUtils().formatUserPropertyName(expiredConditionalUserProperty.userAttribute.name),
            expiredConditionalUserProperty.userAttribute.getValue());

        getDatabase().removeUserAttribute(appId, expiredConditionalUserProperty.userAttribute.name);
        if (expiredConditionalUserProperty.expiredEvent != null) {
          queuedClearEventParcels.add(expiredConditionalUserProperty.expiredEvent);
        }
        getDatabase()
            .removeConditionalUserProperty(appId, expiredConditionalUserProperty.userAttribute.name);
      }

      // Process all queued clear events
      for (EventParcel eventParcel : queuedClearEventParcels) {
        // Each queued clear event is re-stamped with the incoming event's timestamp.
        writeEventOnWorker(new EventParcel(eventParcel, eventTimestamp), appMetadata);
      }

      // Process the conditional user properties triggered by this event.
      List<ConditionalUserPropertyParcel> triggeredConditionalUserProperties =
          getDatabase().queryTriggeredConditionalUserProperties(
              appId,
              event.name,
              eventTimestamp);
      // Triggered properties take the incoming event's timestamp as their set time and are stored
      // before any event is written, so this event and the set events carry them.
      final int triggeredCount = triggeredConditionalUserProperties.size();
      final List<EventParcel> queuedSetEventParcels = new ArrayList<>(triggeredCount);
      for (ConditionalUserPropertyParcel conditionalUserProperty :
          triggeredConditionalUserProperties) {
        if (conditionalUserProperty == null) {
          continue;
        }
        UserAttributeParcel userAttribute = conditionalUserProperty.userAttribute;
        UserProperty userProperty = new UserProperty(
            conditionalUserProperty.packageName,
            conditionalUserProperty.origin,
            userAttribute.name,
            eventTimestamp,
            userAttribute.getValue());

        // Update the app metadata with the new user property
        if (getDatabase().updateUserProperty(userProperty)) {
          // When updateUserProperty refuses because too many properties are active, only an error
          // is logged; the conditional property is still marked active and saved below.
          getMonitor().verbose().log(
              "User property triggered",
              conditionalUserProperty.packageName,
              getLogFormatUtils().formatUserPropertyName(userProperty.name),
              userProperty.value);
        } else {
          getMonitor().error().log(
              "Too many active user properties, ignoring",
              Monitor.safeString(conditionalUserProperty.packageName),
              getLogFormatUtils().formatUserPropertyName(userProperty.name),
              userProperty.value);
        }

        // Generate the triggered event
        if (conditionalUserProperty.triggeredEvent != null) {
          queuedSetEventParcels.add(conditionalUserProperty.triggeredEvent);
        }

        // Update the active state of the transition event
        conditionalUserProperty.userAttribute = new UserAttributeParcel(userProperty);
        conditionalUserProperty.active = true;
        getDatabase().updateConditionalUserProperty(conditionalUserProperty);
      }

      // Write the event before any queued events are written
      writeEventOnWorker(event, appMetadata);

      // Write queued events.
      for (EventParcel eventParcel : queuedSetEventParcels) {
        // Set events go after the incoming event, each re-stamped with its timestamp.
        writeEventOnWorker(new EventParcel(eventParcel, eventTimestamp), appMetadata);
      }

      // Marked successful only after every write, so a failure in any step rolls back the whole
      // group.
      getDatabase().setTransactionSuccessful();
    } finally {
      getDatabase().endTransaction();
    }
  }

  void writeEventOnWorker(EventParcel event, AppMetadata appMetadata) {
    // Filters the event (app id check, measurement off, blacklist, parameter cap), then inside a
    // transaction updates the app row and lifetime value, enforces the daily limits, decorates the
    // parameters and writes the raw event with its aggregates. Scheduling is updated only after
    // the transaction ends.
    checkNotNull(appMetadata);
    checkNotEmpty(appMetadata.packageName);
    final long startTimeNanos = System.nanoTime();
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    String appId = appMetadata.packageName;

    if (!getUploadUtils().checkGmpAppId(event, appMetadata)) {
      return;
    }

    if (!appMetadata.measurementEnabled) {
      // Handle the case for when the app is disabled because we stop sending data but will still
      // allow the app to update its metadata.

      updateAppMetadata(appMetadata);
      return;
    }

    // Check if the event has been blacklisted. If it has, log it and drop the event.
    if (getRemoteConfigController().isEventBlacklisted(appId, event.name)) {
      // Blacklisted events are dropped. An error event is logged only when neither the internal
      // nor the public blacklist flag is set, and "_err" itself never triggers one.
      getMonitor().warn().log(
          "Dropping blacklisted event. appId",
          Monitor.safeString(appId),
          getLogFormatUtils().formatEventName(event.name));
      boolean internalEventOrPublicEvent = getRemoteConfigController().internalEventsBlacklisted(appId)
          || getRemoteConfigController().publicEventsBlacklisted(appId);

      if (!internalEventOrPublicEvent && !"_err".equals(event.name)) {
        getUtils().maybeLogErrorEvent(appId, 11, "_ev", event.name, 0);
      }
      // If this app has had log events blacklisted, we try to fetch the config to get the latest
      // blacklist information.
      if (internalEventOrPublicEvent) {
        // With an internal or public blacklist set, the config is refetched when the later of the
        // last failed and last successful fetch is older than the refresh interval; Math.abs makes
        // a clock moved backwards count as elapsed time too.
        AppInfo app = getDatabase().queryApp(appId);
        if (app != null) {
          long last = Math.max(app.getFailedConfigFetchTime(), app.getConfigFetchedTime());
          if (Math.abs(getClock().currentTimeMillis() - last)
              > getConfig().getRefreshBlacklistedConfigInterval()) {
            getMonitor().debug().log("Fetching config for blacklisted app");
            fetchConfig(app);
          }
        }
      }
      return;
    }

    if (ConfigurableServiceLimits.compiled()
        && getConfig().getFlag(G.enableConfigurableServiceLimits)) {
      // Same cap as the service-side path, applied again when configurable limits are on.
      final MutableEvent mutableEvent = MutableEvent.fromEventParcel(event);
      getUtils()
          .enforcePublicParamLimit(
              mutableEvent, getConfig().getMaxEventPublicParamCount(appMetadata.packageName));
      event = mutableEvent.toEventParcel();
    }

    // Level 2 is checked first so the event string is built only when verbose logging is on.
    if (getMonitor().isLoggable(2)) {
      getMonitor().verbose().log("Logging event", getLogFormatUtils().eventParcelToString(event));
    }

    getDatabase().beginTransaction();
    try {
      // Update the app metadata row in the repository.
      updateAppMetadata(appMetadata);

      // With the schema flag off, only "ecommerce_purchase" counts as ecommerce; with it on,
      // "purchase" and "refund" count too.
      boolean enableEcommerceService =
          EnhancedEcommerce.compiled() && getConfig().getFlag(G.enableEcommerceSchemaOnService);
      boolean isEcommerceEvent =
          "ecommerce_purchase".equals(event.name)
              || (enableEcommerceService && "purchase".equals(event.name))
              || (enableEcommerceService && "refund".equals(event.name));

      boolean shouldUpdateLtv = "_iap".equals(event.name) || isEcommerceEvent;

      // Sum up the transaction values for this application and update the current
      // "ltv" if the event was an IAP event.
      if (shouldUpdateLtv && !updateLtv(appId, event, isEcommerceEvent)) {
        // updateLtv returns false only for a value that does not fit in a long; the event is then
        // dropped, and the transaction is marked successful so the app metadata update above is
        // kept.
        getDatabase().setTransactionSuccessful();
        return;
      }
      final boolean isPublicEvent = Utils.isPublicName(event.name);
      final boolean isErrorEvent = "_err".equals(event.name);

      // Each event counts as 1 toward the daily limits; with ecommerce daily limits on, its nested
      // parameters add to it, so an event with 3 nested items counts as 4.
      long diff = 1;
      if (EnhancedEcommerce.compiled()
          && getConfig().getFlag(appMetadata.packageName, G.enableEcommerceDailyLimits)) {
        diff += getUtils().getNestedParamCount(event.params);
      }

      final long currentDay = getCurrentDay();
      // The counts come back already incremented, so an event exceeding a limit still advances the
      // counter.
      Database.DailyCounts stats =
          getDatabase()
              .incrementDailyCounts(currentDay, appId, diff, true, isPublicEvent, false, isErrorEvent, false);
      // Excess over the daily cap; the loss is logged when excess % 1000 == 1, that is at the 1st,
      // 1001st, 2001st extra event. With a cap of 100,000, counts 100,001 and 101,001 log and the
      // events between are dropped silently.
      long maxEventsPerDay = stats.allEvents - getConfig().getMaxEventsPerDay();
      if (maxEventsPerDay > 0) {
        if (maxEventsPerDay % 1000 == 1) {
          getMonitor().error().log(
              "Data loss. Too many events logged. appId, count",
              Monitor.safeString(appId),
              stats.allEvents);
        }
        // The dropped event's transaction is still committed so the incremented counts persist.
        getDatabase().setTransactionSuccessful();
        return;
      }

      if (isPublicEvent) {
        // Same pattern for public events, but every dropped public event also goes through
        // maybeLogErrorEvent.
        long maxPublicEvents = stats.publicEvents - getConfig().getMaxPublicEventsPerDay();
        if (maxPublicEvents > 0) {
          if (maxPublicEvents % 1000 == 1) {
            getMonitor().error().log(
                "Data loss. Too many public events logged. appId, count",
                Monitor.safeString(appId),
                stats.publicEvents);
          }
          // Log the error out as a reserved error event.
          getUtils().maybeLogErrorEvent(appId, 16, "_ev", event.name, 0);
          getDatabase().setTransactionSuccessful();
          return;
        }
      }

      if (isErrorEvent) {
        // Error events log only at the first excess (excess == 1); later ones are dropped without
        // a log.
        long maxErrorEvents =
            stats.errorEvents - getConfig().getMaxErrorEventsPerDay(appMetadata.packageName);
        if (maxErrorEvents > 0) {
          if (maxErrorEvents == 1) {
            getMonitor().error().log(
                "Too many error events logged. appId, count",
                Monitor.safeString(appId),
                stats.errorEvents);
          }
          getDatabase().setTransactionSuccessful();
          return;
        }
      }

      Bundle eventParams = event.params.toBundle();
      // Origin travels as the "_o" parameter; apps in debug mode also get "_dbg" and "_r", and
      // "_r" marks the event realtime in isEventRealtime.
      getUtils().putParamValue(eventParams, "_o", event.origin);

      if (getUtils().isAppInDebugMode(appId)) {
        getUtils().putParamValue(eventParams, "_dbg", 1L);
        getUtils().putParamValue(eventParams, "_r", 1L);
      }
      // Adds the session number to the _s event if available.
      if ("_s".equals(event.name)) {
        // A session start event carries the current session number when "_sno" is stored as a
        // Long.
        UserProperty latestSessionNumberUp =
            getDatabase().queryUserProperty(appMetadata.packageName, "_sno");
        if (latestSessionNumberUp != null && latestSessionNumberUp.value instanceof Long) {
          getUtils().putParamValue(eventParams, "_sno", latestSessionNumberUp.value);
        }
      }
      // Delete old events to make space for the new one (if needed).
      long deletedEvents = getDatabase().deleteRawEventsOverAbsoluteLimit(appId);
      if (deletedEvents > 0) {
        getMonitor().warn().log(
            "Data lost. Too many events stored on disk, deleted. appId",
            Monitor.safeString(appId),
            deletedEvents);
      }

      Event rawEvent =
          new Event(
              scion,
              event.origin,
              appId,
              event.name,
              event.eventTimeInMilliseconds,
              /* realtime= */ 0,
              eventParams);

      // Update the event aggregates and write the raw event.
      EventAggregates aggregates = getDatabase().queryEventAggregates(appId, rawEvent.name);
      // No aggregates means this event name is new for the app; new public names are rejected once
      // the app already has the maximum number of public names, while non-public names pass.
      if (aggregates == null) {
        long publicEventCount = getDatabase().queryPublicEventNamesCount(appId);
        int maxEventsPerNamesCardinality = getConfig().getMaxEventNamesCardinality(appId);

        if (publicEventCount >= maxEventsPerNamesCardinality && isPublicEvent) {
          getMonitor().error().log(
              "Too many event names used, ignoring event. appId, name, supported count",
              Monitor.safeString(appId),
              getLogFormatUtils().formatEventName(rawEvent.name),
              getConfig().getMaxEventNamesCardinality(appId));
          getUtils()
              .maybeLogErrorEvent(appId, /*errorCode=*/ 8, /*errorParam=*/ null, null, 0);
          return;
        }
        // A new name starts its aggregates at the event's own timestamp.
        aggregates =
            new EventAggregates(
                appId, rawEvent.name, 0, 0, rawEvent.timestamp, 0, null, null, null, null);
      } else {
        // For a known name, the raw event records the previous fire time and the aggregates move
        // on to this event's time.
        rawEvent = rawEvent.updatePreviousTimestamp(scion, aggregates.lastFireTimestamp);
        aggregates = aggregates.updateLastFireTimestamp(rawEvent.timestamp);
      }
      getDatabase().updateEventAggregates(aggregates);

      writeRawEvent(rawEvent, appMetadata);

      getDatabase().setTransactionSuccessful();

    } finally {
      getDatabase().endTransaction();
    }

    // Rescheduled after the transaction closes; adding 500,000 ns rounds the elapsed time to the
    // nearest ms, so 1,600,000 ns logs as 2.
    updateSchedule();
    getMonitor().verbose().log(
        "Background event processing time, ms", ((System.nanoTime() - startTimeNanos + 500000) / 1000000));
  }

  /**
   * @param event event parcel
   * @param appId publisher package name
   * @return true if success
   */
  boolean updateLtv(String appId, EventParcel event, boolean isEcommerceEvent) {
    // Converts the event value to micros and adds it to the "_ltv_<CUR>" user property. Returns
    // false only when an ecommerce value does not fit in a long; a missing or malformed currency
    // returns true without touching any property.
    String currency = event.params.getString("currency");

    // Convert main event_params value to micros.
    long valueMicros;

    if (isEcommerceEvent) {
      // Ecommerce values are scaled by 1,000,000, so 12.5 becomes 12,500,000 micros; when reading
      // as a double yields 0, the value is reread as a long and scaled the same way.
      double value = event.params.getDouble("value") * 1000000;

      if (value == 0) {
        value = (double) event.params.getLong("value") * 1000000;
      }

      // Written with negations so that NaN, which fails both comparisons, is also rejected.
      if (!(value <= Long.MAX_VALUE) || !(value >= Long.MIN_VALUE)) {
        getMonitor().warn().log(
            "Data lost. Currency value is too big. appId", Monitor.safeString(appId), value);
        return false;
      }

      valueMicros = Math.round(value);

      // reverse transaction value if this is a refund
      if (EnhancedEcommerce.compiled()
          && getConfig().getFlag(G.enableEcommerceSchemaOnService)
          && "refund".equals(event.name)) {
        // A refund subtracts from the lifetime value, e.g. a 12.5 refund adds -12,500,000.
        valueMicros = valueMicros * -1;
      }

    } else {
      // Non-ecommerce values ("_iap") are read as a long and used as given, without scaling.
      valueMicros = event.params.getLong("value");
    }

    if (TextUtils.isEmpty(currency)) {
      return true;
    }

    // Upper-casing first means "usd" is accepted as "USD"; anything other than exactly three
    // letters A to Z skips the update.
    String uppercase = currency.toUpperCase(Locale.US);
    if (!uppercase.matches("[A-Z]{3}")) {
      return true;
    }

    String ltvPropertyName = LIFETIME_VALUE_PREFIX + uppercase;

    UserProperty ltvProperty = getDatabase().queryUserProperty(appId, ltvPropertyName);
    UserProperty propertyToSet;

    // An existing Long total is increased. Otherwise the other currencies are pruned to one less
    // than the tracked maximum to make room, and a new property starts at this value; a non-Long
    // stored value is replaced.
    if (ltvProperty != null && ltvProperty.value instanceof Long) {
      long previousValue = (Long) ltvProperty.value;
      propertyToSet =
          new UserProperty(
              appId,
              event.origin,
              ltvPropertyName,
              getClock().currentTimeMillis(),
              previousValue + valueMicros);
    } else {
      getDatabase().pruneCurrencies(appId, getConfig().getMaxCurrenciesTracked(appId) - 1);

      propertyToSet =
          new UserProperty(appId, event.origin, ltvPropertyName, getClock().currentTimeMillis(), valueMicros);
    }
    // A refused write logs an error event, but true is still returned, so the event itself is
    // written.
    if (!getDatabase().updateUserProperty(propertyToSet)) {
      getMonitor().error().log(
          "Too many unique user properties are set. Ignoring user property. appId",
          Monitor.safeString(appId),
          getLogFormatUtils().formatUserPropertyName(propertyToSet.name),
          propertyToSet.value);
      getUtils()
          .maybeLogErrorEvent(appId, 9, /*errorParam=*/ null, null, 0);
    }
    return true;
  }

  void writeRawEvent(Event rawEvent, AppMetadata appMetadata) {
    // Builds a bundle metadata proto from the app metadata, consent, identifiers, device info and
    // a snapshot of all current user properties, stores it, then inserts the raw event pointing at
    // that metadata row.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    checkNotNull(rawEvent);
    checkNotNull(appMetadata);
    checkNotEmpty(rawEvent.appId);
    checkArgument(rawEvent.appId.equals(appMetadata.packageName));

    GmpMeasurement.MeasurementBundle.Builder bundleBuilder =
        GmpMeasurement.MeasurementBundle.newBuilder().setProtocolVersion(1).setPlatform("android");

    if (!TextUtils.isEmpty(appMetadata.packageName)) {
      bundleBuilder.setAppId(appMetadata.packageName);
    }
    if (!TextUtils.isEmpty(appMetadata.appStore)) {
      bundleBuilder.setAppStore(appMetadata.appStore);
    }
    if (!TextUtils.isEmpty(appMetadata.appVersion)) {
      bundleBuilder.setAppVersion(appMetadata.appVersion);
    }
    // Integer.MIN_VALUE marks an unknown version code, the same default
    // createAppMetadataForPackage uses.
    if (appMetadata.appVersionInt != Integer.MIN_VALUE) {
      bundleBuilder.setAppVersionMajor((int) appMetadata.appVersionInt);
    }
    bundleBuilder.setGmpVersion(appMetadata.gmpVersion);
    if (!TextUtils.isEmpty(appMetadata.gmpAppId)) {
      bundleBuilder.setGmpAppId(appMetadata.gmpAppId);
    }

    if (ConsentStateV1.compiled()
        && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
      // The uploadable consent is the intersection of the stored settings and the settings passed
      // with this call; signals are attached only when the caller passed a consent string.
      ConsentSettings uploadableConsent =
          retrieveConsent(appMetadata.packageName)
              .intersectionWith(ConsentSettings.fromGcsParam(appMetadata.consentSettings));
      if (!TextUtils.isEmpty(appMetadata.consentSettings)) {
        bundleBuilder.setConsentSignals(uploadableConsent.toGcsParam());
      }
    }

    // App ids fall back in order: the GA app id only when there is no GMP app id, then the ad app
    // id only when both earlier ones are empty.
    if (GaAppId.compiled() && getConfig().getFlag(appMetadata.packageName, G.enableGaAppId)) {
      if (bundleBuilder.getGmpAppId().isEmpty() && !TextUtils.isEmpty(appMetadata.gaAppId)) {
        bundleBuilder.setGaAppId(appMetadata.gaAppId);
      }
      if (bundleBuilder.getGmpAppId().isEmpty()
          && bundleBuilder.getGaAppId().isEmpty()
          && !TextUtils.isEmpty(appMetadata.adMobAppId)) {
        bundleBuilder.setAdmobAppId(appMetadata.adMobAppId);
      }
    } else {
      if (bundleBuilder.getGmpAppId().isEmpty() && !TextUtils.isEmpty(appMetadata.adMobAppId)) {
        bundleBuilder.setAdmobAppId(appMetadata.adMobAppId);
      }
    }
    if (appMetadata.devCertHash != 0) {
      bundleBuilder.setDevCertHash(appMetadata.devCertHash);
    }

    bundleBuilder.setDynamiteVersion(appMetadata.dynamiteVersion);

    // Fill in the selected experiments.
    List<Integer> experimentIds = getUploadUtils().getExperimentIds();
    if (experimentIds != null) {
      bundleBuilder.addAllExperimentIds(experimentIds);
    }

    // Computed even with the consent feature off; retrieveConsent then returns ALL_UNINITIALIZED
    // without a database read.
    ConsentSettings uploadableConsent =
        retrieveConsent(appMetadata.packageName)
            .intersectionWith(ConsentSettings.fromGcsParam(appMetadata.consentSettings));
    // Only read ad-personalization identifiers if ad storage is not denied.
    if (!ConsentStateV1.compiled()
        || !getConfig().getFlag(G.enableConsentProcessingV1Service)
        || uploadableConsent.isAdStorageAllowed()) {
      // Fill in a resettable device or ad id if unknown
      Pair<String, Boolean> tempIdPair =
          getServicePersistedConfig()
              .getResettableDeviceIdAndLimitedAdTracking(
                  appMetadata.packageName, uploadableConsent);
      // A non-empty ad id is used only when ad id reporting is enabled for the app. The SSAID
      // branch is reached only when no ad id was found, and then only without the service
      // installed, with SSAID reporting on and SSAID removal off.
      if (tempIdPair != null && !TextUtils.isEmpty(tempIdPair.first)) {
        // Determine adid logging setting
        if (appMetadata.adidReportingEnabled) {
          bundleBuilder.setResettableDeviceId(tempIdPair.first);
          if (tempIdPair.second != null) {
            bundleBuilder.setLimitedAdTracking(tempIdPair.second);
          }
        }

      } else if (!getEnvironmentInfo().isGmsCoreInstalled(getContext())
          && appMetadata.ssaidReportingEnabled
          && (!SsaidRemoval.compiled()
              || !getConfig().getFlag(appMetadata.packageName, G.enableServiceSsaidRemoval))) {
        String ssaid = Settings.Secure.getString(getContext().getContentResolver(), "android_id");
        // A null secure id is sent as the text "null"; an empty one is kept and only logged.
        if (ssaid == null) {
          getMonitor().warn().log("null secure ID. appId", Monitor.safeString(bundleBuilder.getAppId()));
          ssaid = "null";
        } else if (ssaid.isEmpty()) {
          getMonitor().warn().log("empty secure ID. appId", Monitor.safeString(bundleBuilder.getAppId()));
        }
        bundleBuilder.setSsaid(ssaid);
      }
    }

    bundleBuilder
        .setDeviceModel(getEnvironmentInfo().getDeviceModel())
        .setOsVersion(getEnvironmentInfo().getOsVersion())
        .setTimeZoneOffsetMinutes((int) getEnvironmentInfo().getTimeZoneOffsetMinutes())
        .setUserDefaultLanguage(getEnvironmentInfo().getUserDefaultLanguage());

    if (!getConfig().getFlag(G.removeAndroidId)) {
      bundleBuilder.setAndroidId(appMetadata.androidId);
    }

    if (scion.isEnabled()) {
      final String dsid;
      if (ConsentStateV1.compiled()
          && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
        // 1000 is the timeout in ms passed to getDsid.
        dsid = getDsid(bundleBuilder.getAppId(), 1000, uploadableConsent);
      } else {
        dsid = getDsid(bundleBuilder.getAppId(), 1000);
      }
      if (!TextUtils.isEmpty(dsid)) {
        bundleBuilder.setDsid(dsid);
      }
    }

    // Fill in the AppInfo related fields
    AppInfo appInfo = getDatabase().queryApp(appMetadata.packageName);
    // With no stored row, a new AppInfo is created with a fresh instance id, zeroed bundle
    // bookkeeping and the passed metadata, and saved so later bundling finds it.
    if (appInfo == null) {
      appInfo = new AppInfo(scion, appMetadata.packageName);
      if (ConsentStateV1.compiled()
          && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
        appInfo.setAppInstanceId(generateAppInstanceId(uploadableConsent));
      } else {
        appInfo.setAppInstanceId(generateAppInstanceId());
      }
      appInfo.setFirebaseInstanceId(appMetadata.firebaseInstanceId);
      appInfo.setGmpAppId(appMetadata.gmpAppId);
      // Don't write ad-personalization identifiers if ad storage is denied.
      if (!ConsentStateV1.compiled()
              || !getConfig().getFlag(G.enableConsentProcessingV1Service)
              || uploadableConsent.isAdStorageAllowed()) {
        appInfo.setResettableDeviceIdHash(
            getServicePersistedConfig().getResettableDeviceIdHash(appMetadata.packageName));
      }
      appInfo.setLastBundleIndex(0);
      appInfo.setLastBundleStartTimestamp(0);
      appInfo.setLastBundleEndTimestamp(0);
      appInfo.setAppVersion(appMetadata.appVersion);
      appInfo.setAppVersionInt(appMetadata.appVersionInt);
      appInfo.setAppStore(appMetadata.appStore);
      appInfo.setGmpVersion(appMetadata.gmpVersion);
      appInfo.setDevCertHash(appMetadata.devCertHash);
      appInfo.setMeasurementEnabled(appMetadata.measurementEnabled);
      if (!getConfig().getFlag(G.removeAndroidId)) {
        appInfo.setAndroidId(appMetadata.androidId);
      }
      appInfo.setDynamiteVersion(appMetadata.dynamiteVersion);
      getDatabase().updateApp(appInfo);
    }

    // The app instance id is attached only when analytics storage is allowed, or the consent
    // feature is off.
    if (!ConsentStateV1.compiled()
            || !getConfig().getFlag(G.enableConsentProcessingV1Service)
            || uploadableConsent.isAnalyticsStorageAllowed()) {
      if (!TextUtils.isEmpty(appInfo.getAppInstanceId())) {
        bundleBuilder.setAppInstanceId(appInfo.getAppInstanceId());
      }
    }

    if (!TextUtils.isEmpty(appInfo.getFirebaseInstanceId())) {
      bundleBuilder.setFirebaseInstanceId(appInfo.getFirebaseInstanceId());
    }

    List<UserProperty> userProperties =
        getDatabase().queryUserProperties(appMetadata.packageName);
    // Every current user property is copied into the metadata, so raw events written after a
    // property changes refer to metadata with the new value.
    for (int i = 0; i < userProperties.size(); i++) {
      GmpMeasurement.UserAttribute.Builder userAttributeBuilder =
          GmpMeasurement.UserAttribute.newBuilder()
              .setName(userProperties.get(i).name)
              .setSetTimestampMillis(userProperties.get(i).setTimestamp);

      getUploadUtils().setUserAttributeValueHelper(userAttributeBuilder, userProperties.get(i).value);

      bundleBuilder.addUserAttributes(userAttributeBuilder);
    }

    long bundleEntryId;
    try {
      // An IOException while storing the metadata drops the raw event after logging.
      bundleEntryId = getDatabase().insertIfNotExistsRawEventMetadata(bundleBuilder.build());
    } catch (IOException e) {
      getMonitor().error().log(
          "Data loss. Failed to insert raw event metadata. appId",
          Monitor.safeString(bundleBuilder.getAppId()),
          e);
      return;
    }
    // A successful insert clears the upload suspension, so the next updateSchedule can schedule
    // right away.
    if (getDatabase().insertRawEvent(rawEvent, bundleEntryId, isEventRealtime(rawEvent))) {
      // A new rawEvent was inserted, so reset the suspended state.
      suspendedUploadTimestamp = 0;
    }
  }

  String getDsid(String appId, long timeoutMs, ConsentSettings uploadableConsent) {
    return null;
  }

  @Deprecated
  String getDsid(String appId, long timeoutMs) {
    return null;
  }

  String generateAppInstanceId(ConsentSettings uploadableConsent) {
    // With consent processing on and analytics storage denied, no id is generated and null is
    // returned.
    if (ConsentStateV1.compiled()
            && getConfig().getFlag(G.enableConsentProcessingV1Service)
            && !uploadableConsent.isAnalyticsStorageAllowed()) {
      // App Instance ID is suppressed if analytics storage is denied.
      return null;
    }
    return generateAppInstanceId();
  }

  @Deprecated
  String generateAppInstanceId() {
    // 16 random bytes become 32 lower-case hex digits; BigInteger(1, raw) treats them as unsigned
    // and drops leading zero bytes, and %032x pads them back, so a value of 1 gives 31 zeros
    // followed by "1".
    byte[] raw = new byte[16];
    getUtils().getSecureRandom().nextBytes(raw);
    return String.format(Locale.US, "%032x", new BigInteger(1, raw));
  }

  // An event is realtime if it carries the "_r" param or it is a conversion within the daily quota.
  private boolean isEventRealtime(Event rawEvent) {
    // Iterating the params yields parameter names; any "_r" makes the event realtime.
    if (rawEvent.params == null) {
      return false;
    }
    for (String paramName : rawEvent.params) {
      if ("_r".equals(paramName)) {
        return true;
      }
    }
    // Otherwise the event is realtime only when it is a conversion and today's realtime count is
    // still below the app's daily maximum; the count is read with no increment flags set.
    boolean isConversion =
        getRemoteConfigController().isEventAConversion(rawEvent.appId, rawEvent.name);
    Database.DailyCounts counts =
        getDatabase()
            .incrementDailyCounts(getCurrentDay(), rawEvent.appId, false, false, false, false, false);
    return isConversion
        && counts.realtimeEvents < getConfig().getMaxRealtimeEventsPerDay(rawEvent.appId);
  }

  boolean isUploadingInProgress() {
    checkOnWorkerThread();
    // True while a batch post is outstanding.
    return uploadingBundleRowIdsInProgress != null;
  }

  void setUploadingInProgress(List<Long> bundleRowIds) {
    // Requires at least one row id. A second call before completion only logs and keeps the first
    // list; the list is copied so the caller's list can change afterwards.
    checkArgument(!bundleRowIds.isEmpty());
    if (uploadingBundleRowIdsInProgress != null) {
      getMonitor().error().log("Set uploading progress before finishing the previous upload");
    } else {
      uploadingBundleRowIdsInProgress = new ArrayList<>(bundleRowIds);
    }
  }

  void uploadData() {
    // One upload pass: checks that uploading is allowed here, bundles raw events, picks the next
    // app with bundles and posts one batch of them. waitingForUploadData stays true for the whole
    // pass and is cleared in the finally block even on early returns.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    waitingForUploadData = true;
    try {
      // On the client side the pass runs only once the service client has decided not to use the
      // remote service; an undecided or remote choice returns.
      if (!getBaseUtils().isPackageSide()) {
        Boolean useService = scion.getServiceClient().getUseRemoteService();
        if (useService == null) {
          getMonitor().warn().log("Upload data called on the client side before use of service was decided");
          return;
        }
        if (useService) {
          getMonitor().error().log("Upload called in the client side when service should be used");
          return;
        }
      }
      // While suspended, updateSchedule decides whether the suspension is over instead of
      // uploading now.
      if (suspendedUploadTimestamp > 0) {
        updateSchedule();
        return;
      }
      if (isUploadingInProgress()) {
        getMonitor().verbose().log("Uploading requested multiple times");
        return;
      }
      // Without a network, updateSchedule registers the broadcast receiver so connectivity changes
      // reschedule the upload.
      if (!getNetwork().isNetworkConnected()) {
        getMonitor().verbose().log("Network not connected, ignoring upload request");
        updateSchedule();
        return;
      }
      long now = getClock().currentTimeMillis();
      int maxBundlesPerIteration = getConfig().getPhenotypeInt(null, G.maxBundlesPerIteration);
      long rawEventThreshold = now - getConfig().getConfigCacheTimeMillis();
      // The loop body is empty: the condition bundles one batch per iteration and stops at the
      // first pass that finds no raw events or at the per-iteration cap.
      for (int i = 0; i < maxBundlesPerIteration && bundleRawEvents(rawEventThreshold); i++) {
        // Bundle raw events until none are left or the iteration limit is reached.
      }
      long lastUpload = getPersistedConfig().lastSuccessfulUploadTime.get();
      if (lastUpload != 0) {
        getMonitor().debug().log(
            "Uploading events. Elapsed time since last upload attempt (ms)", Math.abs(now - lastUpload));
      }

      // Bundles of one app are uploaded per pass. With none left, the row bound is reset and an
      // app with expired config that still has raw events gets its config fetched.
      final String appId = getDatabase().queryNextBundleAppId();
      if (TextUtils.isEmpty(appId)) {
        lastRawEventRowIdThisBatch = -1;
        String expiredConfigAppId =
            getDatabase().nextAppWithExpiredConfigAndRawEvents(now - getConfig().getConfigCacheTimeMillis());
        if (!TextUtils.isEmpty(expiredConfigAppId)) {
          AppInfo appInfo = getDatabase().queryApp(expiredConfigAppId);
          if (appInfo != null) {
            fetchConfig(appInfo);
          }
        }
        return;
      }

      // The row bound is captured once per cycle and kept across the chained uploadData calls made
      // from onNetworkCompletion.
      if (lastRawEventRowIdThisBatch == -1) {
        lastRawEventRowIdThisBatch = getDatabase().getLastRawEventRowId();
      }
      int uploadMaxBundlesLimit = getConfig().getUploadMaxBundlesLimit(appId);
      int uploadMaxSizeLimit = getConfig().getUploadMaxSizeLimit(appId);
      List<Pair<GmpMeasurement.MeasurementBundle, Long>> bundles =
          getDatabase().queryBundles(appId, uploadMaxBundlesLimit, uploadMaxSizeLimit);
      if (bundles.isEmpty()) {
        return;
      }

      // Only upload bundles that share the same resettable device id in one batch.
      if (!ConsentStateV1.compiled()
          || !getConfig().getFlag(G.enableConsentProcessingV1Service)
          || retrieveConsent(appId).isAdStorageAllowed()) {
        // The batch keeps bundles up to the first one whose non-empty ad id differs from the first
        // non-empty ad id; bundles with an empty id never cut it. Ids A, empty, A, B, A keep the
        // first three.
        String resettableDeviceId = null;
        for (Pair<GmpMeasurement.MeasurementBundle, Long> pair : bundles) {
          GmpMeasurement.MeasurementBundle bundle = pair.first;
          if (!TextUtils.isEmpty(bundle.getResettableDeviceId())) {
            resettableDeviceId = bundle.getResettableDeviceId();
            break;
          }
        }
        if (resettableDeviceId != null) {
          for (int i = 0; i < bundles.size(); i++) {
            GmpMeasurement.MeasurementBundle bundle = bundles.get(i).first;
            if (!TextUtils.isEmpty(bundle.getResettableDeviceId())
                && !bundle.getResettableDeviceId().equals(resettableDeviceId)) {
              bundles = bundles.subList(0, i);
              break;
            }
          }
        }
      }

      GmpMeasurement.MeasurementBatch.Builder batch = GmpMeasurement.MeasurementBatch.newBuilder();
      int batchBundlesLength = bundles.size();
      List<Long> rowIds = new ArrayList<>(bundles.size());
      // The three permissions are computed once per batch and applied to every bundle below.
      boolean enableDsidUpload =
          getConfig().isAppUploadDsidEnabled(appId)
              && (!ConsentStateV1.compiled()
                  || !getConfig().getFlag(G.enableConsentProcessingV1Service)
                  || retrieveConsent(appId).isAdStorageAllowed());
      boolean enableAdIdUpload =
          !ConsentStateV1.compiled()
              || !getConfig().getFlag(G.enableConsentProcessingV1Service)
              || retrieveConsent(appId).isAdStorageAllowed();
      boolean enableAppInstanceIdUpload =
          !ConsentStateV1.compiled()
              || !getConfig().getFlag(G.enableConsentProcessingV1Service)
              || retrieveConsent(appId).isAnalyticsStorageAllowed();
      for (int i = 0; i < batchBundlesLength; i++) {
        // Each bundle gets the uploading GMS version, the upload time and whether this is a
        // service upload, and loses the identifiers its consent denies.
        GmpMeasurement.MeasurementBundle.Builder updatedBundle = bundles.get(i).first.toBuilder();
        rowIds.add(bundles.get(i).second);
        updatedBundle
            .setUploadingGmpVersion(getConfig().getGmpVersion())
            .setUploadTimestampMillis(now)
            .setServiceUpload(getBaseUtils().isPackageSide());
        if (!enableDsidUpload) {
          updatedBundle.clearDsid();
        }
        if (ConsentStateV1.compiled()
            && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
          if (!enableAdIdUpload) {
            updatedBundle.clearResettableDeviceId();
            updatedBundle.clearLimitedAdTracking();
          }
          if (!enableAppInstanceIdUpload) {
            updatedBundle.clearAppInstanceId();
          }
        }
        // The checksum is the 64 least significant bits of an MD5 over the bundle as built so far,
        // so it must stay the last change to the bundle.
        if (getConfig().getFlag(appId, G.enableChecksum)) {
          byte[] blob = updatedBundle.build().toByteArray();
          updatedBundle.setChecksum(getUploadUtils().get64LsbMd5(blob));
        }
        batch.addBundles(updatedBundle);
      }

      String dataText = null;
      // The readable batch text is produced only when verbose logging is on.
      if (getMonitor().isLoggable(2)) {
        dataText = getUploadUtils().batchToString(batch.build());
      }
      byte[] payload = getUploadUtils().serializeBatch(batch.build());
      String uploadUrl = getConfig().getUploadUrl();
      try {
        // The URL is parsed before anything is marked in progress, so a malformed URL leaves no
        // upload pending.
        URL url = new URL(uploadUrl);
        setUploadingInProgress(rowIds);
        // The attempt is recorded as failed before posting; a successful completion resets it to
        // 0, so an upload that never completes still counts as a failed attempt in nextUploadTime.
        getPersistedConfig().lastFailedUploadAttemptTime.set(now);
        String app = "?";
        if (batchBundlesLength > 0) {
          app = batch.getBundles(0).getAppId();
        }
        getMonitor().verbose().log(
            "Uploading data. app, uncompressed size, data", app, payload.length, dataText);
        // Cleared by onNetworkCompletion, which keeps the stop callbacks waiting until the
        // response is handled.
        waitingForNetworkUpload = true;
        getNetwork()
            .post(
                appId,
                url,
                payload,
                null,
                new Network.CompletionCallback() {
                  @Override
                  public void onCompletion(
                      String packageName, int code, Throwable error, byte[] response, Map<String, List<String>> headers) {
                    // onNetworkCompletion checks that it runs on the worker thread, so the network
                    // callback must arrive there.
                    UploadController.this.onNetworkCompletion(code, error, response, appId);
                  }
                });
      } catch (MalformedURLException e) {
        getMonitor().error().log(
            "Failed to parse upload URL. Not uploading. appId", Monitor.safeString(appId), uploadUrl);
      }
    } finally {
      // Cleared even when the pass returned early, then the stop callbacks may run if nothing else
      // is pending.
      waitingForUploadData = false;
      conditionallyStopUploadServices();
    }
  }

  boolean eventHasParamWithValue(GmpMeasurement.Event event, String name, Object comparisonValue) {
    // Only the first parameter with the given name is compared, and only against the field
    // matching the comparison value's type: Long against the int value, String against the string
    // value, Double against the double value. Any other type, such as an Integer, never matches.
    if (TextUtils.isEmpty(name)) {
      return false;
    }
    if (comparisonValue == null) {
      return false;
    }
    for (GmpMeasurement.EventParam param : event.getParamsList()) {
      if (name.equals(param.getName())) {
        if (comparisonValue instanceof Long
            && comparisonValue.equals(Long.valueOf(param.getIntValue()))) {
          return true;
        } else if (comparisonValue instanceof String
            && comparisonValue.equals(param.getStringValue())) {
          return true;
        } else if (comparisonValue instanceof Double
            && comparisonValue.equals(Double.valueOf(param.getDoubleValue()))) {
          return true;
        }
        // Only the first param with the given name is compared.
        return false;
      }
    }
    return false;
  }

  boolean bundleRawEvents(String appId) {
    // Bundles only this app's raw events, with no config cutoff.
    return bundleRawEventsInternal(appId, 0);
  }

  boolean bundleRawEvents(long configCutoffTime) {
    // Bundles raw events of any app, passing the cutoff time to the raw event selection.
    return bundleRawEventsInternal(null, configCutoffTime);
  }

  /**
   * Bundles the next batch of raw events. Takes either an appId or a configCutoffTime, but not
   * both.
   *
   * @return false if there were no raw events to bundle
   */
  private boolean bundleRawEventsInternal(String appId, long configCutoffTime) {
    // One bundle is built inside a single transaction: raw events sharing one metadata row are
    // selected, rewritten event by event, enriched with engagement, session, timestamp, audience
    // and sampling data, and stored; then their raw rows and unused metadata are deleted. Returns
    // true whenever any raw events were selected, even if every event was dropped and no bundle
    // was stored.
    getDatabase().beginTransaction();
    try {
      BundleData data = new BundleData();
      // Fetch the raw events for the upload.
      getDatabase().selectRawEvents(appId, configCutoffTime, lastRawEventRowIdThisBatch, data);
      boolean hasRealtimeRawEvents = false;
      // No raw events: the empty transaction is committed and false ends the caller's bundling
      // loop.
      if (data.isEmpty()) {
        getDatabase().setTransactionSuccessful();
        return false;
      }

      // Events are cleared from the copied metadata and re-added one by one after processing.
      GmpMeasurement.MeasurementBundle.Builder bundleBuilder = data.metadata.toBuilder().clearEvents();
      // Hold the latest unmerged engagement ("_e") and screen view ("_vs") builders and their
      // positions in bundleBuilder, so engagement time can be moved onto a nearby screen view.
      GmpMeasurement.Event.Builder firstInHalfHourEvent = null;
      int firstInHalfHourEventIndex = -1;
      GmpMeasurement.Event.Builder secondInHalfHourEvent = null;
      int secondInHalfHourEventIndex = -1;
      int validatedEventCount = 0;
      long userEngagementTimeMsec = 0L;
      // Read once for the bundle's app; it switches between summing engagement per "_e" event and
      // stripping merged "_e" events after the loop.
      final boolean removeFreerideEvents = getConfig()
          .getFlag(data.metadata.getAppId(), G.enableRemoveFreerideEngagementEvents);

      // Process and add events to the bundle
      for (int k = 0; k < data.events.size(); ++k) {
        // Remembers whether earlier events already made the bundle realtime, so dropping "_r" for
        // quota below can restore that state.
        boolean containedRealtimeParam = hasRealtimeRawEvents;
        // Don't modify the built event. The builder is modified to handle conditional logic, and
        // brought back to a final static proto form saved back into the array.
        GmpMeasurement.Event.Builder eventBuilder = data.events.get(k).toBuilder();

        // Check the Events list and remove any events that are in the blacklist.
        if (getRemoteConfigController().isEventBlacklisted(data.metadata.getAppId(), eventBuilder.getName())) {
          getMonitor().warn().log(
              "Dropping blacklisted raw event. appId",
              Monitor.safeString(data.metadata.getAppId()),
              getLogFormatUtils().formatEventName(eventBuilder.getName()));

          boolean internalEventOrPublicEvent = getRemoteConfigController().internalEventsBlacklisted(data.metadata.getAppId())
              || getRemoteConfigController().publicEventsBlacklisted(data.metadata.getAppId());

          if (!internalEventOrPublicEvent && !"_err".equals(eventBuilder.getName())) {
            getUtils().maybeLogErrorEvent(data.metadata.getAppId(), 11, "_ev",
                eventBuilder.getName(), 0);
          }
          continue;
        }

        // The full ad impression name is rewritten to "_ai"; the ad_platform scan only runs when
        // log level 5 is loggable.
        if (AdImpression.compiled()
            && (getConfig().getFlag(data.metadata.getAppId(), G.enableAdImpressionService)
                && eventBuilder.getName().equals(ScionConstants.Event.getFullName("_ai")))) {
          eventBuilder.setName("_ai");
          getMonitor().verbose().log("Renaming ad_impression to _ai");
          if (getMonitor().isLoggable(5)) {
            for (int p = 0; p < eventBuilder.getParamsCount(); p++) {
              if ("ad_platform".equals(eventBuilder.getParams(p).getName())) {
                if (!TextUtils.isEmpty(eventBuilder.getParams(p).getStringValue())
                    && "admob".equalsIgnoreCase(eventBuilder.getParams(p).getStringValue())) {
                  getMonitor().warnNotMonitored().log("AdMob ad impression logged from app. Potentially duplicative.");
                }
              }
            }
          }
        }

        // Process conversions and add the real time flag if required. if the event is a registered
        // conversion event, it overrides the real time event definition.
        boolean isConversionEvent =
            getRemoteConfigController().isEventAConversion(data.metadata.getAppId(), eventBuilder.getName());
        // Conversions and realtime events get existing "_c" and "_r" parameters forced to 1; a
        // missing "_c" is added only for conversions, a missing "_r" for both.
        if (isConversionEvent || getUploadUtils().isEventRealTime(eventBuilder.getName())) {
          boolean conversionParameterFound = false;
          boolean realtimeParameterFound = false;
          for (int p = 0; p < eventBuilder.getParamsCount(); p++) {
            if ("_c".equals(eventBuilder.getParams(p).getName())) {
              GmpMeasurement.EventParam conversionParam =
                  eventBuilder.getParams(p).toBuilder().setIntValue(1L).build();
              conversionParameterFound = true;
              eventBuilder.setParams(p, conversionParam);
            } else if ("_r".equals(eventBuilder.getParams(p).getName())) {
              GmpMeasurement.EventParam realtimeParam =
                  eventBuilder.getParams(p).toBuilder().setIntValue(1L).build();
              realtimeParameterFound = true;
              eventBuilder.setParams(p, realtimeParam);
            }
          }
          if (!conversionParameterFound && isConversionEvent) {
            getMonitor().verbose().log(
                "Marking event as conversion", getLogFormatUtils().formatEventName(eventBuilder.getName()));
            eventBuilder.addParams(GmpMeasurement.EventParam.newBuilder().setName("_c").setIntValue(1));
          }
          if (!realtimeParameterFound) {
            getMonitor().verbose().log(
                "Marking event as real-time", getLogFormatUtils().formatEventName(eventBuilder.getName()));
            eventBuilder.addParams(GmpMeasurement.EventParam.newBuilder().setName("_r").setIntValue(1));
          }
          // This is a realtime event since either _c or _r was found
          hasRealtimeRawEvents = true;

          // Increment the daily realtime event count, but don't actually mark the event as
          // real time if the total supported quota has already been reached.
          Database.DailyCounts updatedCounts =
              getDatabase()
                  .incrementDailyCounts(
                      getCurrentDay(), data.metadata.getAppId(), false, false, false, false, true);
          // The realtime quota counter is incremented first; when it passes the daily maximum,
          // "_r" is removed and the realtime flag falls back to its value before this event. With
          // a maximum of 10, the 11th realtime event loses "_r".
          long realtimeEventsQuotaExceeded =
              updatedCounts.realtimeEvents
                  - getConfig().getMaxRealtimeEventsPerDay(data.metadata.getAppId());
          // If the realtime event quota was hit, remove the real time parameter and continue
          // processing the event.
          if (realtimeEventsQuotaExceeded > 0) {
            removeParam(eventBuilder, "_r");
            hasRealtimeRawEvents = containedRealtimeParam;
          }
          boolean isPublicEvent = Utils.isPublicName(eventBuilder.getName());
          // Public conversions also count against the daily conversion quota.
          if (isPublicEvent && isConversionEvent) {
            updatedCounts =
                getDatabase()
                    .incrementDailyCounts(getCurrentDay(), data.metadata.getAppId(), false, false, true, false, false);
            long conversionEventsQuotaExceeded =
                updatedCounts.conversions - getConfig().getMaxConversionsPerDay(data.metadata.getAppId());

            // If the conversion event quota was hit, replace or remove the conversion parameter
            // and continue processing the event.
            if (conversionEventsQuotaExceeded > 0) {
              // Over the conversion quota, an event that already has "_err" just loses "_c";
              // otherwise its "_c" parameter is replaced in place by "_err" with value 10, keeping
              // the event but not as a conversion.
              getMonitor().warn().log("Too many conversions. Not logging as conversion. appId",
                  Monitor.safeString(data.metadata.getAppId()));

              boolean errorParameterFound = false;
              int conversionParameterIndex = -1;
              GmpMeasurement.EventParam.Builder conversionParameter = null;

              // If several "_c" parameters exist, the last one found is the one replaced or
              // removed.
              for (int p = 0; p < eventBuilder.getParamsCount(); p++) {
                GmpMeasurement.EventParam param = eventBuilder.getParams(p);
                if ("_c".equals(param.getName())) {
                  conversionParameter = param.toBuilder();
                  conversionParameterIndex = p;
                } else if ("_err".equals(param.getName())) {
                  errorParameterFound = true;
                }
              }
              if (errorParameterFound && conversionParameter != null) {
                removeParam(eventBuilder, conversionParameterIndex);
              } else {
                if (conversionParameter != null) {
                  GmpMeasurement.EventParam errorParam =
                      conversionParameter
                          .clone()
                          .setName("_err")
                          .setIntValue(10L)
                          .build();
                  eventBuilder.setParams(conversionParameterIndex, errorParam);
                } else {
                  // The conversion parameter marked above is missing.
                  getMonitor().error().log(
                      "Did not find conversion parameter. appId", Monitor.safeString(data.metadata.getAppId()));
                }
              }
            }
          }
        }

        if (isConversionEvent) {
          // Validation runs after conversion marking, so a rejected value also removes the "_c"
          // added above.
          validateValueAndCurrency(eventBuilder);
        }

        if (getConfig().getFlag(data.metadata.getAppId(), G.enableEfficientEngagementReporting)) {
          if ("_e".equals(eventBuilder.getName())) {
            // Only "_e" events not yet marked "_fr" take part. If a pending "_vs" lies within 1000
            // ms and shows the same screen, a copy of that "_vs" receives the engagement time and
            // replaces it at its bundle position, while this "_e" gets "_fr"; otherwise this "_e"
            // becomes the pending one.
            if (getUploadUtils().getEventParamByName(eventBuilder.build(), "_fr") == null) {
              if (secondInHalfHourEvent == null || Math.abs(
                      secondInHalfHourEvent.getTimestampMillis() - eventBuilder.getTimestampMillis())
                  > 1000L) {
                // No nearby screen view event yet; remember this engagement event.
                firstInHalfHourEvent = eventBuilder;
                // The index is the position this event will take in bundleBuilder, used later by
                // setEvents.
                firstInHalfHourEventIndex = validatedEventCount;
              } else {
                // Try to move the engagement time onto the earlier screen view event.
                GmpMeasurement.Event.Builder builder = secondInHalfHourEvent.clone();
                if (maybeMoveEngagementToScreenViewEvent(eventBuilder, builder)) {
                  firstInHalfHourEvent = null;
                  secondInHalfHourEvent = null;
                  bundleBuilder.setEvents(secondInHalfHourEventIndex, builder);

                } else {
                  // The events were on different screens, so remember this engagement event.
                  firstInHalfHourEvent = eventBuilder;
                  firstInHalfHourEventIndex = validatedEventCount;
                }
              }
            }
          } else if ("_vs".equals(eventBuilder.getName())) {
            // The mirror case for a "_vs" without "_et": a pending "_e" within 1000 ms is copied,
            // marked "_fr" and written back at its position, and this "_vs" takes its engagement
            // time. For a "_vs" at 10,000 ms on screen Main and an "_e" at 10,600 ms with _sc Main
            // and _et 5000, the "_vs" ends with _et 5000.
            if (getUploadUtils().getEventParamByName(eventBuilder.build(), "_et") == null) {
              if (firstInHalfHourEvent == null || Math.abs(
                      firstInHalfHourEvent.getTimestampMillis() - eventBuilder.getTimestampMillis())
                  > 1000L) {
                // No nearby engagement event yet; remember this screen view event.
                secondInHalfHourEvent = eventBuilder;
                secondInHalfHourEventIndex = validatedEventCount;
              } else {
                // Try to move the engagement time of the earlier engagement event onto this one.
                GmpMeasurement.Event.Builder builder = firstInHalfHourEvent.clone();
                if (maybeMoveEngagementToScreenViewEvent(builder, eventBuilder)) {
                  firstInHalfHourEvent = null;
                  secondInHalfHourEvent = null;
                  bundleBuilder.setEvents(firstInHalfHourEventIndex, builder);

                } else {
                  // The events were on different screens, so remember this screen view event.
                  secondInHalfHourEvent = eventBuilder;
                  secondInHalfHourEventIndex = validatedEventCount;
                }
              }
            }
          } else if (getConfig()
              .getFlag(data.metadata.getAppId(), G.enableAppBackgroundedEngagement)
                && "_ab".equals(eventBuilder.getName())
                && getUploadUtils().getEventParamByName(eventBuilder.build(), "_et") == null) {
            // A "_ab" event without "_et" takes the engagement time and screen parameters of a
            // pending "_e" within 4000 ms; no screen match is required here.
            if (firstInHalfHourEvent != null && Math.abs(
                    firstInHalfHourEvent.getTimestampMillis() - eventBuilder.getTimestampMillis())
                <= 4000L) {
              GmpMeasurement.Event.Builder builder = firstInHalfHourEvent.clone();
              moveEngagementToEvent(builder, eventBuilder);
              moveScreenParamsToEvent(builder, eventBuilder);
              firstInHalfHourEvent = null;
              bundleBuilder.setEvents(firstInHalfHourEventIndex, builder);
            }
          }
        }

        if (!removeFreerideEvents && "_e".equals(eventBuilder.getName())) {
          // Get the engagement time param, if it exists
          if (eventBuilder.getParamsCount() == 0) {
            // In the per-event mode, engagement time is summed from each "_e" that has parameters;
            // a missing "_et" only logs a warning.
            getMonitor().warn().log(
                "Engagement event does not contain any parameters. appId",
                Monitor.safeString(data.metadata.getAppId()));
          } else {
            Long engagementTimeObj =
                (Long) getUploadUtils().getParam(eventBuilder.build(), "_et");

            if (engagementTimeObj == null) {
              // If missing, log a warning
              getMonitor().warn().log(
                  "Engagement event does not include duration. appId",
                  Monitor.safeString(data.metadata.getAppId()));
            } else {
              userEngagementTimeMsec += engagementTimeObj.longValue();
            }
          }
        }

        // Update the data with the new Event
        data.events.set(k, eventBuilder.build());
        // validatedEventCount tracks the position of the next added event, which is what the
        // pending indexes above refer to.
        validatedEventCount++;
        bundleBuilder.addEvents(eventBuilder);
      }

      if (removeFreerideEvents) {
        // Merged "_e" events marked "_fr" are removed, with the index stepped back so the shifted
        // event is not skipped; the positive integer "_et" of every remaining event is summed. A
        // bundle of "_vs" with _et 5000 and a merged "_e" ends with just the "_vs" and a total of
        // 5000.
        for (int i = 0; i < validatedEventCount; ++i) {
          GmpMeasurement.Event event = bundleBuilder.getEvents(i);
          if ("_e".equals(event.getName())
              && getUploadUtils().getEventParamByName(event, "_fr") != null) {
            bundleBuilder.removeEvents(i);
            --validatedEventCount;
            --i;
            continue;
          }

          GmpMeasurement.EventParam engParam =
              getUploadUtils().getEventParamByName(event, "_et");
          if (engParam == null) {
            continue;
          }

          Long engagementTimeParamValue =
              engParam.hasIntValue() ? (Long) engParam.getIntValue() : null;
          if (engagementTimeParamValue != null) {
            long engagementTimeValue = engagementTimeParamValue.longValue();
            if (engagementTimeValue > 0L) {
              userEngagementTimeMsec += engagementTimeValue;
            }
          }
        }
      }

      // The lifetime engagement property is updated and placed in the bundle for every bundle
      // built here.
      handleUserEngagement(bundleBuilder, userEngagementTimeMsec,
          /*isSessionScoped=*/ false);

      // Try and find the session start event in the bundle, if present
      boolean hasSessionStart = false;
      // A session start in the bundle deletes the stored session engagement, so the session-scoped
      // total below restarts from this bundle's engagement time.
      for (GmpMeasurement.Event event : bundleBuilder.getEventsList()) {
        if ("_s".equals(event.getName())) {
          hasSessionStart = true;
          break;
        }
      }

      if (hasSessionStart) {
        getDatabase().removeUserAttribute(bundleBuilder.getAppId(), "_se");
      }

      // Session engagement is reported only when the bundle carries a "_sid" user property;
      // without one, a leftover "_se" attribute is removed from the bundle.
      int sidIndex = UploadUtils.getUserPropertyIndexInBundle(bundleBuilder, "_sid");
      boolean sessionScopedUserEngagement = sidIndex >= 0;
      if (sessionScopedUserEngagement) {
        handleUserEngagement(bundleBuilder,
            userEngagementTimeMsec, /*isSessionScoped=*/ true);
      } else {
        int engagementIndex =
            UploadUtils.getUserPropertyIndexInBundle(bundleBuilder, "_se");
        if (engagementIndex >= 0) {
          bundleBuilder.removeUserAttributes(engagementIndex);
          getMonitor().error().log(
              "Session engagement user property is in the bundle without session ID. appId",
              Monitor.safeString(data.metadata.getAppId()));
        }
      }

      getUploadUtils().maybeAddNpaProperty(bundleBuilder);

      // Start and end times are set before audience evaluation, which receives them.
      calculateBundleTimestamps(bundleBuilder);

      if (SsaidRemoval.compiled()
          && getConfig().getFlag(bundleBuilder.getAppId(), G.enableServiceSsaidRemoval)) {
        bundleBuilder.clearSsaid();
      }

      // Audiences are evaluated over every event before sampling can drop some.
      bundleBuilder.clearAudienceEvaluationResults();
      bundleBuilder.addAllAudienceEvaluationResults(
          getAudience()
              .evaluateFiltersAndUpdateEventAggregates(
                  bundleBuilder.getAppId(),
                  bundleBuilder.getEventsList(),
                  bundleBuilder.getUserAttributesList(),
                  bundleBuilder.getStartTimestampMillis(),
                  bundleBuilder.getEndTimestampMillis()));

      if (getConfig().isEventSamplingEnabled(data.metadata.getAppId())) {
        sampleEvents(bundleBuilder, data);
      }

      String bundleAppId = data.metadata.getAppId();
      AppInfo appInfo = getDatabase().queryApp(bundleAppId);
      // Without an AppInfo the bundle is still stored below, just without sequence and
      // previous-bundle fields.
      if (appInfo == null) {
        getMonitor().error().log(
            "Bundling raw events w/o app info. appId", Monitor.safeString(data.metadata.getAppId()));

      } else if (bundleBuilder.getEventsCount() > 0) {
        // The previous end comes from the last bundle's end. The previous start is the last
        // bundle's start when non-zero, otherwise the last end; last start 0 and last end 5000
        // give 5000 for both.
        long lastTimestamp = appInfo.getLastBundleEndTimestamp();
        if (lastTimestamp != 0) {
          bundleBuilder.setPreviousBundleEndTimestampMillis(lastTimestamp);
        } else {
          bundleBuilder.clearPreviousBundleEndTimestampMillis();
        }
        long bundleStartTimestamp = appInfo.getLastBundleStartTimestamp();
        if (bundleStartTimestamp != 0) {
          lastTimestamp = bundleStartTimestamp;
        }
        if (lastTimestamp != 0) {
          bundleBuilder.setPreviousBundleStartTimestampMillis(lastTimestamp);
        } else {
          bundleBuilder.clearPreviousBundleStartTimestampMillis();
        }
        // Incremented before it is copied into the bundle, then stored with the new start and end
        // times.
        appInfo.incrementBundleIndex();

        bundleBuilder.setBundleSequentialIndex((int) appInfo.getLastBundleIndex());
        appInfo.setLastBundleStartTimestamp(bundleBuilder.getStartTimestampMillis());
        appInfo.setLastBundleEndTimestamp(bundleBuilder.getEndTimestampMillis());
        // The stored health sample is consumed by one bundle and cleared on the app row.
        String healthMonitorSample = appInfo.getAndClearHealthMonitorSample();
        if (healthMonitorSample != null) {
          bundleBuilder.setHealthMonitor(healthMonitorSample);
        } else {
          bundleBuilder.clearHealthMonitor();
        }
        getDatabase().updateApp(appInfo);
      }

      // Only bundles that still have events are stored; on the package side a bundle without a
      // health sample takes the monitor's current sample.
      if (bundleBuilder.getEventsCount() > 0) {
        if (getBaseUtils().isPackageSide() && !bundleBuilder.hasHealthMonitor()) {
          String healthMonitorSample = getMonitor().getHealthSample();
          if (healthMonitorSample != null) {
            bundleBuilder.setHealthMonitor(healthMonitorSample);
          } else {
            bundleBuilder.clearHealthMonitor();
          }
        }

        // The config version comes from the cached config; without one, an app without a GMP app
        // id gets -1 and one with it is left unset with a warning.
        GmpConfig.MeasurementConfig config = getRemoteConfigController().getConfig(data.metadata.getAppId());
        if (config != null && config.hasVersion()) {
          bundleBuilder.setConfigVersion(config.getVersion());
        } else if (TextUtils.isEmpty(data.metadata.getGmpAppId())) {
          bundleBuilder.setConfigVersion(-1);
        } else {
          getMonitor().warn().log(
              "Did not find measurement config or missing version info. appId",
              Monitor.safeString(data.metadata.getAppId()));
        }

        GmpMeasurement.MeasurementBundle bundle = bundleBuilder.build();
        getDatabase().insertBundle(bundle, hasRealtimeRawEvents);
      }

      // Every selected raw row is deleted, including blacklisted and sampled-out events, so they
      // are not bundled again.
      getDatabase().deleteRawEvents(data.rowIds);

      getDatabase().deleteUnusedRawEventsMetadata(bundleAppId);
      getDatabase().setTransactionSuccessful();

    } finally {
      getDatabase().endTransaction();
    }
    return true;
  }

  private void calculateBundleTimestamps(GmpMeasurement.MeasurementBundle.Builder measurementBundle) {
    // Scans for the earliest and latest event times; with no events the start stays Long.MAX_VALUE
    // and the end Long.MIN_VALUE.
    measurementBundle.setStartTimestampMillis(Long.MAX_VALUE).setEndTimestampMillis(Long.MIN_VALUE);
    for (int i = 0; i < measurementBundle.getEventsCount(); ++i) {
      GmpMeasurement.Event event = measurementBundle.getEvents(i);
      if (event.getTimestampMillis() < measurementBundle.getStartTimestampMillis()) {
        measurementBundle.setStartTimestampMillis(event.getTimestampMillis());
      }
      if (event.getTimestampMillis() > measurementBundle.getEndTimestampMillis()) {
        measurementBundle.setEndTimestampMillis(event.getTimestampMillis());
      }
    }
  }

  private void sampleEvents(GmpMeasurement.MeasurementBundle.Builder measurementBundleBuilder, BundleData data) {
    // Samples the bundle's events by the remote per-event rate and keeps EventAggregates per event
    // name in a map, written back after the loop. "_ep" events follow the decision stored for the
    // event named in their "_en" parameter, and events with "_eid" record their decision for them.
    Map<String, EventAggregates> eventAggregatesMap = new HashMap<>();
    List<GmpMeasurement.Event> measurementEvents = new ArrayList<>();
    SecureRandom secureRandom = getUtils().getSecureRandom();
    for (int i = 0; i < measurementBundleBuilder.getEventsCount(); i++) {
      GmpMeasurement.Event.Builder event = measurementBundleBuilder.getEvents(i).toBuilder();
      // Don't sample "_ep" events, they follow the sampling of the main event named in "_en".
      if (event.getName().equals("_ep")) {
        // The main event's aggregates come from the map or the database. A null
        // lastSampledComplexEventId means the main event was kept, so this "_ep" is kept and
        // copies its "_sr" and "_efs"; otherwise the "_ep" is left out of the kept list.
        String associatedEventName = (String) getUploadUtils().getParam(event.build(), "_en");
        EventAggregates associatedEventAggregates = eventAggregatesMap.get(associatedEventName);
        // If the main event was not in this bundle, read the variables stored by its sampling.
        if (associatedEventAggregates == null) {
          associatedEventAggregates =
              getDatabase().queryEventAggregates(data.metadata.getAppId(), associatedEventName);
          eventAggregatesMap.put(associatedEventName, associatedEventAggregates);
        }
        if (associatedEventAggregates.lastSampledComplexEventId == null) {
          if (associatedEventAggregates.lastSamplingRate > 1) {
            getUploadUtils().addParamWithValue(event, "_sr", associatedEventAggregates.lastSamplingRate);
          }
          if (associatedEventAggregates.lastExemptFromSampling != null
              && associatedEventAggregates.lastExemptFromSampling) {
            getUploadUtils().addParamWithValue(event, "_efs", 1L);
          }
          measurementEvents.add(event.build());
        }
        measurementBundleBuilder.setEvents(i, event);
        continue;
      }
      long startTime =
          getRemoteConfigController()
              .getAnalyticsAccountTimezoneOffsetMinutes(data.metadata.getAppId());
      // Event days are computed with the analytics account's timezone offset, so day boundaries
      // follow that account.
      long currentEventDay = getUtils().getUtcDay(event.getTimestampMillis(), startTime);
      int sampleRate = 1;
      // Events carrying "_dbg" = 1 are kept at rate 1.
      if (!eventHasParamWithValue(event.build(), "_dbg", 1L)) {
        sampleRate =
            getRemoteConfigController().getEventSampleRate(data.metadata.getAppId(), event.getName());
      }
      // A non-positive rate from config keeps the event and logs a warning.
      if (sampleRate <= 0) {
        getMonitor().warn().log("Sample rate must be positive. event, rate", event.getName(), sampleRate);
        measurementEvents.add(event.build());
        measurementBundleBuilder.setEvents(i, event);
        continue;
      }
      EventAggregates associatedEventAggregates = eventAggregatesMap.get(event.getName());
      if (associatedEventAggregates == null) {
        associatedEventAggregates =
            getDatabase().queryEventAggregates(data.metadata.getAppId(), event.getName());
        if (associatedEventAggregates == null) {
          getMonitor().warn().log(
              "Event being bundled has no eventAggregate. appId, eventName",
              data.metadata.getAppId(),
              event.getName());
          // An event with no stored aggregates gets a fresh record so its sampling state can still
          // be saved.
          associatedEventAggregates =
              new EventAggregates(
                  data.metadata.getAppId(),
                  event.getName(),
                  1,
                  1,
                  1,
                  event.getTimestampMillis(),
                  0,
                  null,
                  null,
                  null,
                  null);
        }
      }
      Long eventId = (Long) getUploadUtils().getParam(event.build(), "_eid");
      Boolean isComplexEvent = eventId != null;
      // Rate 1 keeps the event; a complex event clears any stored sampling state, so its following
      // "_ep" events are kept unmarked.
      if (sampleRate == 1) {
        measurementEvents.add(event.build());
        if (isComplexEvent
            && (associatedEventAggregates.lastSampledComplexEventId != null
                || associatedEventAggregates.lastSamplingRate != null
                || associatedEventAggregates.lastExemptFromSampling != null)) {
          associatedEventAggregates =
              associatedEventAggregates.updateComplexEventVariables(null, null, null);
          eventAggregatesMap.put(event.getName(), associatedEventAggregates);
        }
        measurementBundleBuilder.setEvents(i, event);
      } else {
        // nextInt(sampleRate) == 0 keeps an event with probability 1 / sampleRate; rate 4 keeps
        // about one in four, tagged "_sr" = 4, and records the day it was bundled.
        if (secureRandom.nextInt(sampleRate) == 0) {
          // Add sampling rate parameter.
          getUploadUtils().addParamWithValue(event, "_sr", (long) sampleRate);
          measurementEvents.add(event.build());
          if (isComplexEvent) {
            associatedEventAggregates =
                associatedEventAggregates.updateComplexEventVariables(null, (long) sampleRate, null);
          }
          eventAggregatesMap.put(event.getName(),
              associatedEventAggregates.updateLastBundledInfo(
                  event.getTimestampMillis(), currentEventDay));
        } else {
          // The last bundled day comes from the aggregates, or from the event's previous timestamp
          // when none is stored.
          long lastBundledDay = associatedEventAggregates.lastBundledDay != null
              ? associatedEventAggregates.lastBundledDay
              : getUtils().getUtcDay(event.getPreviousTimestampMillis(), startTime);
          // The first sampled-out event of a new day is kept anyway with "_efs" = 1 and "_sr";
          // with last bundled day 19,000 and this event on day 19,001, it is kept and day 19,001
          // is recorded.
          if (lastBundledDay != currentEventDay) {
            getUploadUtils().addParamWithValue(
                event, "_efs", 1L);
            getUploadUtils().addParamWithValue(event, "_sr", (long) sampleRate);
            measurementEvents.add(event.build());
            if (isComplexEvent) {
              associatedEventAggregates =
                  associatedEventAggregates.updateComplexEventVariables(
                      null, (long) sampleRate, true);
            }
            eventAggregatesMap.put(event.getName(),
                associatedEventAggregates.updateLastBundledInfo(
                    event.getTimestampMillis(), currentEventDay));
          } else {
            // A dropped complex event stores its "_eid", which makes its following "_ep" events
            // drop too.
            if (isComplexEvent) {
              eventAggregatesMap.put(event.getName(),
                  associatedEventAggregates.updateComplexEventVariables(eventId, null, null));
            }
          }
        }
        measurementBundleBuilder.setEvents(i, event);
      }
    }
    // The event list is replaced only when something was dropped; measurementEvents keeps the
    // original order.
    if (measurementEvents.size() < measurementBundleBuilder.getEventsCount()) {
      measurementBundleBuilder.clearEvents().addAllEvents(measurementEvents);
    }
    for (Map.Entry<String, EventAggregates> entry : eventAggregatesMap.entrySet()) {
      // Aggregates are written once per name, after all events are processed.
      getDatabase().updateEventAggregates(entry.getValue());
    }
  }

  /**
   * Updates the session or lifetime engagement time properties and injects/ or overrides the
   * associated user property in the MeasurementBundle being built.
   */
  private void handleUserEngagement(GmpMeasurement.MeasurementBundle.Builder bundleBuilder,
      long userEngagementTimeMsec, boolean sessionStart) {
    // The isSessionScoped argument selects "_se", otherwise "_lte". The new total is the stored
    // Long plus this bundle's engagement, or just the engagement when nothing is stored; stored
    // 60,000 plus 5,000 gives 65,000.
    String userPropertyName = sessionStart ? "_se" : "_lte";
    // set the engagement time in the database
    UserProperty engagementTimeProperty =
        getDatabase().queryUserProperty(bundleBuilder.getAppId(), userPropertyName);
    if (engagementTimeProperty == null || engagementTimeProperty.value == null) {
      engagementTimeProperty =
          new UserProperty(
              bundleBuilder.getAppId(),
              "auto",
              userPropertyName,
              getClock().currentTimeMillis(),
              userEngagementTimeMsec);
    } else {
      engagementTimeProperty =
          new UserProperty(
              bundleBuilder.getAppId(),
              "auto",
              userPropertyName,
              getClock().currentTimeMillis(),
              (Long) engagementTimeProperty.value + userEngagementTimeMsec);
    }

    GmpMeasurement.UserAttribute lteUserAttribute =
        GmpMeasurement.UserAttribute.newBuilder()
            .setName(userPropertyName)
            .setSetTimestampMillis(getClock().currentTimeMillis())
            .setIntValue((Long) engagementTimeProperty.value)
            .build();
    // An existing attribute of that name in the bundle is replaced in place, otherwise one is
    // appended, so the bundle carries the total either way.
    boolean replacedExistingLTEUserProperty = false;
    int lteUserPropertyIndex =
        UploadUtils.getUserPropertyIndexInBundle(bundleBuilder, userPropertyName);
    if (lteUserPropertyIndex >= 0) {
      bundleBuilder.setUserAttributes(lteUserPropertyIndex, lteUserAttribute);
      replacedExistingLTEUserProperty = true;
    }
    if (!replacedExistingLTEUserProperty) {
      bundleBuilder.addUserAttributes(lteUserAttribute);
    }
    // The database is written only when this bundle added engagement; with 0 the bundle still
    // carries the stored total.
    if (userEngagementTimeMsec > 0L) {
      getDatabase().updateUserProperty(engagementTimeProperty);
      String logType = "lifetime";
      if (sessionStart) {
        logType = "session-scoped";
      }
      getMonitor().verbose().log(
          "Updated engagement user property. scope, value", logType, engagementTimeProperty.value);
    }
  }

  private boolean maybeMoveEngagementToScreenViewEvent(
      GmpMeasurement.Event.Builder dupeScreenEngagementEvent, GmpMeasurement.Event.Builder earlierScreenViewEvent) {
    // Compares the "_e" event's "_sc" with the screen view's "_pc"; a missing "_pc" or any
    // mismatch returns false with neither builder changed.
    Preconditions.checkArgument("_e".equals(dupeScreenEngagementEvent.getName()));
    GmpMeasurement.EventParam dupScreenNameParam =
        getUploadUtils().getEventParamByName(dupeScreenEngagementEvent.build(), "_sc");
    String dupScreenName = dupScreenNameParam == null ? null : dupScreenNameParam.getStringValue();
    GmpMeasurement.EventParam screenNameParam = getUploadUtils().getEventParamByName(earlierScreenViewEvent.build(), "_pc");
    String screenName = screenNameParam == null ? null : screenNameParam.getStringValue();
    if (screenName == null || !screenName.equals(dupScreenName)) {
      // The two events were seen on different screens, so the engagement time from this fg event
      // can't be transferred.
      return false;
    }
    moveEngagementToEvent(dupeScreenEngagementEvent, earlierScreenViewEvent);
    return true;
  }

  private void moveEngagementToEvent(GmpMeasurement.Event.Builder src, GmpMeasurement.Event.Builder dst) {
    // Requires a positive integer "_et" on the source; otherwise nothing changes and the source is
    // not marked.
    Preconditions.checkArgument("_e".equals(src.getName()));

    GmpMeasurement.EventParam engagementTime = getUploadUtils().getEventParamByName(src.build(), "_et");
    if (engagementTime == null || !engagementTime.hasIntValue() || engagementTime.getIntValue() <= 0) {
      // Skip meaningless ones.
      return;
    }

    long engagementTimeMsec = engagementTime.getIntValue();

    // Add the engagement time to the other event, including any engagement time it already has.
    GmpMeasurement.EventParam previousEngagementTime = getUploadUtils().getEventParamByName(dst.build(), "_et");
    // The destination's own positive "_et" is added, so 3000 from the source and 2000 already on
    // the destination give 5000.
    if (previousEngagementTime != null && previousEngagementTime.getIntValue() > 0) {
      engagementTimeMsec += previousEngagementTime.getIntValue();
    }
    getUploadUtils().addParamWithValue(dst, "_et", engagementTimeMsec);

    // Mark the engagement event as having its engagement time moved.
    getUploadUtils().addParamWithValue(src, "_fr", /*value=*/ 1L);
  }

  /**
   * For a user engagement event, extracts the screen related params _sn, _sc, and _si and copies
   * them from the fg event to another event.
   */
  private void moveScreenParamsToEvent(GmpMeasurement.Event.Builder src, GmpMeasurement.Event.Builder dst) {
    // Copies a non-empty "_sn" and "_sc" and any "_si" from the engagement event to the
    // destination.
    Preconditions.checkArgument("_e".equals(src.getName()));

    GmpMeasurement.EventParam screenName = getUploadUtils().getEventParamByName(src.build(), "_sn");
    GmpMeasurement.EventParam screenClass = getUploadUtils().getEventParamByName(src.build(), "_sc");
    GmpMeasurement.EventParam screenId = getUploadUtils().getEventParamByName(src.build(), "_si");
    String sName = screenName != null ? screenName.getStringValue() : "";
    if (!TextUtils.isEmpty(sName)) {
      getUploadUtils().addParamWithValue(dst, "_sn", sName);
    }
    String sClass = screenClass != null ? screenClass.getStringValue() : "";
    if (!TextUtils.isEmpty(sClass)) {
      getUploadUtils().addParamWithValue(dst, "_sc", sClass);
    }
    if (screenId != null) {
      getUploadUtils().addParamWithValue(dst, "_si", screenId.getIntValue());
    }
  }

  /**
   * Checks the {@code value} and {@code currency} params of a conversion event.
   *
   * <p>If present, {@code value} must be numeric and must come with a 3-letter {@code currency}
   * code. Otherwise the value and conversion params are removed and an error param is flagged; the
   * event is still logged.
   *
   * @param measurementEventParcelBuilder builder that construct event to be tested
   */
  void validateValueAndCurrency(GmpMeasurement.Event.Builder measurementEventParcelBuilder) {
    // Finds the value and currency parameters on a copy of the list; with duplicates the last one
    // of each wins.
    int currencyIndex = -1;
    int valueIndex = -1;
    List<GmpMeasurement.EventParam> eventParamsList =
        new ArrayList<GmpMeasurement.EventParam>(measurementEventParcelBuilder.getParamsList());

    for (int p = 0; p < eventParamsList.size(); p++) {
      if ("value".equals(eventParamsList.get(p).getName())) {
        valueIndex = p;
      } else if ("currency".equals(eventParamsList.get(p).getName())) {
        currencyIndex = p;
      }
    }

    if (valueIndex == -1) {
      // Value param does not have to be present.
      return;
    }

    if (eventParamsList.get(valueIndex).hasIntValue()
        || eventParamsList.get(valueIndex).hasDoubleValue()) {
      boolean failureFound = false;
      if (currencyIndex != -1) {
        String currencyString = eventParamsList.get(currencyIndex).getStringValue();

        // The currency must be exactly three UTF-16 chars and each a letter by Character.isLetter,
        // so lower-case and non-ASCII letters pass: "usd" passes, "US1" and "EURO" fail.
        if (currencyString.length() == 3) {
          for (int i = 0; i < currencyString.length(); ) {
            int codepoint = currencyString.codePointAt(i);
            if (!Character.isLetter(codepoint)) {
              failureFound = true;
              break;
            }
            i += Character.charCount(codepoint);
          }
        } else {
          failureFound = true;
        }
      } else {
        failureFound = true;
      }

      if (failureFound) {
        // Value parameter must be followed by currency type.
        getMonitor().warnNotMonitored().log(
            "Value parameter discarded. You must also supply a 3-letter ISO_4217 currency code in the currency parameter.");

        // Remove value and conversion params. The event will still be logged however.
        removeParam(measurementEventParcelBuilder, valueIndex);
        removeParam(measurementEventParcelBuilder, "_c");
        // flagBadParam adds nothing if the event already has "_err", so an earlier error is kept.
        flagBadParam(
            measurementEventParcelBuilder, /*errorCode=*/ 19, /*errorValue=*/ "currency");
      }
    } else {
      // Value parameter was not numeric, as it should be.
      getMonitor().warnNotMonitored().log("Value must be specified with a numeric type.");

      // Remove value and conversion params. The event will still be logged however.
      removeParam(measurementEventParcelBuilder, valueIndex);
      removeParam(measurementEventParcelBuilder, "_c");
      flagBadParam(measurementEventParcelBuilder, /*errorCode=*/ 18, /*errorValue=*/ "value");
    }
  }

  /**
   * Removes a parameter from an event, if it exists. Otherwise takes no action.
   *
   * @param measurementEventParcelBuilder builder that parameter is being removed from
   * @param paramName is the name of the parameter being removed
   */
  void removeParam(GmpMeasurement.Event.Builder measurementEventParcelBuilder, String paramName) {
    // Removes only the first parameter with that name.
    List<GmpMeasurement.EventParam> eventParamsList = measurementEventParcelBuilder.getParamsList();

    for (int i = 0; i < eventParamsList.size(); i++) {
      if (paramName.equals(eventParamsList.get(i).getName())) {
        removeParam(measurementEventParcelBuilder, i);
        break;
      }
    }
  }

  /**
   * Removes a parameter from an event at given index.
   *
   * @param measurementEventParcelBuilder builder that parameter is being removed from
   * @param index is the index of the parameter being removed
   */
  void removeParam(GmpMeasurement.Event.Builder measurementEventParcelBuilder, int index) {
    measurementEventParcelBuilder.removeParams(index);
  }

  /**
   * Flags errored parameters. Will not flag a parameter if there is already an error flagged in the
   * current event.
   *
   * @param measurementEventParcelBuilder builder that the error params are added to
   * @param errorParam int code corresponding to predefined error code
   * @param name of parameter that has the error
   */
  void flagBadParam(
      GmpMeasurement.Event.Builder measurementEventParcelBuilder, int errorParam, String name) {
    // Adds "_err" with the given code and "_ev" with the parameter name, unless an "_err" is
    // already present.
    List<GmpMeasurement.EventParam> eventParamsList = measurementEventParcelBuilder.getParamsList();

    // Skip if the event already has an error flagged.
    for (int i = 0; i < eventParamsList.size(); i++) {
      if ("_err".equals(eventParamsList.get(i).getName())) {
        return;
      }
    }

    GmpMeasurement.EventParam firstParamField =
        GmpMeasurement.EventParam.newBuilder()
            .setName("_err")
            .setIntValue(errorParam)
            .build();
    GmpMeasurement.EventParam secondParamField =
        GmpMeasurement.EventParam.newBuilder()
            .setName("_ev")
            .setStringValue(name)
            .build();
    measurementEventParcelBuilder.addParams(firstParamField).addParams(secondParamField);
  }

  void onNetworkCompletion(int httpStatus, Throwable exception, byte[] response, String appId) {
    // Handles the result of a batch post. On 200 or 204 with no exception it records success,
    // deletes the sent bundles in a transaction and continues uploading if more data waits; on any
    // other result it records the failure, sets backoff for 503 or 429, increments the bundles'
    // retry counters and reschedules.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    try {
      // Only clear the database if uploads are successful.
      if (response == null) {
        response = new byte[0];
      }
      // The in-progress list is taken and cleared first, so the chained uploadData below is not
      // rejected as already in progress.
      List<Long> bundleRowIds = uploadingBundleRowIdsInProgress;
      uploadingBundleRowIdsInProgress = null;
      if ((httpStatus == 200 || httpStatus == 204) && exception == null) {

        try {
          getPersistedConfig().lastSuccessfulUploadTime.set(getClock().currentTimeMillis());
          // Clearing the failure time removes the retry backoff from nextUploadTime.
          getPersistedConfig().lastFailedUploadAttemptTime.set(0);
          updateSchedule();
          getMonitor().verbose().log(
              "Successful upload. Got network response. code, size", httpStatus, response.length);
          getDatabase().beginTransaction();
          try {
            for (Long id : bundleRowIds) {
              try {
                // A delete failure is tolerated only for ids snapshotted by resetAnalyticsData,
                // whose bundles were already removed; any other failure is rethrown and rolls back
                // the deletes.
                getDatabase().deleteBundle(id);
              } catch (SQLiteException e) {
                // Bundles being uploaded while the app data was reset have already been deleted,
                // so failures for them are expected.
                List<Long> clearedBundles = bundleRowIdsUploadingWhenAppCleared;
                if (clearedBundles == null || !clearedBundles.contains(id)) {
                  throw e; // This is some other unexpected case, so rethrow.
                }
              }
            }
            getDatabase().setTransactionSuccessful();
          } finally {
            getDatabase().endTransaction();
          }
          bundleRowIdsUploadingWhenAppCleared = null;
          // The next pass runs synchronously inside this call, while waitingForNetworkUpload is
          // still true, so stop callbacks wait for the outer finally block.
          if (getNetwork().isNetworkConnected() && hasDataToUpload()) {
            uploadData();
          } else {
            // With nothing more to send, the cycle's row bound is reset so the next cycle captures
            // a new one.
            lastRawEventRowIdThisBatch = -1;
            updateSchedule();
          }
          suspendedUploadTimestamp = 0;
        } catch (SQLiteException e) {
          getMonitor().error().log("Database error while trying to delete uploaded bundles", e);
          // A database error suspends uploads for UPLOADING_SUSPENDED_INTERVAL_MS, measured with
          // elapsedRealtime as updateSchedule does.
          suspendedUploadTimestamp = getClock().elapsedRealtime();
          getMonitor().verbose().log("Disable upload, time", suspendedUploadTimestamp);
        }

      } else {
        getMonitor().verbose().log("Network upload failed. Will retry later. code, error", httpStatus, exception);

        getPersistedConfig().lastFailedUploadAttemptTime.set(getClock().currentTimeMillis());
        boolean wasServerOverloaded = (httpStatus == 503 || httpStatus == HTTP_TOO_MANY_REQUESTS);
        if (wasServerOverloaded) {
          getPersistedConfig().backoffTime.set(getClock().currentTimeMillis());
        }
        getDatabase().incrementRetryCounter(bundleRowIds);
        updateSchedule();
      }
    } finally {
      waitingForNetworkUpload = false;
      conditionallyStopUploadServices();
    }
  }

  private boolean hasDataToUpload() {
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    // True when raw events wait to be bundled or some app still has bundles.
    return getDatabase().hasRawEvents() || !TextUtils.isEmpty(getDatabase().queryNextBundleAppId());
  }

  void fetchConfig(AppInfo appInfo) {
    // An app with no usable id is answered at once through onConfigFetched with status 204 and no
    // body, without a network request. With the GA app id feature off, GMP and ad ids are
    // considered; with it on, the GA id is also.
    checkOnWorkerThread();

    if (!GaAppId.compiled()
        || !getConfig().getFlag(appInfo.getAppId(), G.enableGaAppId)) {
      if (TextUtils.isEmpty(appInfo.getGmpAppId())
          && TextUtils.isEmpty(appInfo.getAdMobAppId())) {
        // No app id to fetch a config for.
        onConfigFetched(
            appInfo.getAppId(),
            /*status=*/ 204,
            /*exception=*/ null,
            /*response=*/ null,
            /*responseHeaders=*/ null);
        return;
      }
    } else if (TextUtils.isEmpty(appInfo.getGmpAppId())
        && TextUtils.isEmpty(appInfo.getGaAppId())
        && TextUtils.isEmpty(appInfo.getAdMobAppId())) {
      // No app id to fetch a config for.
      onConfigFetched(
          appInfo.getAppId(),
          /*status=*/ 204,
          /*exception=*/ null,
          /*response=*/ null,
          /*responseHeaders=*/ null);
      return;
    }

    String urlString = getConfig().getConfigUrl(appInfo);
    URL url;
    try {
      url = new URL(urlString);

    } catch (MalformedURLException e) {
      getMonitor().error().log(
          "Failed to parse config URL. Not fetching. appId", Monitor.safeString(appInfo.getAppId()), urlString);
      return;
    }

    getMonitor().verbose().log("Fetching remote configuration", appInfo.getAppId());
    GmpConfig.MeasurementConfig config = getRemoteConfigController().getConfig(appInfo.getAppId());
    Map<String, String> headers = null;
    String lastModifiedTime = getRemoteConfigController().getLastModifiedTime(appInfo.getAppId());
    // The request is made conditional with If-Modified-Since only when both a cached config and a
    // stored last-modified time exist.
    if (config != null && !TextUtils.isEmpty(lastModifiedTime)) {
      headers = new ArrayMap<>();
      headers.put("If-Modified-Since", lastModifiedTime);
    }

    // Set before the request; onConfigFetched clears it in its finally block.
    waitingForFetchConfig = true;
    getNetwork()
        .get(
            appInfo.getAppId(),
            url,
            headers,
            new Network.CompletionCallback() {
              @Override
              public void onCompletion(
                  String appId, int code, Throwable error, byte[] response, Map<String, List<String>> headers) {
                UploadController.this.onConfigFetched(
                    appId, code, error, response, headers);
              }
            });
  }

  /**
   * Called after the upload controller has tried to fetch the configuration from the server. The
   * response from the server (or an error) is handled and the next upload is scheduled.
   *
   * @param httpStatus the status code returned from fetching the configuration
   * @param exception is the throwable if an error occurred during the fetch
   * @param response is the body of the response from the server
   */
  void onConfigFetched(
      String appId, int httpStatus, Throwable exception, byte[] response, Map<String, List<String>> responseHeaders) {
    // Stores or rejects a fetched config inside one transaction and then either continues
    // uploading or reschedules; the waiting flag is cleared and stop callbacks checked however it
    // exits.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    checkNotEmpty(appId);

    try {
      if (response == null) {
        response = new byte[0];
      }
      getMonitor().verbose().log("onConfigFetched. Response size", response.length);
      getDatabase().beginTransaction();
      try {
        AppInfo appInfo = getDatabase().queryApp(appId);
        // 200, 204 and 304 without an exception count as success; 404 is handled apart from both:
        // it is not recorded as a failure and falls into the success branch with an empty config.
        boolean success = (httpStatus == 200 || httpStatus == 204 || httpStatus == 304) && exception == null;
        if (appInfo == null) {
          getMonitor().warn().log("App does not exist in onConfigFetched. appId", Monitor.safeString(appId));
        } else if (!success && httpStatus != 404) {
          // A failed fetch records its time, drops the last-modified time so the next fetch is
          // unconditional, marks an upload failure for nextUploadTime backoff and sets backoffTime
          // on 503 or 429.
          appInfo.setFailedConfigFetchTime(getClock().currentTimeMillis());
          getDatabase().updateApp(appInfo);
          getMonitor().verbose().log("Fetching config failed. code, error", httpStatus, exception);
          getRemoteConfigController().clearLastModifiedTime(appId);
          getPersistedConfig().lastFailedUploadAttemptTime.set(
              getClock().currentTimeMillis());
          boolean wasServerOverloaded = (httpStatus == 503 || httpStatus == HTTP_TOO_MANY_REQUESTS);

          if (wasServerOverloaded) {
            getPersistedConfig().backoffTime.set(
                getClock().currentTimeMillis());
          }
          updateSchedule();
        } else {
          String lastModified = null;
          if (responseHeaders != null) {
            // Only the first Last-Modified header value is kept.
            List<String> values = responseHeaders.get("Last-Modified");
            if (values != null && values.size() > 0) {
              lastModified = values.get(0);
            }
          }

          if (httpStatus == 404 || httpStatus == 304) {
            // For 404 and 304 the cached config is kept; only when none is cached is an empty one
            // stored.
            if (getRemoteConfigController().getConfig(appId) == null) {
              if (!getRemoteConfigController().setConfig(appId, null, null)) {
                return;
              }
            }
          } else {
            // Other successes, including the 204 shortcut from fetchConfig with an empty body,
            // store the response bytes and last-modified time.
            if (!getRemoteConfigController().setConfig(appId, response, lastModified)) {
              return;
            }
          }

          appInfo.setConfigFetchedTime(getClock().currentTimeMillis());
          getDatabase().updateApp(appInfo);
          if (httpStatus == 404) {
            getMonitor().warnNotMonitored().log("Config not found. Using empty config. appId", appId);
          } else {
            getMonitor().verbose().log(
                "Successfully fetched config. Got network response. code, size", httpStatus, response.length);
          }

          // A fresh config lets the waiting data be uploaded right away when the network is up.
          if (getNetwork().isNetworkConnected() && hasDataToUpload()) {
            uploadData();
          } else {
            updateSchedule();
          }
        }
        getDatabase().setTransactionSuccessful();
      } finally {
        getDatabase().endTransaction();
      }
    } finally {
      waitingForFetchConfig = false;
      conditionallyStopUploadServices();
    }
  }

  private void updateSchedule() {
    // Arms or cancels the upload alarm and the connectivity receiver. Suspended at elapsed
    // 1,000,000 and now 2,800,000 leaves 3,600,000 - 1,800,000 = 1,800,000 ms, so both are
    // cancelled; once the interval has passed the suspension is cleared and normal scheduling
    // follows.
    checkOnWorkerThread();
    checkUploadControllerInitialized();

    // If uploading was suspended, don't schedule any uploading until the suspension is over.
    if (suspendedUploadTimestamp > 0) {
      long time = getClock().elapsedRealtime();
      long timeToLaunch = UPLOADING_SUSPENDED_INTERVAL_MS - Math.abs(time - suspendedUploadTimestamp);
      if (timeToLaunch > 0) {
        getMonitor().verbose().log(
            "Upload has been suspended. Will update scheduling later in approximately ms", timeToLaunch);
        getNetworkBroadcastReceiver().unregister();
        getUploadAlarm().cancel();
        return;
      }
      suspendedUploadTimestamp = 0;
    }

    // Scheduling happens only when the Scion allows uploading and data is waiting; otherwise alarm
    // and receiver are cancelled below.
    if (scion.isUploadingPossible() && hasDataToUpload()) {
      long nextUploadTime = nextUploadTime();
      // 0 from nextUploadTime means no data timestamps or all retries used, so nothing is
      // scheduled.
      if (nextUploadTime == 0) {
        getMonitor().verbose().log("Next upload time is 0");
        getNetworkBroadcastReceiver().unregister();
        getUploadAlarm().cancel();
        return;
      }
      if (!getNetwork().isNetworkConnected()) {
        getMonitor().verbose().log("No network");
        // Without a network the receiver is registered so onConnectivityChanged can reschedule;
        // the alarm is cancelled meanwhile.
        getNetworkBroadcastReceiver().register();
        getUploadAlarm().cancel();
        return;
      }
      long lastServerOverload = getPersistedConfig().backoffTime.get();
      long timeToRetry = getConfig().getBackoffTimeMillis();
      // After a 503 or 429, the upload is pushed to at least the overload time plus the backoff
      // interval.
      if (!getUploadUtils().hasTimeElapsed(lastServerOverload, timeToRetry)) {
        nextUploadTime = Math.max(nextUploadTime, lastServerOverload + timeToRetry);
      }
      getNetworkBroadcastReceiver().unregister();
      long delayRemaining = nextUploadTime - getClock().currentTimeMillis();

      // A time already due is replaced by the minimum upload delay, and the success time is set to
      // now, so the next nextUploadTime measures from now.
      if (delayRemaining <= 0) {
        delayRemaining = getConfig().getMinUploadDelayMillis();
        getPersistedConfig().lastSuccessfulUploadTime.set(getClock().currentTimeMillis());
      }
      getMonitor().verbose().log(
          "Upload scheduled in approximately ms", delayRemaining);
      getUploadAlarm().schedule(delayRemaining);
      return;
    }
    getMonitor().verbose().log("Nothing to upload or uploading impossible");
    getNetworkBroadcastReceiver().unregister();
    getUploadAlarm().cancel();
  }

  // Returns the next upload time.
  private long nextUploadTime() {
    // Computes the absolute next upload time from the newest data time, the last attempt times and
    // retry backoff. Realtime data uses the realtime interval, or the debug interval when a debug
    // app is configured, instead of the regular interval.
    long now = getClock().currentTimeMillis();
    long rawEventDelta = getConfig().getUploadInitialDelayTimeMillis();
    boolean containsRealtimeRawEvents =
        getDatabase().hasRealtimeRawEvents() || getDatabase().hasRealtimeBundles();
    long delay;

    if (containsRealtimeRawEvents) {
      String debugApp = getConfig().getDebugAppPackage();
      if (!TextUtils.isEmpty(debugApp) && !".none.".equals(debugApp)) {
        delay = getConfig().getDebugUploadIntervalMillis();
      } else {
        delay = getConfig().getRealtimeUploadIntervalMillis();
      }
    } else {
      // Normal case: base interval off of a regular schedule.
      delay = getConfig().getUploadIntervalMillis();
    }

    long lastSuccessfulUploadTime = getPersistedConfig().lastSuccessfulUploadTime.get();
    long lastFailedUploadAttemptTime = getPersistedConfig().lastFailedUploadAttemptTime.get();
    long queuedAuditTime =
        getDatabase().queryLatestQueuedBundleTime();
    long rawEventsTime = getDatabase().queryLatestRawEventTime();

    long waitUntilTime = Math.max(queuedAuditTime, rawEventsTime);

    // No queued bundle and no raw event time means nothing to upload, reported as 0.
    if (waitUntilTime == 0) {
      return 0;
    }

    // Times in the future are mirrored into the past.
    waitUntilTime = now - Math.abs(waitUntilTime - now);
    // Times in the future are mirrored into the past: with now 1,000,000 a data time of 1,010,000
    // becomes 990,000, so a clock moved back cannot postpone uploads.
    lastSuccessfulUploadTime = now - Math.abs(lastSuccessfulUploadTime - now);
    lastFailedUploadAttemptTime = now - Math.abs(lastFailedUploadAttemptTime - now);

    long mostRecentUploadAttemptTime = Math.max(lastSuccessfulUploadTime, lastFailedUploadAttemptTime);
    long currentTime = waitUntilTime + rawEventDelta;

    // With realtime data and a previous attempt, the delay is added to the earlier of the newest
    // data time and the last attempt.
    if (containsRealtimeRawEvents && (mostRecentUploadAttemptTime > 0)) {
      // Add the delay to the earlier of the latest data time and the most recent upload attempt.
      currentTime = Math.min(waitUntilTime, mostRecentUploadAttemptTime) + delay;
    }

    // Wait at least the delay after the most recent upload attempt.
    if (!getUploadUtils().hasTimeElapsed(mostRecentUploadAttemptTime, delay)) {
      // This overrides the value above whenever less than the delay has passed since the last
      // attempt; last attempt 980,000 with a 60,000 delay gives 1,040,000.
      currentTime = mostRecentUploadAttemptTime + delay;
    }

    // If this attempt is a retry after a failure, back off exponentially.
    if (lastFailedUploadAttemptTime != 0
        && lastFailedUploadAttemptTime >= waitUntilTime) {
      // A failure at or after the newest data adds retryMillis × 2^i until the time passes the
      // failure. From 960,000 with retry 10,000 and failure 1,000,000: 970,000, 990,000, then
      // 1,030,000 is returned; with only two retries configured, 0 is returned.
      int retryCount = getConfig().getUploadRetryCount();
      for (int i = 0; i < retryCount; i++) {
        long exponentialCoeff = 1L << i;
        currentTime += getConfig().getUploadRetryMillis() * exponentialCoeff;

        if (currentTime > lastFailedUploadAttemptTime) {
          return currentTime;
        }
      }
      // All retries are used up.
      return 0;
    }
    return currentTime;
  }

  void addStopUploadServiceCallback(Runnable callback) {
    // The list is created on first use; callbacks run later from conditionallyStopUploadServices.
    checkOnWorkerThread();
    if (uploadingCompleteServiceCallbacks == null) {
      uploadingCompleteServiceCallbacks = new ArrayList<>();
    }
    uploadingCompleteServiceCallbacks.add(callback);
  }

  private void conditionallyStopUploadServices() {
    checkOnWorkerThread();
    // Callbacks wait while any fetch, post or upload pass is pending; the next completion to find
    // all three clear runs them.
    if (waitingForFetchConfig || waitingForNetworkUpload || waitingForUploadData) {
      getMonitor().verbose().log(
          "Not stopping services. fetch, network, upload",
          waitingForFetchConfig,
          waitingForNetworkUpload,
          waitingForUploadData);
      return;
    }
    getMonitor().verbose().log("Stopping uploading service(s)");
    if (uploadingCompleteServiceCallbacks == null) {
      return;
    }
    for (Runnable runnable : uploadingCompleteServiceCallbacks) {
      runnable.run();
    }
    // Cleared after running, so each callback runs at most once.
    uploadingCompleteServiceCallbacks.clear();
  }

  private Boolean appVersionMatchesAppInfo(AppInfo appInfo) {
    // Compares the stored version code when known, otherwise the stored version name, against the
    // installed package. Returns null when the package is not installed, true on a match, false
    // otherwise.
    try {
      if (appInfo.getAppVersionInt() != Integer.MIN_VALUE) {
        int versionCode =
            Wrappers.packageManager(getContext()).getPackageInfo(appInfo.getAppId(), 0).versionCode;
        if (appInfo.getAppVersionInt() == versionCode) {
          return true;
        }
      } else {
        String versionName =
            Wrappers.packageManager(getContext()).getPackageInfo(appInfo.getAppId(), 0).versionName;
        if (appInfo.getAppVersion() != null && appInfo.getAppVersion().equals(versionName)) {
          return true;
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
    return false;
  }

  FileChannel getFileChannel() {
    return fileChannel;
  }

  // Manage concurrent access to the database from multiple processes.

  /**
   * Acquire a file lock for multiprocess synchronisation and upgrade the stored version in this
   * file if needed.
   */
  void checkStorageAccess() {
    // Runs at most once per instance: locks the storage file, reads the version stored in its
    // first four bytes and upgrades it to the current app version.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    if (storageAccessChecked) {
      return;
    }
    storageAccessChecked = true;
    if (!lockStorage()) {
      return;
    }
    int currentVersion = scion.getIdentity().getAppVersionInt();
    int storedVersion = readIntFromChannel(getFileChannel());
    updateStorageVersionIfNeeded(storedVersion, currentVersion);
  }

  boolean lockStorage() {
    checkOnWorkerThread();
    // With the state-check flag on, an existing valid lock is reused instead of reopening the
    // file.
    if (getConfig().getFlag(G.enableCheckingFileLockState) && fileLock != null
        && fileLock.isValid()) {
      getMonitor().verbose().log("Storage concurrent access okay");
      return true;
    }
    String fileName = database.getDatabaseFileName();
    File filesDir = getContext().getFilesDir();
    File fullFileName = new File(filesDir, fileName);
    try {
      // Mode "rw" creates the file if missing; tryLock does not block and returns null when
      // another process holds the lock.
      fileChannel = new RandomAccessFile(fullFileName, "rw").getChannel();
      fileLock = fileChannel.tryLock();
      if (fileLock != null) {
        getMonitor().verbose().log("Storage concurrent access okay");
        return true;
      }
      getMonitor().error().log("Storage concurrent data access panic");
    } catch (FileNotFoundException e) {
      getMonitor().error().log("Failed to acquire storage lock", e);
    } catch (IOException e) {
      getMonitor().error().log("Failed to access storage lock file", e);
    } catch (OverlappingFileLockException e) {
      // OverlappingFileLockException means this process already holds a lock on the file.
      getMonitor().warn().log("Storage lock already acquired", e);
    }
    return false;
  }

  void unlockStorage() {
    try {
      // The lock is released before its channel is closed; both fields are set to null so a later
      // lockStorage starts fresh.
      if (fileLock != null) {
        fileLock.release();
        fileLock = null;
      }
      if (fileChannel != null) {
        fileChannel.close();
        fileChannel = null;
      }
    } catch (IOException e) {
      getMonitor().error().log("Failed to release storage lock", e);
    }
  }

  boolean updateStorageVersionIfNeeded(int storedVersion, int recompiledVersion) {
    checkOnWorkerThread();
    // A stored version newer than the current one is refused; an older one is overwritten; equal
    // versions return true. An empty file reads as 0, so a current version 12 is written on first
    // use.
    if (storedVersion > recompiledVersion) {
      getMonitor().error().log(
          "Panic: can't downgrade version. Previous, current version",
          storedVersion, recompiledVersion);
      return false;
    }
    if (storedVersion < recompiledVersion) {
      if (!writeIntToChannel(
          recompiledVersion, getFileChannel())) {
        getMonitor().error().log(
            "Storage version upgrade failed. Previous, current version", storedVersion, recompiledVersion);

        return false;
      } else {
        getMonitor().verbose().log(
            "Storage version upgraded. Previous, current version", storedVersion, recompiledVersion);
      }
    }
    return true;
  }

  int readIntFromChannel(FileChannel channel) {
    checkOnWorkerThread();
    // Reads a big-endian int from the first four bytes; a bad channel, a short read, end of file
    // (-1, which is not logged) or an IOException all give 0.
    if (channel == null || !channel.isOpen()) {
      getMonitor().error().log("Bad channel to read from");
      return 0;
    }
    int result = 0;
    ByteBuffer buffer = ByteBuffer.allocate(4);
    try {
      channel.position(0);
      int bytesRead = channel.read(buffer);
      if (bytesRead != 4) {
        if (bytesRead != -1) {
          getMonitor().warn().log("Unexpected data length. Bytes read", bytesRead);
        }
        return 0;
      }
      ((Buffer) buffer).flip();
      result = buffer.getInt();
    } catch (IOException e) {
      getMonitor().error().log("Failed to read from channel", e);
    }
    return result;
  }

  boolean writeIntToChannel(int value, FileChannel channel) {
    checkOnWorkerThread();
    if (channel == null || !channel.isOpen()) {
      getMonitor().error().log("Bad channel to read from");
      return false;
    }
    ByteBuffer bytes = ByteBuffer.allocate(4);
    bytes.putInt(value);
    ((Buffer) bytes).flip();
    try {
      // Truncation empties the file first so exactly four bytes remain; with the flag on and SDK
      // at or below KITKAT the position is also reset to 0 before writing.
      channel.truncate(0);
      if (getConfig().getFlag(G.enableTruncateWorkaround)
          && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
        channel.position(0);
      }
      channel.write(bytes);
      // force(true) writes data and metadata to storage before the size check; a size other than 4
      // is only logged and true is still returned.
      channel.force(true);
      if (channel.size() != 4) {
        getMonitor().error().log("Error writing to channel. Bytes written", channel.size());
      }
      return true;
    } catch (IOException e) {
      getMonitor().error().log("Failed to write to channel", e);
      return false;
    }
  }

  void resetAnalyticsData(AppMetadata appMetadata) {
    // In-flight bundle ids are saved first, because the reset deletes those bundles and
    // onNetworkCompletion would otherwise fail deleting them. The surviving app row gets a new
    // instance id, and launch events are recorded again when measurement is enabled.
    if (uploadingBundleRowIdsInProgress != null) {
      bundleRowIdsUploadingWhenAppCleared = new ArrayList<>();
      bundleRowIdsUploadingWhenAppCleared.addAll(uploadingBundleRowIdsInProgress);
    }
    getDatabase().resetAnalyticsData(appMetadata.packageName);
    // The app's row stays, with a new app instance id.
    AppInfo appInfo = getDatabase().queryApp(appMetadata.packageName);
    if (appInfo != null) {
      appInfo.setAppInstanceId(generateAppInstanceId());
      getDatabase().updateApp(appInfo);
    }
    if (appMetadata.measurementEnabled) {
      recordAppLaunch(appMetadata);
    }
  }

  void onPackageRemoved(Context context, final String packageName) {
    // Only the package side handles removals; the time is taken on the calling thread, so the
    // uninstall event carries the removal time rather than the time the worker runs.
    if (!getBaseUtils().isPackageSide()) {
      return;
    }
    final long now = getClock().currentTimeMillis();
    getScheduler().runOnWorker(new Runnable() {
      @Override
      public void run() {
        onPackageRemovedOnWorker(packageName, now);
      }
    });
  }

  private void onPackageRemovedOnWorker(final String packageName, final long now) {
    // Logs the "_ui" event, then bundles the package's remaining raw events, at most
    // max-events-per-day rounds, so they become bundles before clearApplicationData runs; the
    // cached last-modified time is then dropped.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    checkStorageAccess();
    fireUninstallEvent(packageName, now);
    long maxCycles = getConfig().getMaxEventsPerDay();
    for (int i = 0; i < maxCycles; i++) {
      if (!bundleRawEvents(packageName)) {
        break;
      }
    }
    getDatabase().clearApplicationData(packageName);
    getMonitor().debug().log("Invalidating remote config cache", packageName);
    getRemoteConfigController().clearLastModifiedTime(packageName);
  }

  void fireUninstallEvent(final String packageName, final long timestamp) {
    // Apps without a stored row or version get no event; "_r" = 1 makes the uninstall event
    // realtime, and it goes through the app-id path that tolerates a missing package for "_ui".
    AppInfo appInfo = getDatabase().queryApp(packageName);
    if (appInfo == null || TextUtils.isEmpty(appInfo.getAppVersion())) {
      getMonitor().debug().log("No app data available; not logging uninstall event", packageName);
      return;
    }
    getDatabase().ensurePreviousInstallCountIsRecorded(packageName);

    Bundle params = new Bundle();
    params.putLong("_r", 1L);
    EventParcel event = new EventParcel("_ui", new EventParams(params), "auto", timestamp);

    handleEventOnWorker(event, packageName);
  }

  AppMetadata createAppMetadataForPackage(Context context, String packageName) {
    // Defaults: no GMP app id, measurement enabled, ad id and SSAID reporting off, instantiation
    // time 0 and empty ad and GA ids.
    return createAppMetadataForPackage(
        context, packageName, "", true, false, false, 0, "", "");
  }

  private AppMetadata createAppMetadataForPackage(
      Context context,
      String packageName,
      String gmpAppId,
      boolean measurementEnabled,
      boolean adIdReportingEnabled,
      boolean ssaidReportingEnabled,
      long singletonInstantiationTimestamp,
      String adMobAppId,
      String gaAppId) {
    // Returns null when there is no PackageManager or the package is not found. A null installer
    // becomes "manual_install" and one specific installer package becomes an empty string; the
    // version code stays Integer.MIN_VALUE when unknown.
    String appStore = "Unknown";
    String appName = "Unknown";
    String appVersion = "Unknown";
    int appVersionInt = Integer.MIN_VALUE;

    PackageManager packageManager = context.getPackageManager();
    if (packageManager == null) {
      getMonitor().error().log("PackageManager is null, can not log app install information");
      return null;
    }

    try {
      appStore = packageManager.getInstallerPackageName(packageName);
    } catch (IllegalArgumentException iae) {
      getMonitor().error().log(
          "Error retrieving installer package name. appId", Monitor.safeString(packageName));
    }
    if (appStore == null) {
      appStore = "manual_install";
    } else if ("com.android.vending".equals(appStore)) {
      appStore = "";
    }

    try {
      PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(packageName, 0);
      if (packageInfo != null) {
        CharSequence applicationLabel = Wrappers.packageManager(context).getApplicationLabel(packageName);
        if (!TextUtils.isEmpty(applicationLabel)) {
          appName = applicationLabel.toString();
        }
        appVersion = packageInfo.versionName;
        appVersionInt = packageInfo.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      getMonitor().error().log(
          "Error retrieving newly installed package info. appId, appName",
          Monitor.safeString(packageName),
          appName);
      return null;
    }

    return new AppMetadata(
        packageName,
        gmpAppId,
        appVersion,
        appVersionInt,
        appStore,
        getConfig().getGmpVersion(),
        getUtils().getDevCertHash(context, packageName),
        null,
        measurementEnabled,
        /*firstOpen=*/ false,
        /*firebaseInstanceId=*/ "",
        /*androidId=*/ 0,
        singletonInstantiationTimestamp,
        /*appType=*/ 0,
        adIdReportingEnabled,
        ssaidReportingEnabled,
        /*deferredAnalyticsCollection=*/ false,
        adMobAppId,
        null,
        /*dynamiteVersion=*/ 0,
        null,
        !GaAppId.compiled() || !getConfig().getFlag(packageName, G.enableGaAppId)
            ? null
            : gaAppId,
        !ConsentStateV1.compiled()
                || !getConfig().getFlag(G.enableConsentProcessingV1Service)
            ? ""
            : retrieveConsent(packageName).toGcsParam());
  }

  void updateUserPropertyOnWorker(
      UserAttributeParcel userAttribute, AppMetadata appMetadata) {
    // Validates the name, then the value, reporting either failure through an error event with the
    // normalized name and the original length; a value that normalizes to null is ignored. The
    // property is then written together with the app metadata in one transaction.
    checkOnWorkerThread();
    checkUploadControllerInitialized();

    if (!appMetadataHasId(appMetadata)) {
      return;
    }

    if (!appMetadata.measurementEnabled) {
      updateAppMetadata(appMetadata);
      return;
    }

    int error = getUtils().checkValidUserPropertyName(userAttribute.name);
    if (error != 0) {
      String name =
          getUtils()
              .normalizeStringValue(userAttribute.name, getConfig().getMaxUserPropertyNameLength(),
                  /*replaceInvalidChars=*/ true);
      int length = userAttribute.name == null ? 0 : userAttribute.name.length();
      getUtils().maybeLogErrorEvent(appMetadata.packageName, error, "_ev", name, length);
      return;
    }

    error = getUtils().checkUserPropertyValue(userAttribute.name, userAttribute.getValue());
    if (error != 0) {
      String name =
          getUtils()
              .normalizeStringValue(userAttribute.name, getConfig().getMaxUserPropertyNameLength(),
                  /*replaceInvalidChars=*/ true);
      Object value = userAttribute.getValue();
      int length = 0;
      if (value != null && (value instanceof String || value instanceof CharSequence)) {
        length = String.valueOf(value).length();
      }
      getUtils().maybeLogErrorEvent(appMetadata.packageName, error, "_ev", name, length);
      return;
    }

    Object value =
        getUtils().normalizeUserPropertyValue(userAttribute.name, userAttribute.getValue());
    if (value == null) {
      // Ignore useless user property.
      return;
    }

    // Set the session number user property when the session ID user property is set
    if ("_sid".equals(userAttribute.name)) {
      // Setting "_sid" first writes the next "_sno" through a recursive call, which ends because
      // "_sno" is not "_sid".
      updateSessionNumberUserPropertyOnWorker(userAttribute.setTimestamp, userAttribute.origin, appMetadata);
    }

    UserProperty userProperty =
        new UserProperty(
            appMetadata.packageName, userAttribute.origin, userAttribute.name, userAttribute.setTimestamp, value);
    getMonitor().verbose().log(
        "Setting user property",
        getLogFormatUtils().formatUserPropertyName(userProperty.name),
        value);
    getDatabase().beginTransaction();
    try {
      updateAppMetadata(appMetadata);
      boolean success = getDatabase().updateUserProperty(userProperty);
      getDatabase().setTransactionSuccessful();
      // The transaction is committed even when the property was refused, so the metadata update is
      // kept.
      if (!success) {
        getMonitor().error().log(
            "Too many unique user properties are set. Ignoring user property",
            getLogFormatUtils().formatUserPropertyName(userProperty.name),
            userProperty.value);
        getUtils()
            .maybeLogErrorEvent(appMetadata.packageName, 9, /*errorParam=*/ null, null, 0);
      }

    } finally {
      getDatabase().endTransaction();
    }
  }

  private void updateSessionNumberUserPropertyOnWorker(
      long timestamp, String origin, AppMetadata appMetadata) {
    // The previous number is the stored "_sno" when it is a Long, otherwise the lifetime count of
    // "_s" events, otherwise 0; with no "_sno" and 7 session starts, "_sno" becomes 8.
    long previousSessionNumber = 0;

    UserProperty previousSessionNumberUserProp =
        getDatabase().queryUserProperty(appMetadata.packageName, "_sno");

    if (previousSessionNumberUserProp != null
        && previousSessionNumberUserProp.value instanceof Long) {
      previousSessionNumber = (Long) previousSessionNumberUserProp.value;
    } else {
      if (previousSessionNumberUserProp != null) {
        getMonitor().warn().log(
            "Retrieved last session number from database does not contain a valid (long) value",
            previousSessionNumberUserProp.value);
      }

      EventAggregates lastSessionStart =
          getDatabase().queryEventAggregates(appMetadata.packageName, "_s");
      if (lastSessionStart != null) {
        previousSessionNumber = lastSessionStart.lifetimeCount;
        getMonitor().verbose().log(
            "Backfill the session number. Last used session number", previousSessionNumber);
      }
    }

    UserAttributeParcel userAttribute =
        new UserAttributeParcel(
            "_sno",
            timestamp,
            Long.valueOf(previousSessionNumber + 1),
            origin);
    updateUserPropertyOnWorker(userAttribute, appMetadata);
  }

  void removeUserAttributeOnWorker(UserAttributeParcel userProperty, AppMetadata appMetadata) {
    // Removes a user property with the app metadata update in one transaction. Removing "_npa"
    // while the manifest supplies a value instead resets it to that value (1 or 0) with origin
    // "auto".
    checkOnWorkerThread();
    checkUploadControllerInitialized();

    if (!appMetadataHasId(appMetadata)) {
      return;
    }

    if (!appMetadata.measurementEnabled) {
      updateAppMetadata(appMetadata);
      return;
    }

    if ("_npa".equals(userProperty.name) && appMetadata.npaMetadataValue != null) {
      getMonitor().debug().log("Falling back to manifest metadata value for ad personalization");
      userProperty =
          new UserAttributeParcel(
              "_npa", getClock().currentTimeMillis(), appMetadata.npaMetadataValue ? 1L : 0L, "auto");
      updateUserPropertyOnWorker(userProperty, appMetadata);
      return;
    }

    getMonitor().debug().log(
        "Removing user property", getLogFormatUtils().formatUserPropertyName(userProperty.name));
    getDatabase().beginTransaction();
    try {
      updateAppMetadata(appMetadata);
      getDatabase().removeUserAttribute(appMetadata.packageName, userProperty.name);
      getDatabase().setTransactionSuccessful();
      getMonitor().debug().log(
          "User property removed", getLogFormatUtils().formatUserPropertyName(userProperty.name));
    } finally {
      getDatabase().endTransaction();
    }
  }

  void registerUploadComponent(UploadComponent uploadComponent) {
    // Counts every created component; compared against the initialized counter at the end of
    // initializeOnWorker.
    uploadComponentsCount += 1;
  }

  void incrementInitializedUploadComponents() {
    initializedUploadComponents += 1;
  }

  void decrementInitializedUploadComponents() {
    initializedUploadComponents -= 1;
  }

  Scion getScion() {
    return scion;
  }

  boolean isRunningInTestEnvironment() {
    return scion.isRunningInTestEnvironment();
  }

  void recordAppLaunch(AppMetadata appMetadata) {
    // Records a launch: syncs "_npa", may log an update event, stores the metadata and, unless a
    // first open or first visit was already counted, sets "_fot" or "_fvt" and logs first open or
    // first visit events. A newly supplied GMP app id resets the config fetch time and the cached
    // config so a config is fetched for it.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    checkNotNull(appMetadata);
    checkNotEmpty(appMetadata.packageName);

    if (!appMetadataHasId(appMetadata)) {
      return;
    }

    AppInfo app = getDatabase().queryApp(appMetadata.packageName);
    if (app != null
        && TextUtils.isEmpty(app.getGmpAppId())
        && !TextUtils.isEmpty(appMetadata.gmpAppId)) {
      app.setConfigFetchedTime(0);
      getDatabase().updateApp(app);
      getRemoteConfigController().removeCachedConfig(appMetadata.packageName);
    }

    if (!appMetadata.measurementEnabled) {
      updateAppMetadata(appMetadata);
      return;
    }
    long installTime = appMetadata.singletonInstantiationTime;
    // Without an instantiation time, the current time stands in for the install time.
    if (installTime == 0) {
      installTime = getClock().currentTimeMillis();
    }
    getEnvironmentInfo().resetDasherUnicornCheck();

    int appType = appMetadata.appType;
    // App types other than 0 (installed app) and 1 are treated as 0.
    if (appType != 0 && appType != 1) {
      getMonitor().warn().log(
          "Incorrect app type, assuming installed app. appId, appType",
          Monitor.safeString(appMetadata.packageName),
          appType);
      appType = 0;
    }

    getDatabase().beginTransaction();
    try {
      // Update the ad personalization user property from the manifest metadata value, unless it
      // was set by a non-"auto" origin.
      UserProperty npaProperty =
          getDatabase().queryUserProperty(appMetadata.packageName, "_npa");
      // "_npa" follows the manifest value unless it was set with a non-"auto" origin; a missing
      // manifest value removes an "auto" "_npa".
      if (npaProperty == null || "auto".equals(npaProperty.origin)) {
        if (appMetadata.npaMetadataValue != null) {
          UserAttributeParcel userProperty =
              new UserAttributeParcel(
                  "_npa",
                  installTime,
                  appMetadata.npaMetadataValue ? 1L : 0L,
                  "auto");
          if (npaProperty == null || !npaProperty.value.equals(userProperty.longValue)) {
            updateUserPropertyOnWorker(userProperty, appMetadata);
          }
        } else if (npaProperty != null) {
          UserAttributeParcel userProperty =
              new UserAttributeParcel(
                  "_npa", installTime, /* value= */ null, "auto");
          removeUserAttributeOnWorker(userProperty, appMetadata);
        }
      }

      // Log an app update event if the version changed.
      fireAppUpdatedEvent(appMetadata, installTime);
      // fireAppUpdatedEvent runs before the metadata update because it compares the stored version
      // with the new one.
      updateAppMetadata(appMetadata);
      // Look for a prior first open for this package name.
      EventAggregates eventAggregate = null;
      if (appType == 0) {
        eventAggregate =
            getDatabase().queryEventAggregates(appMetadata.packageName, "_f");
      } else if (appType == 1) {
        eventAggregate =
            getDatabase().queryEventAggregates(appMetadata.packageName, "_v");
      }
      if (eventAggregate != null) {
        // We've seen this event before.
        if (appMetadata.firstOpen) {
          // A prior first open or visit with firstOpen set means the app's data was cleared,
          // logged as "_cd".
          fireAppClearDataEvent(appMetadata, installTime);
        }
        getDatabase().setTransactionSuccessful();
        return;
      }
      // Fire the "first open" event.
      long hourBoundary = installTime;
      // Rounds timestamp up to the next hour boundary.
      hourBoundary = (hourBoundary / 3600000) + 1;
      // Rounds up to the next hour: 5,000,000 gives (1 + 1) × 3,600,000 = 7,200,000, and an exact
      // boundary such as 7,200,000 also moves up to 10,800,000.
      hourBoundary *= 3600000;
      if (appType == 0) {
        UserAttributeParcel userAttributeParcel =
            new UserAttributeParcel(
                "_fot", installTime, hourBoundary, "auto");
        updateUserPropertyOnWorker(userAttributeParcel, appMetadata);
        fireInstallReferrerCampaignEvent(appMetadata);
        fireFirstLaunchEvent(appMetadata, installTime);

      } else if (appType == 1) {
        UserAttributeParcel userAttributeParcel =
            new UserAttributeParcel(
                "_fvt", installTime, hourBoundary, "auto");
        updateUserPropertyOnWorker(userAttributeParcel, appMetadata);
        fireFirstVisitEvent(appMetadata, installTime);
      }

      if (!getConfig().getFlag(appMetadata.packageName, G.enableRemoveFreerideEngagementEvents)) {
        fireUserEngagementEvent(appMetadata, installTime);
      }

      getDatabase().setTransactionSuccessful();
    } finally {
      getDatabase().endTransaction();
    }
  }

  private AppMetadata buildAppMetadata(String appId) {
    // Like the app-id event path but without an event: returns null when no app row or version is
    // stored or the installed version differs, while a missing package is allowed without a log.
    AppInfo appInfo = getDatabase().queryApp(appId);
    if (appInfo == null || TextUtils.isEmpty(appInfo.getAppVersion())) {
      getMonitor().debug().log("No app data available; dropping", appId);
      return null;
    }

    // Check the app version
    Boolean versionMatch = appVersionMatchesAppInfo(appInfo);

    if (versionMatch != null && !versionMatch.booleanValue()) {
      getMonitor().error().log("App version does not match; dropping. appId", Monitor.safeString(appId));
      return null;
    }

    return new AppMetadata(
        appId,
        appInfo.getGmpAppId(),
        appInfo.getAppVersion(),
        appInfo.getAppVersionInt(),
        appInfo.getAppStore(),
        appInfo.getGmpVersion(),
        appInfo.getDevCertHash(),
        null,
        appInfo.isMeasurementEnabled(),
        false,
        appInfo.getFirebaseInstanceId(),
        appInfo.getAndroidId(),
        0,
        0,
        appInfo.isAdidReportingEnabled(),
        appInfo.isSsaidReportingEnabled(),
        false,
        appInfo.getAdMobAppId(),
        appInfo.getNpaMetadataValue(),
        appInfo.getDynamiteVersion(),
        appInfo.getSafelistedEvents(),
        !GaAppId.compiled() || !getConfig().getFlag(appId, G.enableGaAppId)
            ? null
            : appInfo.getGaAppId(),
        !ConsentStateV1.compiled()
                || !getConfig().getFlag(G.enableConsentProcessingV1Service)
            ? ""
            : retrieveConsent(appId).toGcsParam());
  }

  void updateConditionalUserPropertyOnWorker(ConditionalUserPropertyParcel conditionalUserProperty) {
    // Nothing is stored when the metadata cannot be built from the app row.
    AppMetadata appMetadata = buildAppMetadata(conditionalUserProperty.packageName);
    if (appMetadata != null) {
      updateConditionalUserPropertyOnWorker(conditionalUserProperty, appMetadata);
    }
  }

  void updateConditionalUserPropertyOnWorker(
      ConditionalUserPropertyParcel conditionalUserProperty, AppMetadata appMetadata) {
    checkNotNull(conditionalUserProperty);
    checkNotEmpty(conditionalUserProperty.packageName);
    checkNotNull(conditionalUserProperty.origin);
    checkNotNull(conditionalUserProperty.userAttribute);
    checkNotEmpty(conditionalUserProperty.userAttribute.name);
    checkOnWorkerThread();
    checkUploadControllerInitialized();

    if (!appMetadataHasId(appMetadata)) {
      return;
    }

    if (!appMetadata.measurementEnabled) {
      updateAppMetadata(appMetadata);
      return;
    }

    // Make a copy to avoid mutating conditionalUserProperty
    conditionalUserProperty = new ConditionalUserPropertyParcel(conditionalUserProperty);

    // Make sure the event transition is not active.
    conditionalUserProperty.active = false;

    // The set event is written only when this call activated the property, not when updating one
    // that was already active.
    getDatabase().beginTransaction();
    boolean fireSetEvent = false;
    try {
      // Check if the conditional user property already exists and if so, override the value.
      ConditionalUserPropertyParcel oldConditionalUserProperty =
          getDatabase()
              .queryConditionalUserProperty(
                  conditionalUserProperty.packageName, conditionalUserProperty.userAttribute.name);

      if (oldConditionalUserProperty != null
          && !oldConditionalUserProperty.origin.equals(conditionalUserProperty.origin)) {
        getMonitor().warn().log(
            "Updating a conditional user property with different origin. name, origin, origin (from DB)",
            getLogFormatUtils().formatUserPropertyName(conditionalUserProperty.userAttribute.name),
            conditionalUserProperty.origin,
            oldConditionalUserProperty.origin);
      }

      if (oldConditionalUserProperty != null && oldConditionalUserProperty.active) {
        conditionalUserProperty.origin = oldConditionalUserProperty.origin;
        // Preserve the creation timestamp across updates.
        conditionalUserProperty.creationTimestamp = oldConditionalUserProperty.creationTimestamp;
        conditionalUserProperty.triggerTimeout = oldConditionalUserProperty.triggerTimeout;
        conditionalUserProperty.triggerEventName = oldConditionalUserProperty.triggerEventName;
        conditionalUserProperty.triggeredEvent = oldConditionalUserProperty.triggeredEvent;
        conditionalUserProperty.active = oldConditionalUserProperty.active;
        conditionalUserProperty.userAttribute =
            new UserAttributeParcel(
                conditionalUserProperty.userAttribute.name,
                oldConditionalUserProperty.userAttribute.setTimestamp,
                conditionalUserProperty.userAttribute.getValue(),
                oldConditionalUserProperty.userAttribute.origin);
      } else if (TextUtils.isEmpty(conditionalUserProperty.triggerEventName)) {
        conditionalUserProperty.userAttribute =
            new UserAttributeParcel(
                conditionalUserProperty.userAttribute.name,
                conditionalUserProperty.creationTimestamp,
                conditionalUserProperty.userAttribute.getValue(),
                conditionalUserProperty.userAttribute.origin);
        conditionalUserProperty.active = true;
        fireSetEvent = true;
      }

      // Active properties are also written as ordinary user properties; a refusal for too many
      // active properties is only logged.
      if (conditionalUserProperty.active) {
        UserAttributeParcel userAttribute = conditionalUserProperty.userAttribute;

        UserProperty userProperty =
            new UserProperty(
                conditionalUserProperty.packageName,
                conditionalUserProperty.origin,
                userAttribute.name,
                userAttribute.setTimestamp,
                userAttribute.getValue());

        if (getDatabase().updateUserProperty(userProperty)) {
          getMonitor().debug().log(
              "User property updated immediately",
              conditionalUserProperty.packageName,
              getLogFormatUtils().formatUserPropertyName(userProperty.name),
              userProperty.value);
        } else {
          getMonitor().error().log(
              "(2)Too many active user properties, ignoring",
              Monitor.safeString(conditionalUserProperty.packageName),
              getLogFormatUtils().formatUserPropertyName(userProperty.name),
              userProperty.value);
        }
        if (fireSetEvent && conditionalUserProperty.triggeredEvent != null) {
          EventParcel eventParams =
              new EventParcel(
                  conditionalUserProperty.triggeredEvent, conditionalUserProperty.creationTimestamp);
          writeEventOnWorker(eventParams, appMetadata);
        }
      }

      // The conditional row is saved even when the user property write was refused.
      if (getDatabase().updateConditionalUserProperty(conditionalUserProperty)) {
        getMonitor().debug().log(
            "Conditional property added",
            conditionalUserProperty.packageName,
            getLogFormatUtils().formatUserPropertyName(conditionalUserProperty.userAttribute.name),
            conditionalUserProperty.userAttribute.getValue());
      } else {
        getMonitor().error().log(
            "Too many conditional properties, ignoring",
            Monitor.safeString(conditionalUserProperty.packageName),
            getLogFormatUtils().formatUserPropertyName(conditionalUserProperty.userAttribute.name),
            conditionalUserProperty.userAttribute.getValue());
      }
      getDatabase().setTransactionSuccessful();
    } finally {
      getDatabase().endTransaction();
    }
  }

  void removeConditionalUserPropertyOnWorker(ConditionalUserPropertyParcel userProperty) {
    // Nothing is removed when the metadata cannot be built from the app row.
    AppMetadata appMetadata = buildAppMetadata(userProperty.packageName);
    if (appMetadata != null) {
      removeConditionalUserPropertyOnWorker(userProperty, appMetadata);
    }
  }

  void removeConditionalUserPropertyOnWorker(
      ConditionalUserPropertyParcel conditionalUserProperty, AppMetadata appMetadata) {
    checkNotNull(conditionalUserProperty);
    checkNotEmpty(conditionalUserProperty.packageName);
    checkNotNull(conditionalUserProperty.userAttribute);
    checkNotEmpty(conditionalUserProperty.userAttribute.name);
    checkOnWorkerThread();
    checkUploadControllerInitialized();

    if (!appMetadataHasId(appMetadata)) {
      return;
    }

    if (!appMetadata.measurementEnabled) {
      updateAppMetadata(appMetadata);
      return;
    }

    getDatabase().beginTransaction();
    try {
      updateAppMetadata(appMetadata);
      ConditionalUserPropertyParcel oldConditionalUserProperty =
          getDatabase()
              .queryConditionalUserProperty(
                  conditionalUserProperty.packageName, conditionalUserProperty.userAttribute.name);

      // Delete the user property if it exists
      if (oldConditionalUserProperty != null) {
        getMonitor().debug().log(
            "Removing conditional user property",
            conditionalUserProperty.packageName,
            getLogFormatUtils().formatUserPropertyName(conditionalUserProperty.userAttribute.name));

        getDatabase().removeConditionalUserProperty(
            conditionalUserProperty.packageName, conditionalUserProperty.userAttribute.name);
        if (oldConditionalUserProperty.active) {
          getDatabase().removeUserAttribute(
              conditionalUserProperty.packageName, conditionalUserProperty.userAttribute.name);
        }

        if (conditionalUserProperty.expiredEvent != null) {
          Bundle eventParams = null;
          if (conditionalUserProperty.expiredEvent.params != null) {
            eventParams = conditionalUserProperty.expiredEvent.params.toBundle();
          }

          EventParcel eventParcel =
              getUtils()
                  .buildEventParcel(
                      conditionalUserProperty.packageName,
                      conditionalUserProperty.expiredEvent.name,
                      eventParams,
                      oldConditionalUserProperty.origin,
                      conditionalUserProperty.expiredEvent.eventTimeInMilliseconds,
                      true,
                      false,
                      AdImpression.compiled()
                          && getConfig().getFlag(G.enableAdImpressionService));
          writeEventOnWorker(eventParcel, appMetadata);
        }
      } else {
        getMonitor().warn().log(
            "Conditional user property doesn't exist",
            Monitor.safeString(conditionalUserProperty.packageName),
            getLogFormatUtils().formatUserPropertyName(conditionalUserProperty.userAttribute.name));
      }

      getDatabase().setTransactionSuccessful();
    } finally {
      getDatabase().endTransaction();
    }
  }

  void fireAppUpdatedEvent(AppMetadata appMetadata, long parameterTimestamp) {
    // A change of GMP or ad app id, as judged by shouldResetData, clears the app's stored data and
    // suppresses the update event. Otherwise a changed version code, or a changed name when no
    // code is stored, logs "_au" with the previous version in "_pv"; stored code 41 and new code
    // 42 log one.
    AppInfo appInfo = getDatabase().queryApp(appMetadata.packageName);
    if (appInfo != null
        && getUtils()
            .shouldResetData(
                appMetadata.gmpAppId,
                appInfo.getGmpAppId(),
                appMetadata.adMobAppId,
                appInfo.getAdMobAppId())) {
      getMonitor().warn().log(
          "New GMP App Id passed in. Removing cached database data. appId",
          Monitor.safeString(appInfo.getAppId()));
      getDatabase().clearApplicationData(appInfo.getAppId());
      appInfo = null;
    }
    if (appInfo != null) {
      boolean existingAppUpdated = false;
      existingAppUpdated |=
          appInfo.getAppVersionInt() != Integer.MIN_VALUE
              && appInfo.getAppVersionInt() != appMetadata.appVersionInt;
      existingAppUpdated |=
          appInfo.getAppVersionInt() == Integer.MIN_VALUE
              && appInfo.getAppVersion() != null
              && !appInfo.getAppVersion().equals(appMetadata.appVersion);

      if (existingAppUpdated) {
        Bundle eventParams = new Bundle();
        eventParams.putString("_pv", appInfo.getAppVersion());
        EventParcel eventParcel =
            new EventParcel("_au", new EventParams(eventParams), "auto", parameterTimestamp);
        handleEventOnWorker(eventParcel, appMetadata);
      }
    }
  }

  void fireFirstVisitEvent(AppMetadata appMetadata, long parameterTimestamp) {
    // "_c" and "_r" make first visit a realtime conversion; "_et" = 1 is added with efficient
    // engagement reporting, and "_dac" with deferred collection.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    Bundle eventParams = new Bundle();
    eventParams.putLong("_c", 1L);
    eventParams.putLong("_r", 1L);

    if (getConfig().getFlag(appMetadata.packageName, G.enableEfficientEngagementReporting)) {
      eventParams.putLong("_et", 1L);
    }

    if (appMetadata.deferredAnalyticsCollection) {
      eventParams.putLong("_dac", 1L);
    }
    EventParcel eventParcel =
        new EventParcel("_v", new EventParams(eventParams), "auto", parameterTimestamp);
    handleServiceSideEventOnWorker(eventParcel, appMetadata);
  }

  void fireInstallReferrerCampaignEvent(AppMetadata appMetadata) {
    checkOnWorkerThread();
    // The referrer reporter is asked to log a campaign event if one is needed for this package.
    scion.getPlayInstallReferrerReporter().fetchReferrerAndLogCampaignIfNeeded(appMetadata.packageName);
  }

  void fireFirstLaunchEvent(AppMetadata appMetadata, long parameterTimestamp) {
    // "_pfo" is the previous first-open count, read with an increment. "_uwa" is 1 when install
    // and update times differ (with the fix flag on, only when no earlier first open was counted).
    // "_fi" = 1 marks a first open with install time equal to update time, and "_sys" and "_sysu"
    // come from the application flags.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    Bundle eventParams = new Bundle();
    eventParams.putLong("_c", 1L);
    eventParams.putLong("_r", 1L);
    eventParams.putLong("_uwa", 0L);
    eventParams.putLong("_pfo", 0L);
    eventParams.putLong("_sys", 0L);
    eventParams.putLong("_sysu", 0L);
    if (getConfig().getFlag(appMetadata.packageName, G.enableEfficientEngagementReporting)) {
      eventParams.putLong("_et", 1L);
    }
    if (appMetadata.deferredAnalyticsCollection) {
      eventParams.putLong("_dac", 1L);
    }
    long previousFirstOpenCount =
        getDatabase().queryFirstOpenCountAndIncrement(appMetadata.packageName);
    PackageManager packageManager = getContext().getPackageManager();
    if (packageManager == null) {
      getMonitor().error().log(
          "PackageManager is null, first open report might be inaccurate. appId",
          Monitor.safeString(appMetadata.packageName));
    } else {
      PackageInfo packageInfo = null;
      try {
        packageInfo = Wrappers.packageManager(getContext()).getPackageInfo(appMetadata.packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
        getMonitor().error().log(
            "Package info is null, first open report might be inaccurate. appId",
            Monitor.safeString(appMetadata.packageName),
            e);
      }
      if (packageInfo != null && packageInfo.firstInstallTime != 0) {
        boolean firstOpenAfterInstall = false;
        if (packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
          if (getConfig().getFlag(G.enableUpdateWithAnalyticsFix)) {
            if (previousFirstOpenCount == 0) {
              eventParams.putLong("_uwa", 1L);
            }
          } else {
            eventParams.putLong("_uwa", 1L);
          }

        } else {
          firstOpenAfterInstall = true;
        }
        UserAttributeParcel userAttributeParcel =
            new UserAttributeParcel(
                "_fi",
                parameterTimestamp,
                firstOpenAfterInstall ? 1L : 0L,
                "auto");
        updateUserPropertyOnWorker(userAttributeParcel, appMetadata);
      }
      ApplicationInfo applicationInfo = null;

      try {
        applicationInfo = Wrappers.packageManager(getContext()).getApplicationInfo(appMetadata.packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
        getMonitor().error().log(
            "Application info is null, first open report might be inaccurate. appId",
            Monitor.safeString(appMetadata.packageName),
            e);
      }
      if (applicationInfo != null) {
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
          eventParams.putLong("_sys", 1L);
        }
        if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
          eventParams.putLong("_sysu", 1L);
        }
      }
    }
    // A negative count leaves the default "_pfo" of 0.
    if (previousFirstOpenCount >= 0) {
      eventParams.putLong("_pfo", previousFirstOpenCount);
    }
    EventParcel eventParcel =
        new EventParcel("_f", new EventParams(eventParams), "auto", parameterTimestamp);
    handleServiceSideEventOnWorker(eventParcel, appMetadata);
  }

  void fireUserEngagementEvent(AppMetadata appMetadata, long parameterTimestamp) {
    // Sends an "_e" with one ms of engagement; with efficient engagement reporting it is marked
    // "_fr", which bundling then treats as already merged.
    Bundle eventParams = new Bundle();
    eventParams.putLong("_et", 1L);
    if (getConfig().getFlag(appMetadata.packageName, G.enableEfficientEngagementReporting)) {
      eventParams.putLong("_fr", 1L);
    }
    EventParcel eventParcel =
        new EventParcel(
            "_e", new EventParams(eventParams), "auto", parameterTimestamp);
    handleServiceSideEventOnWorker(eventParcel, appMetadata);
  }

  void fireAppClearDataEvent(AppMetadata appMetadata, long parameterTimestamp) {
    // The clear-data event carries no parameters.
    Bundle eventParams = new Bundle();
    EventParcel eventParcel =
        new EventParcel("_cd", new EventParams(eventParams), "auto", parameterTimestamp);
    handleServiceSideEventOnWorker(eventParcel, appMetadata);
  }

  private AppInfo oldUpdateAppMetadataInternal(
      AppMetadata appMetadata, AppInfo appInfo, String newDeviceIdHash) {
    // Compares each metadata field with the stored row, sets only the changed ones and writes the
    // row only if something changed. Empty or zero incoming values for the Firebase instance id,
    // app version, health sample, GMS version and dynamite version keep the stored ones, and a
    // null app store keeps the stored one.
    boolean changed = false;
    // Collect consent to only read and update analytics data if allowed.
    ConsentSettings uploadableConsent = ConsentSettings.ALL_UNINITIALIZED;
    if (ConsentStateV1.compiled()
        && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
      uploadableConsent =
          retrieveConsent(appMetadata.packageName)
              .intersectionWith(ConsentSettings.fromGcsParam(appMetadata.consentSettings));
    }
    if (appInfo == null) {
      appInfo = new AppInfo(scion, appMetadata.packageName);
      changed = true;
      if (ConsentStateV1.compiled()
          && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
        if (uploadableConsent.isAnalyticsStorageAllowed()) {
          appInfo.setAppInstanceId(generateAppInstanceId(uploadableConsent));
        }
        if (uploadableConsent.isAdStorageAllowed()) {
          appInfo.setResettableDeviceIdHash(newDeviceIdHash);
        }
      } else {
        appInfo.setAppInstanceId(generateAppInstanceId());
        appInfo.setResettableDeviceIdHash(newDeviceIdHash);
      }
    } else if (!ConsentStateV1.compiled()
            || !getConfig().getFlag(G.enableConsentProcessingV1Service)
            || uploadableConsent.isAdStorageAllowed()) {
      // If ad storage is not denied, update if deviceIdHash has changed.
      if (!newDeviceIdHash.equals(appInfo.getResettableDeviceIdHash())) {
        changed = true;
        appInfo.setResettableDeviceIdHash(newDeviceIdHash);
        if (ConsentStateV1.compiled()
                && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
          if (uploadableConsent.isAnalyticsStorageAllowed()) {
            appInfo.setAppInstanceId(generateAppInstanceId(uploadableConsent));
          }
        } else {
          appInfo.setAppInstanceId(generateAppInstanceId());
        }
      }
    }
    if (!TextUtils.equals(appMetadata.gmpAppId, appInfo.getGmpAppId())) {
      changed = true;
      appInfo.setGmpAppId(appMetadata.gmpAppId);
    }

    if (!TextUtils.equals(appMetadata.adMobAppId, appInfo.getAdMobAppId())) {
      changed = true;
      appInfo.setAdMobAppId(appMetadata.adMobAppId);
    }

    if (GaAppId.compiled() && getConfig().getFlag(appInfo.getAppId(), G.enableGaAppId)) {
      if (!TextUtils.equals(appMetadata.gaAppId, appInfo.getGaAppId())) {
        changed = true;
        appInfo.setGaAppId(appMetadata.gaAppId);
      }
    }

    if (!TextUtils.isEmpty(appMetadata.firebaseInstanceId)
        && !appMetadata.firebaseInstanceId.equals(appInfo.getFirebaseInstanceId())) {
      changed = true;
      appInfo.setFirebaseInstanceId(appMetadata.firebaseInstanceId);
    }
    if (appMetadata.gmpVersion != 0 && appMetadata.gmpVersion != appInfo.getGmpVersion()) {
      changed = true;
      appInfo.setGmpVersion(appMetadata.gmpVersion);
    }

    if (!TextUtils.isEmpty(appMetadata.appVersion)
        && !appMetadata.appVersion.equals(appInfo.getAppVersion())) {
      changed = true;
      appInfo.setAppVersion(appMetadata.appVersion);
    }

    if (appMetadata.appVersionInt != appInfo.getAppVersionInt()) {
      changed = true;
      appInfo.setAppVersionInt(appMetadata.appVersionInt);
    }

    if (appMetadata.appStore != null && !appMetadata.appStore.equals(appInfo.getAppStore())) {
      changed = true;
      appInfo.setAppStore(appMetadata.appStore);
    }

    if (appMetadata.devCertHash != appInfo.getDevCertHash()) {
      changed = true;
      appInfo.setDevCertHash(appMetadata.devCertHash);
    }

    if (appMetadata.measurementEnabled != appInfo.isMeasurementEnabled()) {
      changed = true;
      appInfo.setMeasurementEnabled(appMetadata.measurementEnabled);
    }

    if (!TextUtils.isEmpty(appMetadata.healthMonitor)
        && !appMetadata.healthMonitor.equals(appInfo.getHealthMonitorSample())) {
      changed = true;
      appInfo.setHealthMonitorSample(appMetadata.healthMonitor);
    }

    if (!getConfig().getFlag(G.removeAndroidId)) {
      if (appMetadata.androidId != appInfo.getAndroidId()) {
        changed = true;
        appInfo.setAndroidId(appMetadata.androidId);
      }
    }

    if (appMetadata.adidReportingEnabled != appInfo.isAdidReportingEnabled()) {
      changed = true;
      appInfo.setAdidReportingEnabled(appMetadata.adidReportingEnabled);
    }
    if (appMetadata.ssaidReportingEnabled != appInfo.isSsaidReportingEnabled()) {
      changed = true;
      appInfo.setSsaidReportingEnabled(appMetadata.ssaidReportingEnabled);
    }

    if (appMetadata.npaMetadataValue != appInfo.getNpaMetadataValue()) {
      changed = true;
      appInfo.setNpaMetadataValue(appMetadata.npaMetadataValue);
    }
    if (appMetadata.dynamiteVersion != 0
        && appMetadata.dynamiteVersion != appInfo.getDynamiteVersion()) {
      changed = true;
      appInfo.setDynamiteVersion(appMetadata.dynamiteVersion);
    }

    if (changed) {
      getDatabase().updateApp(appInfo);
    }
    return appInfo;
  }

  AppInfo updateAppMetadata(AppMetadata appMetadata) {
    // Under consent processing with ad storage denied, the device id hash is empty. Without the
    // modified-tracking flag the field comparison path is used; otherwise every field is set and
    // the row is written only when AppInfo reports a modification.
    checkOnWorkerThread();
    checkUploadControllerInitialized();
    checkNotNull(appMetadata);
    checkNotEmpty(appMetadata.packageName);
    AppInfo appInfo = getDatabase().queryApp(appMetadata.packageName);
    // Collect consent to only read and update analytics data if allowed.
    ConsentSettings uploadableConsent = ConsentSettings.ALL_UNINITIALIZED;
    if (ConsentStateV1.compiled()
        && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
      uploadableConsent =
          retrieveConsent(appMetadata.packageName)
              .intersectionWith(ConsentSettings.fromGcsParam(appMetadata.consentSettings));
    }
    String newDeviceIdHash =
        ConsentStateV1.compiled()
                && getConfig().getFlag(G.enableConsentProcessingV1Service)
                && !uploadableConsent.isAdStorageAllowed()
            ? ""
            : getServicePersistedConfig().getResettableDeviceIdHash(appMetadata.packageName);
    if (!FixItQ319Package.compiled()
        || !getConfig().getFlag(G.useAppInfoModified)) {
      return oldUpdateAppMetadataInternal(appMetadata, appInfo, newDeviceIdHash);
    }
    if (appInfo == null) {
      appInfo = new AppInfo(scion, appMetadata.packageName);
      if (ConsentStateV1.compiled()
          && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
        if (uploadableConsent.isAnalyticsStorageAllowed()) {
          appInfo.setAppInstanceId(generateAppInstanceId(uploadableConsent));
        }
        if (uploadableConsent.isAdStorageAllowed()) {
          appInfo.setResettableDeviceIdHash(newDeviceIdHash);
        }
      } else {
        appInfo.setAppInstanceId(generateAppInstanceId());
        appInfo.setResettableDeviceIdHash(newDeviceIdHash);
      }
    } else if (!ConsentStateV1.compiled()
            || !getConfig().getFlag(G.enableConsentProcessingV1Service)
            || uploadableConsent.isAdStorageAllowed()) {
      // If ad storage is not denied, update if deviceIdHash has changed.
      if (!newDeviceIdHash.equals(appInfo.getResettableDeviceIdHash())) {
        appInfo.setResettableDeviceIdHash(newDeviceIdHash);
        if (ConsentStateV1.compiled()
                && getConfig().getFlag(G.enableConsentProcessingV1Service)) {
          appInfo.setAppInstanceId(generateAppInstanceId(uploadableConsent));
        } else {
          appInfo.setAppInstanceId(generateAppInstanceId());
        }
      }
    }
    appInfo.setGmpAppId(appMetadata.gmpAppId);
    appInfo.setAdMobAppId(appMetadata.adMobAppId);
    if (GaAppId.compiled() && getConfig().getFlag(appInfo.getAppId(), G.enableGaAppId)) {
      appInfo.setGaAppId(appMetadata.gaAppId);
    }
    if (!TextUtils.isEmpty(appMetadata.firebaseInstanceId)) {
      appInfo.setFirebaseInstanceId(appMetadata.firebaseInstanceId);
    }
    if (appMetadata.gmpVersion != 0) {
      appInfo.setGmpVersion(appMetadata.gmpVersion);
    }

    if (!TextUtils.isEmpty(appMetadata.appVersion)) {
      appInfo.setAppVersion(appMetadata.appVersion);
    }

    appInfo.setAppVersionInt(appMetadata.appVersionInt);

    if (appMetadata.appStore != null) {
      appInfo.setAppStore(appMetadata.appStore);
    }
    appInfo.setDevCertHash(appMetadata.devCertHash);
    appInfo.setMeasurementEnabled(appMetadata.measurementEnabled);
    if (!TextUtils.isEmpty(appMetadata.healthMonitor)) {
      appInfo.setHealthMonitorSample(appMetadata.healthMonitor);
    }
    if (!getConfig().getFlag(G.removeAndroidId)) {
      appInfo.setAndroidId(appMetadata.androidId);
    }
    appInfo.setAdidReportingEnabled(appMetadata.adidReportingEnabled);
    appInfo.setSsaidReportingEnabled(appMetadata.ssaidReportingEnabled);

    appInfo.setNpaMetadataValue(appMetadata.npaMetadataValue);
    appInfo.setDynamiteVersion(appMetadata.dynamiteVersion);
    if (appInfo.isModified()) {
      getDatabase().updateApp(appInfo);
    }
    return appInfo;
  }

  /**
   * Gets the app instance id for the given app.
   *
   * @return the app instance id, or {@code null} if it is not available or the fetch failed
   */
  String getAppInstanceIdOnServiceSide(final AppMetadata app) {
    // Runs on the worker and waits up to 30,000 ms for it. Both the stored consent and the passed
    // consent must allow analytics storage; updateAppMetadata creates the app row if needed, so a
    // new app gets a fresh id. Timeouts, interrupts and task failures return null.
    Future<String> task =
        getScheduler()
            .callOnWorker(
                new Callable<String>() {
                  @Override
                  public String call() throws Exception {
                    // Analytics storage consent is required for success, both in the stored and
                    // in the passed in consent.
                    if (ConsentStateV1.compiled()
                            && getConfig().getFlag(G.enableConsentProcessingV1Service)
                            && (!retrieveConsent(app.packageName).isAnalyticsStorageAllowed()
                                || !ConsentSettings.fromGcsParam(app.consentSettings)
                                    .isAnalyticsStorageAllowed())) {
                      getMonitor().verbose().log("Analytics storage consent denied. Returning null app instance id");
                      return null;
                    }

                    AppInfo appInfo = updateAppMetadata(app);
                    if (appInfo == null) {
                      getMonitor().warn().log("App info was null when attempting to get app instance id");
                      return null;
                    }
                    return appInfo.getAppInstanceId();
                  }
                });
    try {
      return task.get(30000, TimeUnit.MILLISECONDS);
    } catch (TimeoutException | InterruptedException | ExecutionException e) {
      getMonitor().error().log(
          "Failed to get app instance id. appId", Monitor.safeString(app.packageName), e);
      return null;
    }
  }

  // Reschedules uploading when the network connectivity changes.
  void onConnectivityChanged(boolean connected) {
    // The connected value is not used; updateSchedule reads the network state itself.
    updateSchedule();
  }

  private boolean appMetadataHasId(AppMetadata metadata) {
    // The GA app id counts as an id only when its feature is on; otherwise a GMP or ad app id is
    // required.
    if (GaAppId.compiled() && getConfig().getFlag(metadata.packageName, G.enableGaAppId)) {
      return !TextUtils.isEmpty(metadata.gmpAppId)
          || !TextUtils.isEmpty(metadata.gaAppId)
          || !TextUtils.isEmpty(metadata.adMobAppId);
    } else {
      return !TextUtils.isEmpty(metadata.gmpAppId) || !TextUtils.isEmpty(metadata.adMobAppId);
    }
  }

  /**
   * Collects raw events for one bundle from selectRawEvents, together with their row ids and the
   * shared metadata.
   */
  private class BundleData implements Database.RawEventSelector {
    List<GmpMeasurement.Event> events;
    GmpMeasurement.MeasurementBundle metadata;
    long eventsSizeSum;
    List<Long> rowIds;

    @Override
    public void setMetadata(GmpMeasurement.MeasurementBundle metadata) {
      // Metadata must be non-null; bundleRawEventsInternal builds the bundle from it.
      checkNotNull(metadata);
      this.metadata = metadata;
    }

    @Override
    public boolean add(long rowId, GmpMeasurement.Event event) {
      checkNotNull(event);
      if (events == null) {
        events = new ArrayList<GmpMeasurement.Event>();
      }
      if (rowIds == null) {
        rowIds = new ArrayList<Long>();
      }
      if (events.size() > 0 && getEventHour(events.get(0)) != getEventHour(event)) {
        return false;
      }
      // The sum is compared with >=, so the stored events always stay below the size limit.
      long newSize = eventsSizeSum + ((long) event.getSerializedSize());
      // Stop if the bundle would get too big.
      if (newSize >= getConfig().getMaxBundleSizeLimit()) {
        return false;
      }
      eventsSizeSum = newSize;
      events.add(event);
      rowIds.add(Long.valueOf(rowId));
      int eventsPerBundle = getConfig().getMaxEventsPerBundle();
      if (events.size() < eventsPerBundle) {
        return true;
      } else {
        return false;
      }
    }

    private long getEventHour(GmpMeasurement.Event event) {
      // Hour bucket since the epoch: 7,199,999 ms is hour 1 and 7,200,000 ms is hour 2, so events
      // across an hour boundary go to separate bundles.
      return event.getTimestampMillis() / 1000 / 60 / 60;
    }

    boolean isEmpty() {
      // Also true before any event was added, when the list has not been created.
      return events == null || events.isEmpty();
    }
  }
}
