/*
 * Accepts measurement calls from the client or package side: events, user properties, conditional
 * user properties, consent, enablement, default event parameters and analytics resets. Each public
 * call checks its arguments on the calling thread, then queues work on the scheduler's worker
 * thread. There the *OnWorker methods read and write persisted config and forward parcels to the
 * service client. Synchronous getters block the caller through runOnWorkerSynchronously with a
 * timeout, and most of them refuse to run on the worker or main thread. Consent updates are
 * ordered by a lock-guarded cache plus an atomic counter. An inner lifecycle listener feeds the
 * screen service and session controller and turns intent referrers into campaign events and user
 * properties.
 */
package com.google.android.gms.measurement.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.CollectionUtils;

import googledata.experiments.mobile.gmscore.measurement.features.AdImpression;
import googledata.experiments.mobile.gmscore.measurement.features.ConsentStateV1;
import googledata.experiments.mobile.gmscore.measurement.features.EnhancedEcommerce;
import googledata.experiments.mobile.gmscore.measurement.features.FirebaseFeatureRolloutV1;
import googledata.experiments.mobile.gmscore.measurement.features.FixDelayedAttribution;
import googledata.experiments.mobile.gmscore.measurement.features.FixSessionization;
import googledata.experiments.mobile.gmscore.measurement.features.GlobalParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Scion frontend internal implementation. */
public class ScionFrontend extends ApiComponent {
  protected static final boolean ALLOW_INTERCEPTOR = true;
  // Whether or not to do name validation and sanitization.
  protected static final boolean VALIDATE_PUBLIC_PARAMS = true;
  protected static final boolean NORMALIZE_PARAMS = true;
  /**
   * Compared with the long "extend_session" event parameter, which defaults to 0 when absent. An
   * event carrying exactly this value makes logEventOnWorker call initiateOrExtendSessionOnWorker
   * before the event is sent.
   */
  private static final long EXTEND_SESSION = 1;
  /** The fully-qualified class name of TagManagerService, initialized by reflection if present. */
  public static final String TAG_MANAGER_SERVICE_CLASS_NAME =
      "com.google.android.gms.tagmanager.TagManagerService";
  /**
   * A copy-on-write set lets client threads register or unregister listeners while the worker
   * iterates it in logEventOnWorker, without a ConcurrentModificationException. Set semantics turn
   * a duplicate registration into a no-op, which registerOnMeasurementEventListener reports
   * through add returning false.
   */
  private final Set<ScionEventListener> onEventListeners = new CopyOnWriteArraySet<>();
  /**
   * Guards cachedConsentSettings and cachedConsentSource, which setConsent reads and replaces from
   * arbitrary client threads.
   */
  private final Object consentLock = new Object();
  /**
   * Starts true and is cleared by appLaunch once the launch reaches the service client.
   * resetAnalyticsDataOnWorker sets it back to true when measurement was disabled at reset time,
   * so the next updateServiceMeasurementState records a launch.
   */
  protected boolean appLaunchNeeded = true;
  /**
   * Set to null synchronously when consent is withdrawn or data is reset, so
   * getCachedAppInstanceId returns null before the worker has done anything.
   */
  private final AtomicReference<String> cachedAppInstanceId = new AtomicReference<>();
  final AttributionCacheManager attributionCacheManager;
  /**
   * Both settings start as null. Each accepted setConsent call merges its proposal into this value
   * under consentLock.
   */
  private ConsentSettings cachedConsentSettings = new ConsentSettings(null, null);
  /**
   * Source of the settings in cachedConsentSettings. Every setConsent source must take precedence
   * over it, as judged by isConsentSourceHigherPrecedence, or the call is ignored.
   */
  private int cachedConsentSource = 100;
  /**
   * Starts at -1 so that the first counter handed out by consentCounterSource (0) passes the
   * counter > currentConsentCounter test in setConsentOnWorker. It is read and written only on the
   * worker.
   */
  private long currentConsentCounter = -1;
  /**
   * Source of the consent last accepted by persisted config. It is updated on the worker together
   * with currentConsentCounter.
   */
  private int currentConsentSource = 100;
  /**
   * getAndIncrement gives each accepted setConsent call a sequence number. The worker uses it to
   * drop updates that arrive after a newer one was persisted.
   */
  private final AtomicLong consentCounterSource = new AtomicLong(0);
  /**
   * Set the first time an event reaches the Tag Manager step in logEventOnWorker, so the
   * reflective class lookup runs at most once. It is touched only on the worker.
   */
  private boolean tagManagerInitAttempted;
  /**
   * At most one non-null interceptor can be installed, as enforced by setEventInterceptor. While
   * one is set, public non-internal events that allow interception go to it instead of the service
   * client.
   */
  private ScionEventInterceptor eventInterceptor;
  /**
   * Created lazily by setActivityLifecycleListener and reused afterwards, so unregister calls
   * remove the same instance that was registered.
   */
  protected ScionActivityLifecycleListener activityLifecycleListener;

  /**
   * @param scion Local scion facade implementation.
   */
  protected ScionFrontend(Scion scion) {
    super(scion);
    this.attributionCacheManager = new AttributionCacheManager(scion);
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {
    // Do nothing.
  }

  protected void registerActivityLifecycleCallbacks(
      Application app, Application.ActivityLifecycleCallbacks callback) {
    app.registerActivityLifecycleCallbacks(callback);
  }

  protected void unregisterActivityLifecycleCallbacks(
      Application app, Application.ActivityLifecycleCallbacks callback) {
    app.unregisterActivityLifecycleCallbacks(callback);
  }

  /**
   * Only acts when the application context is an Application instance. It unregisters whatever
   * instance activityLifecycleListener currently holds.
   */
  public void disableActivityLifecycleListener() {
    if (getContext().getApplicationContext() instanceof Application) {
      Application app = (Application) getContext().getApplicationContext();
      unregisterActivityLifecycleCallbacks(app, activityLifecycleListener);
    }
  }

  public Application.ActivityLifecycleCallbacks getActivityLifecycleListener() {
    return this.activityLifecycleListener;
  }

  /**
   * Creates the listener once and keeps it even when enable is false. In that case nothing is
   * registered and nothing already registered is removed.
   */
  public void setActivityLifecycleListener(boolean enable) {
    if (getContext().getApplicationContext() instanceof Application) {
      Application app = (Application) getContext().getApplicationContext();
      if (activityLifecycleListener == null) {
        activityLifecycleListener = new ScionActivityLifecycleListener();
      }
      if (enable) {
        // Unregistering first keeps repeated enable calls from registering the same callbacks
        // twice with the Application.
        unregisterActivityLifecycleCallbacks(app, activityLifecycleListener);
        registerActivityLifecycleCallbacks(app, activityLifecycleListener);
        getMonitor().verbose().log("Registered activity lifecycle callback");
      }
    }
  }

  // Module internal
  public Boolean getBooleanTestFlagValue() {
    // The getters for the test flag values below share one pattern. The worker fills the
    // reference, and the caller waits up to 15000 ms through runOnWorkerSynchronously for the
    // value it produces.
    final AtomicReference<Boolean> reference = new AtomicReference<>();
    return getScheduler()
        .runOnWorkerSynchronously(
            reference,
            /* millisecondsTimeout= */ 15000,
            /* task= */ "boolean test flag value",
            new Runnable() {
              @Override
              public void run() {
                // Setting and notifying while holding the reference's monitor pairs with the
                // waiter in runOnWorkerSynchronously, which waits on that same object.
                synchronized (reference) {
                  try {
                    reference.set(
                        getConfig().getBooleanTestFlagValue(getIdentity().getAppId()));
                  } finally {
                    // Notifying in finally wakes the waiting caller even when the config lookup
                    // throws, so it is not held until the timeout.
                    reference.notify();
                  }
                }
              }
            });
  }

  /**
   * Same handshake as getBooleanTestFlagValue: a worker lookup under the reference's monitor, with
   * notify in finally and a 15000 ms wait.
   */
  public String getStringTestFlagValue() {
    final AtomicReference<String> reference = new AtomicReference<>();
    return getScheduler()
        .runOnWorkerSynchronously(
            reference,
            /* millisecondsTimeout= */ 15000,
            /* task= */ "String test flag value",
            new Runnable() {
              @Override
              public void run() {
                synchronized (reference) {
                  try {
                    reference.set(
                        getConfig().getStringTestFlagValue(getIdentity().getAppId()));
                  } finally {
                    reference.notify();
                  }
                }
              }
            });
  }

  /**
   * Same handshake as getBooleanTestFlagValue, returning the long flag for the current app id.
   */
  public Long getLongTestFlagValue() {
    final AtomicReference<Long> reference = new AtomicReference<>();
    return getScheduler()
        .runOnWorkerSynchronously(
            reference,
            /* millisecondsTimeout= */ 15000,
            /* task= */ "long test flag value",
            new Runnable() {
              @Override
              public void run() {
                synchronized (reference) {
                  try {
                    reference.set(
                        getConfig().getLongTestFlagValue(getIdentity().getAppId()));
                  } finally {
                    reference.notify();
                  }
                }
              }
            });
  }

  /**
   * Same handshake as getBooleanTestFlagValue, returning the int flag for the current app id.
   */
  public Integer getIntTestFlagValue() {
    final AtomicReference<Integer> reference = new AtomicReference<>();
    return getScheduler()
        .runOnWorkerSynchronously(
            reference,
            /* millisecondsTimeout= */ 15000,
            /* task= */ "int test flag value",
            new Runnable() {
              @Override
              public void run() {
                synchronized (reference) {
                  try {
                    reference.set(
                        getConfig().getIntTestFlagValue(getIdentity().getAppId()));
                  } finally {
                    reference.notify();
                  }
                }
              }
            });
  }

  /**
   * Same handshake as getBooleanTestFlagValue, returning the double flag for the current app id.
   */
  public Double getDoubleTestFlagValue() {
    final AtomicReference<Double> reference = new AtomicReference<>();
    return getScheduler()
        .runOnWorkerSynchronously(
            reference,
            /* millisecondsTimeout= */ 15000,
            /* task= */ "double test flag value",
            new Runnable() {
              @Override
              public void run() {
                synchronized (reference) {
                  try {
                    reference.set(
                        getConfig().getDoubleTestFlagValue(getIdentity().getAppId()));
                  } finally {
                    reference.notify();
                  }
                }
              }
            });
  }

  /**
   * Enable or disable measurement collection and persists the change to device. DevX/Client api -
   * should only be called on client side
   */
  public void setMeasurementEnabled(final Boolean enable) {
    // The checks run on the calling thread. The write itself is queued with fromApi set to true,
    // which also records the value as API-set when consent processing is active.
    // setMeasurementEnabledFromConsentDeniedAndOldService later reads that recorded value.
    checkInitialized();
    checkOnClientSide();
    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                setMeasurementEnabledOnWorker(enable, true);
              }
            });
  }

  /**
   * Sets user consent for data collection, should only be called on client side
   *
   * @param consentSettings A map with ad_storage and/or analytics_storage settings
   * @param originTimestamp E.g. the timestamp when the user clicked on "accept" in consent banner.
   */
  public void setConsent(Bundle consentSettings, long originTimestamp) {
    // Becomes a no-op unless the consent feature is compiled in and the client consent-processing
    // flag is on. The same gate is repeated in the overload below.
    if (!ConsentStateV1.compiled() || !getConfig().getFlag(G.enableConsentProcessingV1Client))
      return;
    checkInitialized();
    checkOnClientSide();
    // An invalid entry is only logged. The bundle is still converted by fromBundle and passed on
    // with source 10.
    String invalidSetting = ConsentSettings.getFirstInvalidSetting(consentSettings);
    if (invalidSetting != null) {
      getMonitor()
          .warnNotMonitored()
          .log("Ignoring invalid consent setting", invalidSetting);
      getMonitor()
          .warnNotMonitored()
          .log("Valid consent values are 'granted', 'denied'");
    }
    setConsent(ConsentSettings.fromBundle(consentSettings), 10, originTimestamp);
  }

  /**
   * Sets user consent for data collection, should only be called on client side
   *
   * @param proposedSettings A map with ad_storage and/or analytics_storage settings
   * @param source the source of the consent settings
   * @param originTimestamp E.g., the timestamp when the user clicked on "accept" in
   *     consent banner.
   */
  public void setConsent(ConsentSettings proposedSettings, int source, long originTimestamp) {
    if (!ConsentStateV1.compiled() || !getConfig().getFlag(G.enableConsentProcessingV1Client))
      return;
    checkInitialized();
    checkOnClientSide();
    // A proposal with neither storage setting has nothing to merge and is dropped before any lock
    // or counter is used.
    if (proposedSettings.getAdStorageSetting() == null
        && proposedSettings.getAnalyticsStorageSetting() == null) {
      getMonitor().warnNotMonitored().log("Discarding empty consent settings");
      return;
    }
    boolean withdrawsConsent = false;
    boolean grantsAnalyticsConsent = false;
    boolean updateSucceeded = false;
    ConsentSettings mergedSettings = proposedSettings;
    // The comparison, merge and cache swap happen under one lock, so two concurrent callers cannot
    // both merge against the same old cache.
    synchronized(consentLock) {
      // If setting does not take precedence over the existing value then we don't need to change
      // anything.
      if (ConsentSettings.isConsentSourceHigherPrecedence(source, this.cachedConsentSource)) {
        withdrawsConsent = proposedSettings.withdrawsConsentFrom(this.cachedConsentSettings);
        grantsAnalyticsConsent = proposedSettings.isAnalyticsStorageAllowed()
            && !this.cachedConsentSettings.isAnalyticsStorageAllowed();
        mergedSettings = proposedSettings.mergeFrom(this.cachedConsentSettings);
        this.cachedConsentSettings = mergedSettings;
        this.cachedConsentSource = source;
        updateSucceeded = true;
      }
    }
    // On rejection mergedSettings still holds proposedSettings, so the log line shows what was
    // proposed, not a merge.
    if (!updateSucceeded) {
      getMonitor()
          .info()
          .log("Ignoring lower-priority consent settings, proposed settings", mergedSettings);
      return;
    }
    // The counter is taken after the lock is released. It travels to the worker with the settings,
    // where setConsentOnWorker compares it with currentConsentCounter.
    long counter = consentCounterSource.getAndIncrement();
    final ConsentSettings finalSettings = mergedSettings;
    final boolean finalGrantsAnalyticsConsent = grantsAnalyticsConsent;
    // A withdrawal takes the high-priority queue and runs in a fixed order. First enablement is
    // recomputed. Then local data is reset without a service reset. Finally the consent is
    // persisted with withdrawsConsent set to true, so the service client hears of the withdrawal
    // through setConsent.
    if (withdrawsConsent) {
      // Withdrawn consent resets the local analytics data before persisting the new settings.
      setCachedAppInstanceId(null);
      getScheduler()
          .runOnWorkerWithHighPriority(
              new Runnable() {
                @Override
                public void run() {
                  setMeasurementEnabledFromConsentDeniedAndOldService(finalSettings);
                  resetAnalyticsDataOnWorker(originTimestamp, false);
                  setConsentOnWorker(
                      finalSettings, source, counter, true, finalGrantsAnalyticsConsent);
                }
              });
    } else {
      // Without a withdrawal, no local data is reset. The task only recomputes enablement and
      // persists the merged settings on the normal queue.
      getScheduler()
          .runOnWorker(
              new Runnable() {
                @Override
                public void run() {
                  setMeasurementEnabledFromConsentDeniedAndOldService(finalSettings);
                  setConsentOnWorker(
                      finalSettings, source, counter, false, finalGrantsAnalyticsConsent);
                }
              });
    }
  }
  /**
   * Updates whether measurement is enabled from the storage consent and whether the service
   * supports consent settings.
   *
   * <p>When the state changes to disabled, measurement is disabled. When it changes to enabled,
   * measurement is enabled unless it was explicitly disabled through the API.
   *
   * <p>Must be called on the worker thread.
   */
  void setMeasurementEnabledFromConsentDeniedAndOldService(ConsentSettings proposedSettings) {
    // The derived state is true when both ad and analytics storage are allowed, or when the
    // service client supports consent settings. Nothing happens unless that state differs from the
    // one scion holds. A change to false always disables measurement. A change to true re-enables
    // only if no API value was recorded or the API value was true. For example, if the API set
    // false, granting both storages keeps measurement off. fromApi false leaves the recorded API
    // value untouched.
    checkOnWorkerThread();
    boolean isMeasurementEnabledFromStorageConsentOldService =
        proposedSettings.isAdStorageAllowed() && proposedSettings.isAnalyticsStorageAllowed()
            || getServiceClient().serviceSupportsConsentSettings();
    if (isMeasurementEnabledFromStorageConsentOldService
        != scion.isEnabledFromStorageConsentOldService()) {
      scion.setEnabledFromStorageConsentOldService(
          isMeasurementEnabledFromStorageConsentOldService);
      Boolean isMeasurementEnabledFromApi =
          getPersistedConfig().isMeasurementEnabledFromApi();
      if (!isMeasurementEnabledFromStorageConsentOldService
          || isMeasurementEnabledFromApi == null
          || isMeasurementEnabledFromApi) {
        setMeasurementEnabledOnWorker(isMeasurementEnabledFromStorageConsentOldService, false);
      }
    }
  }

  /**
   * sets default data collection flag and persist the change - DevX/Client api - should only be
   * called on client side
   */
  public void setDefaultDataCollectionEnabled(final boolean enable) {
    checkInitialized();
    checkOnClientSide();
    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                boolean isEnabled = scion.isEnabled();
                boolean isDefaultEnabled = scion.isDefaultDataCollectionEnabled();
                scion.setDefaultDataCollectionEnabled(enable);
                if (isDefaultEnabled == enable) {
                  scion
                      .getMonitor()
                      .verbose()
                      .log("Default data collection state already set to", enable);
                }
                if (scion.isEnabled() == isEnabled
                    || scion.isEnabled() != scion.isDefaultDataCollectionEnabled()) {
                  scion
                      .getMonitor()
                      .warnNotMonitored()
                      .log("Default data collection is different than actual status", enable, isEnabled);
                }
                // The state is pushed to the service, or a launch is recorded, whether or not the
                // value actually changed.
                updateServiceMeasurementState();
              }
            });
  }

  // Must be executed on worker thread
  private void setMeasurementEnabledOnWorker(Boolean enable, boolean fromApi) {
    // Persists the value every time. The service is updated in every case except one: an enable
    // while consent processing is active and the storage-consent state is false. In that case the
    // persisted value waits until consent later flips that state.
    checkOnWorkerThread();
    checkOnClientSide();
    checkInitialized();
    getMonitor().debug().log("Setting app measurement enabled (FE)", enable);
    getPersistedConfig().setMeasurementEnabled(enable);
    if (ConsentStateV1.compiled()
        && getConfig().getFlag(G.enableConsentProcessingV1Client)
        && fromApi) {
      getPersistedConfig().setMeasurementEnabledFromApi(enable);
    }
    if (!ConsentStateV1.compiled()
        || !getConfig().getFlag(G.enableConsentProcessingV1Client)
        || scion.isEnabledFromStorageConsentOldService()
        || !enable) {
      updateServiceMeasurementState();
    }
  }

  /**
   * method to persist user consent. should only be called on worker thread
   *
   * @param proposedSettings ad and/or analytics consent
   * @param source the source of the consent settings
   * @param counter the order this consent update was made in
   * @param withdrawsConsent whether the update withdraws previously granted consent
   * @param grantsAnalyticsConsent whether the update newly grants analytics storage consent
   */
  private void setConsentOnWorker(
      ConsentSettings proposedSettings,
      int source,
      long counter,
      boolean withdrawsConsent,
      boolean grantsAnalyticsConsent) {
    // An update is applied when its counter is newer than the last persisted one, or when the
    // current source does not outrank it. For example, if counter 5 was persisted from a
    // higher-precedence source, a late counter 3 is dropped. Persisted config may still refuse the
    // settings by returning false, and then the counter and source stay unchanged.
    checkOnWorkerThread();
    checkOnClientSide();
    checkInitialized();
    // only set newConsent if it is the most recent update
    if (counter > currentConsentCounter
        || !ConsentSettings.isConsentSourceHigherPrecedence(
            currentConsentSource, source)) {
      if (getPersistedConfig().setConsent(proposedSettings, source)) {
        currentConsentCounter = counter;
        currentConsentSource = source;
        getServiceClient().setConsent(withdrawsConsent);
        // Requesting the app instance id into a throwaway reference prompts the service client to
        // fetch an id once analytics storage is newly granted. The result is discarded here.
        if (grantsAnalyticsConsent) {
          getServiceClient().getAppInstanceId(new AtomicReference<String>());
        }
      } else {
        getMonitor()
            .info()
            .log("Lower precedence consent source ignored, proposed source", source);
      }
    } else {
      getMonitor()
          .info()
          .log("Dropped out-of-date consent setting, proposed settings", proposedSettings);
    }
  }

  /**
   * Sets Measurement enabled state, or records the app launch if measurement has just been enabled
   * for the first time.
   */
  private void updateServiceMeasurementState() {
    // The ad-personalization property is replayed on every state change, before the branch. When
    // measurement is enabled and a launch is pending, the launch path runs instead of calling
    // setMeasurementEnabled on the service client. Otherwise only the service state is updated.
    checkAndSendAdPersonalization();
    if (scion.isEnabled() && appLaunchNeeded) {
      getMonitor().debug().log("Recording app launch after enabling measurement for the first time (FE)");
      appLaunch();
      if (FixSessionization.compiled() && getConfig().getFlag(G.enableSessionCheckOnResetAndEnable)) {
        getSessionController().sessionManager.checkIfShouldStartSessionAndMaybeStartSession();
      }
      if (FixDelayedAttribution.compiled()
          && getConfig().getFlag(G.enableReportDelayedInstallReferrer)
          && !scion.getPlayInstallReferrerReporter().isInstallReferrerCampaignLogged()) {
        scion.getPlayInstallReferrerReporter().fetchReferrerAndLogCampaignIfNeeded();
      }
      if (getConfig().getFlag(G.enableCachingAttributionData)) {
        // The cached-attribution check is queued as a separate worker task, so it runs after the
        // current task has finished.
        getScheduler().runOnWorker(new Runnable(){
          @Override
          public void run() {
            attributionCacheManager.checkCachedAttribution();
          }
        });
      }
    } else {
      getMonitor().debug().log("Updating Scion state (FE)");
      getServiceClient().setMeasurementEnabled();
    }
  }

  private void checkAndSendAdPersonalization() {
    checkOnWorkerThread();

    // Holds null, "unset", "true" or "false", written by setUserPropertyOnWorker. Null means
    // allow_personalized_ads was never set, so nothing is sent.
    String currentNpa = getPersistedConfig().nonPersonalizedAdsProperty.get();
    // Skip setting the property if there is no existing NPA flag in persisted config
    if (currentNpa != null) {
      // The property is set as a long value (not a string)
      if ("unset".equals(currentNpa)) {
        // "unset" sends a null value, which removes the _npa property.
        setUserPropertyOnWorker("app", "_npa", null, getClock().currentTimeMillis());
      } else {
        // Only "true" maps to 1. "false" maps to 0, which mirrors the mapping in
        // setUserPropertyOnWorker.
        final long value = "true".equals(currentNpa) ? 1 : 0;
        setUserPropertyOnWorker("app", "_npa", value, getClock().currentTimeMillis());
      }
    }
  }

  /**
   * DevX/Client api - should only be called on client side
   */
  public void setMinimumSessionDuration(final long milliseconds) {
    // The value is stored on the worker without range checks. Any long, including zero or a
    // negative value, is persisted as given.
    checkOnClientSide();
    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                getPersistedConfig().engagementTimeBeforeSessionStart.set(milliseconds);
                getMonitor()
                    .debug()
                    .log("Minimum session duration set", milliseconds);
              }
            });
  }

  /**
   * DevX/Client api - should only be called on client side
   */
  public void setSessionTimeoutDuration(final long milliseconds) {
    // Like setMinimumSessionDuration, the value is persisted on the worker without validation.
    checkOnClientSide();
    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                getPersistedConfig().sessionTimeoutDuration.set(milliseconds);
                getMonitor()
                    .debug()
                    .log("Session timeout duration set", milliseconds);
              }
            });
  }

  /** Logs an event. Expected to be called on client side */
  public void logEvent(String origin, String name, Bundle params, boolean validatePublicParams) {
    // The public-validation flag is inverted into isInternal. The interceptor stays allowed, and
    // the event takes the current clock time.
    logEvent(origin, name, params, !validatePublicParams, true, getClock().currentTimeMillis());
  }

  public void logEvent(
      String origin,
      String name,
      Bundle params
  ) {
    // Treated as internal, so public-name validation is skipped, while the interceptor stays
    // allowed. appLaunch and the referrer handler log their "_ou" and "_cmp" events through this
    // overload.
    logEvent(origin, name, params, /* isInternal= */ true, true, getClock().currentTimeMillis());
  }

  /** Needs to be called on scion worker thread, logs an event */
  void logEventOnWorker(String origin, String event, Bundle params) {
    checkOnClientSide();
    checkOnWorkerThread();
    logEventOnWorker(origin, event, getClock().currentTimeMillis(), params);
  }

  /** Needs to be called on scion worker thread, logs an event */
  void logEventOnWorker(String origin, String event, long currentTimeMillis, Bundle params) {
    checkOnClientSide();
    checkOnWorkerThread();
    // Normalization is skipped when an interceptor is set and the event name is public. Such an
    // event would reach the interceptor with its parameters as given.
    boolean normalizeParams = eventInterceptor == null || Utils.isInternalName(event);
    logEventOnWorker(
            origin,
            event,
            currentTimeMillis,
            params,
            /* allowInterceptor= */ true,
            normalizeParams,
            /* validatePublicParams= */ false,
            /* packageName= */ null);
  }

  /**
   * The caller's bundle is copied immediately. The worker then merges it into the persisted
   * defaults instead of replacing them. A null value removes that key. A String, Long or Double is
   * kept if it passes the length check. Internal names and every other type are rejected with a
   * warning. For example, with stored {a:"x"} and input {a:null, b:5L}, the result is {b:5L}. A
   * null bundle clears all defaults.
   */
  public void setDefaultEventParameters(Bundle defaultEventParameters) {
    // Copy params to not depend on potential caller side modification.
    final Bundle copy = defaultEventParameters == null ? null : new Bundle(defaultEventParameters);
    getScheduler()
        .runOnWorker(
            () -> {
              if (!GlobalParams.compiled()
                  || !getConfig().getFlag(G.enableGlobalParameters)) {
                return;
              }
              if (copy == null) {
                getPersistedConfig().defaultEventParameters.set(new Bundle());
                return;
              }
              Bundle filtered = getPersistedConfig().defaultEventParameters.get();

              for (String key : copy.keySet()) {
                Object value = copy.get(key);
                if (value == null
                    || value instanceof String
                    || value instanceof Long
                    || value instanceof Double) {
                  // The internal-name check comes before the null check, so a null value cannot
                  // remove an internal key either.
                  if (Utils.isInternalName(key)) {
                    getMonitor().warnNotMonitored().log("Invalid default event parameter name. Name", key);
                    continue;
                  }
                  // Null values are placeholders for removed parameters, no need to validate
                  if (value == null) {
                    filtered.remove(key);
                    continue;
                  }
                  // A value that fails checkPrimitiveParamValue is skipped, and any earlier stored
                  // value for that key is left in place.
                  if (getUtils().checkPrimitiveParamValue(
                          "param", key, getConfig().getMaxEventParamValueLength(), value)) {
                    getUtils().putParamValue(filtered, key, value);
                  }
                } else if (getUtils().isArrayValue(value)) {
                  getUtils().maybeLogErrorEvent(
                      27,
                      /* scopeName= */ null,
                      /* scopeValue= */ null,
                      /* parameterValue= */ 0);
                  getMonitor().warnNotMonitored().log("Invalid default event parameter type. Name, value", key, value);
                } else {
                  getMonitor().warnNotMonitored().log("Invalid default event parameter type. Name, value", key, value);
                }
              }
              // The count limit is applied after the merge, so existing and new defaults together
              // must fit. The result is persisted and sent to the service client even when entries
              // were discarded.
              if (getUtils()
                  .enforceParamLimit(
                      filtered, getConfig().getMaxEventParamsCount())) {
                getUtils().maybeLogErrorEvent(
                        26,
                        /* scopeName= */ null,
                        /* scopeValue= */ null,
                        /* parameterValue= */ 0);
                getMonitor().warnNotMonitored().log(
                    "Too many default event parameters set. Discarding beyond event parameter limit");
                }
              getPersistedConfig().defaultEventParameters.set(filtered);
              getServiceClient().setDefaultEventParameters(filtered);
            });
  }

  /**
   * Internal log event facade chokepoint. (the dispatch method)
   *
   * @param origin origin of the event
   * @param event The event to bundle and log.
   * @param params A bundle of params associated with this event
   * @param allowInterceptor true if the ScionEventInterceptor should be given a chance to intercept
   *     the event, false if the event should be logged and cached regardless of this check.
   * @param normalizeParams true if we should prune any non-expected params
   * @param validatePublicParams true if the event name and params should be validated as public
   * @param packageName package name the event is logged for, or null
   */
  protected void logEventOnWorker(
      String origin,
      String event,
      long currentTimeMillis,
      Bundle params,
      boolean allowInterceptor,
      boolean normalizeParams,
      boolean validatePublicParams,
      String packageName) {
    // All validation happens here on the worker, in a fixed order. The event passes the enabled
    // check, the safelist and the optional public-name check. It then gets global and screen
    // parameters. Next the interceptor may divert it. Then comes a second name check and parameter
    // validation. Finally the event and its child bundles are sent, and listeners are notified.
    Preconditions.checkNotEmpty(origin);
    Preconditions.checkNotNull(params);
    checkOnWorkerThread();
    checkInitialized();
    if (!scion.isEnabled()) {
      getMonitor().debug().log("Event not sent since app measurement is disabled");
      return;
    }
    // A null safelist allows every event. A non-null list, even an empty one, drops every name it
    // lacks.
    List<String> safelistedEvents = getIdentity().getSafelistedEvents();
    if (safelistedEvents != null && !safelistedEvents.contains(event)) {
      getMonitor().debug().log(
          "Dropping non-safelisted event. event name, origin", event, origin);
      return;
    }
    // The Tag Manager lookup runs before any validation, so even an event rejected later consumes
    // the single attempt.
    if (!tagManagerInitAttempted) {
      tagManagerInitAttempted = true;
      initializeTagManagerIfAvailable();
    }
    // A client-side "_cmp" event carrying gclid also stores that value as the "_lgclid" user
    // property before the event is processed.
    if (getConfig().getFlag(G.enableLastDeepLinkReferrer)
        && "_cmp".equals(event)
        && params.containsKey("gclid")
        && !getBaseUtils().isPackageSide()) {
      setUserPropertyOnWorker(
          "auto", "_lgclid", params.getString("gclid"), getClock().currentTimeMillis());
    }

    // Apply global parameters to the event if enabled, excluding a specific set of events
    if (GlobalParams.compiled()
        && getConfig().getFlag(G.enableGlobalParameters)
        && !getBaseUtils().isPackageSide()
        && allowInterceptor
        && Utils.shouldApplyDefaultEventParameters(event)) {
      // Defaults are applied before validation, so they pass through the same name and parameter
      // checks as the caller's own parameters. Paths with allowInterceptor false, such as
      // logEventAs and logEventNoInterceptor, never receive them.
      getUtils().applyParameters(
          params, getPersistedConfig().defaultEventParameters.get());
    }

    // Check that the public event name is valid.
    int validEvent = 0;
    // On the client side "_iap" is exempt from the public-name check. On the package side every
    // event is checked when validatePublicParams is set.
    if (validatePublicParams && (getBaseUtils().isPackageSide() || !"_iap".equals(event))) {
      validEvent =
          scion.getUtils().checkValidPublicEventName(
              event, AdImpression.compiled() && getConfig().getFlag(G.enableAdImpressionClient));
      if (validEvent != 0) {
        getMonitor().errorNotMonitored()
            .log("Invalid public event name. Event will not be logged (FE)", getLogFormatUtils().formatEventName(event));
        // The error event carries the name truncated to the maximum event-name length, plus the
        // original length. For example, a 50-character name is reported with 50.
        String truncatedEvent = scion.getUtils().normalizeStringValue(
            event, scion.getConfig().getMaxEventNameLength(), /* allowNull = */ true);
        scion.getUtils().maybeLogErrorEvent(
            validEvent,
            "_ev",
            truncatedEvent,
            event != null ? event.length() : 0);
        return;
      }
    }

    Screen screen;
    // On the package side, the screen is looked up for the target package. On the client side the
    // current screen is used and marked as having an event logged, unless the caller supplied its
    // own "_sc".
    if (getBaseUtils().isPackageSide()) {
      screen = getScreenService().getScreenForPackageName(packageName);
    } else {
      screen = getScreenService().getCurrentScreenInternal();
      if (screen != null && !params.containsKey("_sc")) {
        screen.eventLogged = true;
      }
    }
    // Screen info is added for public events that may be intercepted.
    boolean addScreenInfoToEvents = allowInterceptor && validatePublicParams;
    ScreenService.addScreenParametersToBundle(screen, params, addScreenInfoToEvents);

    // Events with origin "am" are never intercepted and never passed to listeners.
    boolean beforeEventSent = "am".equals(origin);
    boolean internalEvent = Utils.isInternalName(event);

    // Interception happens after the screen parameters are attached.
    if (allowInterceptor && eventInterceptor != null && !internalEvent && !beforeEventSent) {
      getMonitor().debug().log("Passing event to registered event handler (FE)",
          getLogFormatUtils().formatEventName(event),
          getLogFormatUtils().eventParamBundleToString(params));
      eventInterceptor.interceptEvent(origin, event, params, currentTimeMillis);
      return;
    }

    // When uploading is not possible, the event is dropped silently, after the interceptor had its
    // chance.
    if (!scion.isUploadingPossible()) {
      return;
    }
    // Check the name is valid for logging.
    validEvent =
        getUtils().checkValidEventName(
            event, AdImpression.compiled() && getConfig().getFlag(G.enableAdImpressionClient));
    if (validEvent != 0) {
      getMonitor().errorNotMonitored()
          .log("Invalid event name. Event will not be logged (FE)", getLogFormatUtils().formatEventName(event));
      String truncatedEvent =
          getUtils().normalizeStringValue(
              event, getConfig().getMaxEventNameLength(), /* allowNull= */ true);
      scion.getUtils().maybeLogErrorEvent(
          packageName,
          validEvent,
          "_ev",
          truncatedEvent,
          event != null ? event.length() : 0);
      return;
    }
    // Internal parameter names that are let through validation.
    List<String> paramNamesToExclude = CollectionUtils.listOf("_o", "_sn", "_sc", "_si");
    final Bundle finalParams =
        getUtils().validateParams(
            packageName,
            event,
            params,
            paramNamesToExclude,
            validatePublicParams,
            true);

    // A screen encoded in the validated parameters takes precedence over the current screen. It is
    // later attached to nested bundles.
    Screen presetScreen = ScreenService.getScreenFromBundle(finalParams);
    if (presetScreen == null) {
      presetScreen = screen;
    }

    // Engagement time is read and reset in one call, so it is counted only once. It is added to
    // "_ae" only when positive. A result of 0 leaves the parameters unchanged.
    if (getConfig().getFlag(G.enableEfficientEngagementReporting)
        && !getBaseUtils().isPackageSide()
        && getScreenService().getCurrentScreenInternal() != null
        && "_ae".equals(event)) {
      long currentEngagement = getSessionController().getAndResetCurrentEngagementTimeUnconditional();
      if (currentEngagement > 0) {
        getUtils().addEngagementToParams(finalParams, currentEngagement);
      }
    }

    // A non-"auto" "_ssr" event is dropped entirely when handleSessionStartWithRollout returns
    // false. "_ae" instead gets the feature parameters added.
    if (FirebaseFeatureRolloutV1.compiled() && getConfig().getFlag(G.enableV1FirebaseFeatureRollout)) {
      if (!"auto".equals(origin) &&
          "_ssr".equals(event)) {
        if (!getUtils().handleSessionStartWithRollout(finalParams)) {
          // do not report session_start
          return;
        }
      } else if ("_ae".equals(event)) {
        getUtils().addFirebaseFeatureToParams(finalParams);
      }
    }

    List<Bundle> eventBundles = new ArrayList<>();
    eventBundles.add(finalParams);

    // One random id links the parent event to every child "_ep" bundle split from it.
    long eventId = getUtils().getSecureRandom().nextLong();
    // Clearing the session properties requires three things: a recorded checkpoint, an expired or
    // missing session and a backgrounded app. The properties are cleared before this event is
    // sent, so the event does not carry the old session.
    if (getPersistedConfig().lastSessionCheckpointMillis.get() > 0
        && (getPersistedConfig().isSessionExpiredOrNotExist(currentTimeMillis)
        && getPersistedConfig().appBackgrounded.get())
    ) {
      // clear current session ID, session number and engagement time
      getMonitor().verbose().log("Current session is expired, remove the session number, ID, and engagement time");
      setUserPropertyOnWorker("auto", "_sid", null, getClock().currentTimeMillis());
      setUserPropertyOnWorker("auto", "_sno", null, getClock().currentTimeMillis());
      setUserPropertyOnWorker("auto", "_se", null, getClock().currentTimeMillis());
    }
    if (finalParams.getLong("extend_session", 0) == EXTEND_SESSION) {
      getMonitor().verbose().log("EXTEND_SESSION param attached: initiate a new session or extend the current active session");
      scion.getSessionController().initiateOrExtendSessionOnWorker(currentTimeMillis, true);
    }

    // Iterating a sorted snapshot of the keys gives child indexes a stable order. It also lets the
    // loops replace values in finalParams without changing the key set being iterated.
    String[] keys = finalParams.keySet().toArray(new String[finalParams.size()]);
    Arrays.sort(keys);
    int complexParamsCount = 0;
    // Array-of-bundle parameters are either kept nested or split into separate "_ep" events.
    if (EnhancedEcommerce.compiled() &&
        getConfig().getFlag(G.enableEcommerceLogNestedComplexEvents) &&
        getConfig().getFlag(G.enableEcommerceUploadNestedComplexEvents)) {
      // With nested complex events enabled, bundle arrays stay inside the parent, stored back in
      // normalized form.
      for (String key : keys) {
        Object param = finalParams.get(key);
        Bundle[] nestedValues = getUtils().normalizeBundleArrayValue(param);
        if (nestedValues != null) {
          finalParams.putParcelableArray(key, nestedValues);
        }
      }
    } else {
      // Otherwise each bundle array is split. For example, with "items" holding 3 bundles, "items"
      // becomes the int 3, and three "_ep" bundles are added with _gn "items", _ll 3, _i 0 to 2,
      // _en as the event name and a shared _eid. The parent gets _eid and _epc 3. Two arrays of 2
      // and 3 bundles give _epc 5.
      for (String key : keys) {
        Object param = finalParams.get(key);
        Bundle[] nestedValues = getUtils().normalizeBundleArrayValue(param);
        if (nestedValues != null) {
          // Replace the array with the number of its elements
          finalParams.putInt(key, nestedValues.length);
          for (int i = 0; i < nestedValues.length; i++) {
            Bundle nestedParam = nestedValues[i];
            ScreenService.addScreenParametersToBundle(presetScreen, nestedParam, true);
            Bundle excludedParamEvent = getUtils().validateParams(
                packageName,
                "_ep",
                nestedParam,
                paramNamesToExclude,
                validatePublicParams,
                false);
            // Link each child bundle to its parent event.
            excludedParamEvent.putString("_en", event);
            excludedParamEvent.putLong("_eid", eventId);
            excludedParamEvent.putString("_gn", key);
            excludedParamEvent.putInt("_ll", nestedValues.length);
            excludedParamEvent.putInt("_i", i);
            eventBundles.add(excludedParamEvent);
          }
          complexParamsCount += nestedValues.length;
        }
      }
      // The parent gets _eid and _epc only when at least one array was split.
      if (complexParamsCount != 0) {
        finalParams.putLong("_eid", eventId);
        finalParams.putInt("_epc", complexParamsCount);
      }
    }

    // Send the event and its child bundles.
    for (int i = 0; i < eventBundles.size(); i++) {
      Bundle eventBundle = eventBundles.get(i);
      boolean isNested = i != 0; // first event is at index 0
      String eventActionName = isNested ? "_ep" : event;
      eventBundle.putString("_o", origin);
      final Bundle eventParams =
          normalizeParams ? getUtils().normalizeParams(eventBundle) : eventBundle;
      final EventParcel eventParcel =
          new EventParcel(eventActionName, new EventParams(eventParams), origin, currentTimeMillis);

      getServiceClient().logEvent(eventParcel, packageName);
      if (!beforeEventSent) {
        for (final ScionEventListener listener : onEventListeners) {
          // Send a copy to prevent callers altering the bundle.
          final Bundle copy = new Bundle(eventParams);
          listener.onEvent(origin, event, copy, currentTimeMillis);
        }
      }
    }

    if (!getBaseUtils().isPackageSide()
        && getScreenService().getCurrentScreenInternal() != null
        && "_ae".equals(event)) {
      // Record engagement after a user engagement event was logged.
      getSessionController().recordEngagement(true, true, getClock().elapsedRealtime());
    }
  }

  /** Logs an event on behalf of the given package. */
  public void logEventAs(
      String origin,
      String name,
      Bundle params,
      String packageName) {
    // Used on the package side. The call skips the interceptor and public validation but
    // normalizes parameters. The time is taken from the clock when the call is made.
    checkOnPackageSide();
    this.logEvent(
        origin,
        name,
        params,
        /* allowInterceptor= */ false,
        /* normalizeParams= */ true,
        /* validatePublicParams= */ false,
        packageName);
  }

  /** Logs an event without invoking the interceptor. */
  public void logEventNoInterceptor(
      String origin,
      String name,
      Bundle params,
      long timestampMillis) {
    // Internal and never intercepted, with the caller's timestamp kept instead of the current
    // time.
    this.logEvent(
        origin,
        name,
        params,
        /* isInternal= */ true,
        /* allowInterceptor= */ false,
        timestampMillis);
  }

  /** Entry point for AppMeasurement-triggered events, and some internal DevX event logging. */
  public void logEvent(
      String origin,
      String name,
      Bundle params,
      boolean isInternal,
      boolean allowInterceptor,
      long timestampMillis) {
    // Null origin defaults to "app" and null params to an empty bundle. With manual screen views
    // enabled, "screen_view" goes to the screen service on the calling thread and is never queued
    // as an event.
    checkOnClientSide();
    if (origin == null) {
      origin = "app";
    }
    if (params == null) {
      params = new Bundle();
    }
    // Manual screen views are handled by the screen service.
    if (getConfig().getFlag(G.enableManualScreenViews)
        && Utils.isStringEqual(name, "screen_view")) {
      getScreenService().setManualScreenChange(params, timestampMillis);
      return;
    }
    // Interceptor is allowed, an interceptor is set, and this is not an internal event.
    boolean worthIntercepting =
        allowInterceptor && eventInterceptor != null && !Utils.isInternalName(name);
    runLogEventOnWorker(
        origin,
        name,
        timestampMillis,
        params,
        allowInterceptor,
        /* normalizeParams= */ !worthIntercepting,
        /* validatePublicParams= */ !isInternal,
        /* packageName= */ null);
  }

  /**
   * Used by logEventAs. The flags pass through unchanged, and the time is taken from the clock.
   */
  private void logEvent(
      String origin,
      String name,
      final Bundle params,
      boolean allowInterceptor,
      boolean normalizeParams,
      boolean validatePublicParams,
      String packageName) {
    runLogEventOnWorker(origin,
            name,
            getClock().currentTimeMillis(),
            params,
            allowInterceptor,
            normalizeParams,
            validatePublicParams,
            packageName);
  }

  protected void runLogEventOnWorker(
      final String origin,
      final String name,
      final long timestampMillis,
      Bundle params,
      final boolean allowInterceptor,
      final boolean normalizeParams,
      final boolean validatePublicParams,
      final String packageName) {
    // The copy is made before queuing, so changes the caller makes to params after this returns do
    // not reach the logged event.
    final Bundle copiedParams = Utils.makeBundleCopy(params);
    // Do event dispatch on worker thread.
    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                logEventOnWorker(
                    origin,
                    name,
                    timestampMillis,
                    copiedParams,
                    allowInterceptor,
                    normalizeParams,
                    validatePublicParams,
                    packageName);
              }
            });
  }

  /*
   * Sets a new user property or updates an existing one. Expected to be called on client side
   */
  public void setUserProperty(String origin, final String name, Object value, boolean isInternal) {
    setUserProperty(origin, name, value, isInternal, getClock().currentTimeMillis());
  }

  /**
   * Validation runs on the calling thread. An invalid name or value logs an error event with the
   * truncated name and a length: the name's length for name errors, or the value's length for
   * string values and 0 for others. A value that normalizes to null is dropped without a message.
   * A null value deletes the property.
   */
  public void setUserProperty(String origin, String name, Object value, boolean isInternal,
                              long currentTimeMillis) {
    if (origin == null) {
      origin = "app";
    }
    int validUserProperty = isInternal ? getUtils().checkValidUserPropertyName(name)
        : getUtils().checkValidPublicUserPropertyName(name);
    if (validUserProperty != 0) {
      String truncatedUserProperty = getUtils().normalizeStringValue(
          name, getConfig().getMaxUserPropertyNameLength(), /* allowNull= */ true);
      scion.getUtils().maybeLogErrorEvent(
          validUserProperty,
          "_ev",
          truncatedUserProperty,
          name != null ? name.length() : 0);
      return;
    }
    if (value != null) {
      validUserProperty = getUtils().checkUserPropertyValue(name, value);
      if (validUserProperty != 0) {
        final String truncatedUserProperty = getUtils().normalizeStringValue(name, getConfig().getMaxUserPropertyNameLength(), /* allowNull= */ true);
        int valueLength = (value instanceof String) || (value instanceof CharSequence)
            ? String.valueOf(value).length()
            : 0;
        scion.getUtils().maybeLogErrorEvent(
            validUserProperty,
            "_ev",
            truncatedUserProperty,
            valueLength
        );
        return;
      }
      Object truncatedValue = getUtils().normalizeUserPropertyValue(name, value);
      if (truncatedValue != null) {
        runSetUserPropertyOnWorker(origin, name, currentTimeMillis, truncatedValue);
      }
    } else {
      // If value is null, we simply delete the existing value of the user property.
      runSetUserPropertyOnWorker(origin, name, currentTimeMillis, /* normalizedValue= */ null);
    }
  }

  /** Sets a new User Property on the scion worker thread */
  void runSetUserPropertyOnWorker(final String origin, final String name, final long currentTimeMillis,
                                  final Object normalizedValue) {
    // The origin, name, timestamp and value are captured here, and the worker receives exactly
    // these.
    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                setUserPropertyOnWorker(origin, name, normalizedValue, currentTimeMillis);
              }
            });
  }

  /** Needs to be called on scion worker thread, sets a new User Property */
  void setUserPropertyOnWorker(
          final String origin, String name, Object value, long currentTimeMillis) {
    // The "allow_personalized_ads" name is rewritten before the enabled check, so its persisted
    // flag is recorded even while measurement is disabled. The value "false" in any case becomes
    // _npa 1 with the flag "true". Any other non-empty string becomes _npa 0 with "false". Null
    // becomes "unset". Any other value type keeps the original name.
    Preconditions.checkNotEmpty(origin);
    Preconditions.checkNotEmpty(name);
    checkOnWorkerThread();
    checkOnClientSide();
    checkInitialized();
    if ("allow_personalized_ads".equals(name)) {
      // Set Npa flag based on allow_personalized_ads flag
      if (value instanceof String && !TextUtils.isEmpty((String) value)) {
        String newNpaValue = (String) value;
        value = "false".equals(newNpaValue.toLowerCase(Locale.ENGLISH)) ? 1L : 0L;
        name = "_npa";
        // store an explicit string to distinguish unset (null) from true/false
        getPersistedConfig().nonPersonalizedAdsProperty.set(
                ((Long) value).longValue() == 1 ? "true" : "false");
      } else if (value == null) {
        name = "_npa";
        getPersistedConfig().nonPersonalizedAdsProperty.set("unset");
      }
    }
    // The property is not sent when measurement is disabled or upload is impossible.
    // checkAndSendAdPersonalization can resend _npa later from the persisted flag.
    if (!scion.isEnabled()) {
      getMonitor().verbose().log("User property not set since app measurement is disabled");
      return;
    }
    if (!scion.isUploadingPossible()) {
      return;
    }
    UserAttributeParcel parcel =
        new UserAttributeParcel(name, currentTimeMillis, value, origin);
    getServiceClient().setUserAttribute(parcel);
  }

  /**
   * Get User Properties from the service
   * DevX/Client - should only be called on client side
   */
  public List<UserAttributeParcel> getUserProperties(final boolean includeInternal) {
    // Refuses the worker thread, which would be waiting on itself, and the main thread, and
    // returns an empty list for both. Otherwise it waits up to 5000 ms. A timeout leaves the
    // reference null and also yields an empty list.
    checkOnClientSide();
    checkInitialized();
    getMonitor().verbose().log("Getting user properties (FE)");
    if (getScheduler().isWorkerThread()) {
      getMonitor()
          .error()
          .log("Cannot get all user properties from analytics worker thread");
      // return empty fast.
      return Collections.emptyList();
    }
    if (getBaseUtils().isMainThread()) {
      getMonitor()
          .error()
          .log("Cannot get all user properties from main thread");
      // return empty fast.
      return Collections.emptyList();
    }
    final AtomicReference<List<UserAttributeParcel>> reference = new AtomicReference<>();
    scion
        .getScheduler()
        .runOnWorkerSynchronously(
            reference,
            /* millisecondsTimeout= */ 5000,
            "get user properties",
            new Runnable() {
              @Override
              public void run() {
                getServiceClient().getUserProperties(reference, includeInternal);
              }
            });
    List<UserAttributeParcel> queryResults = reference.get();
    if (queryResults == null) {
      getMonitor()
          .error()
          .log("Timed out waiting for get user properties, includeInternal", includeInternal);
      return Collections.emptyList();
    }
    return queryResults;
  }

  public String getCachedAppInstanceId() {
    checkOnClientSide();
    return cachedAppInstanceId.get();
  }

  void setCachedAppInstanceId(String appInstanceId) {
    cachedAppInstanceId.set(appInstanceId);
  }

  /** Should be called on the worker thread. */
  public void getDeepLinkInternal() {
    // The attempt counter is raised before the limit check. For example, with a limit of 3, calls
    // that read 0, 1 and 2 fetch the link, and the call that reads 3 marks retrieval complete
    // without fetching.
    checkOnWorkerThread();
    // The deferred deep link is only retrieved once
    if (getPersistedConfig().deepLinkRetrievalComplete.get()) {
      getMonitor()
          .debug()
          .log("Deferred Deep Link already retrieved. Not fetching again.");
      return;
    }
    long retryCount = getPersistedConfig().deepLinkRetrievalAttempts.get();
    getPersistedConfig().deepLinkRetrievalAttempts.set(retryCount + 1);
    if (retryCount >= getConfig().getMaxDeepLinkRetries()) {
      getMonitor()
          .warn()
          .log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
      getPersistedConfig().deepLinkRetrievalComplete.set(true);
      return;
    }
    scion.retrieveDeferredDeepLink();
  }

  /**
   * See Scion#resetAnalyticsData. DevX/Client - Should only be called on client side
   */
  public void resetAnalyticsData(long timestamp) {
    // The cached id is cleared at once. The worker resets both local and service data, then asks
    // the service client for a new app instance id.
    setCachedAppInstanceId(null);
    getScheduler().runOnWorker(new Runnable() {
      @Override
      public void run() {
        resetAnalyticsDataOnWorker(timestamp);
        getServiceClient().getAppInstanceId(/* atomicReference */ new AtomicReference<String>());
      }
    });
  }

  void resetAnalyticsDataOnWorker(long timeMillis) {
    resetAnalyticsDataOnWorker(timeMillis, /* resetOnService= */ true);
  }

  /** Needs to be called on scion worker thread, also resets the service data if resetOnService is set */
  void resetAnalyticsDataOnWorker(long timeMillis, boolean resetOnService) {
    // Pending session runnables are cancelled before persisted data is cleared. The enabled state
    // read before the reset is passed to the persisted reset, and it decides whether a launch is
    // still needed afterwards.
    checkOnWorkerThread();
    checkOnClientSide();
    checkInitialized();
    getMonitor().debug().log("Resetting analytics data (FE)");
    getSessionController().cancelPendingRunnables();
    boolean wasEnabled = scion.isEnabled();
    getPersistedConfig().resetAnalyticsData(timeMillis, wasEnabled);
    if (resetOnService) {
      getServiceClient().resetAnalyticsData();
    }
    if (FixSessionization.compiled() && getConfig().getFlag(G.enableSessionCheckOnResetAndEnable)) {
      getSessionController().sessionManager.checkIfShouldStartSessionAndMaybeStartSession();
    }
    // If measurement was disabled, the next updateServiceMeasurementState that finds it enabled
    // records a fresh launch.
    appLaunchNeeded = !wasEnabled;
  }

  /**
   * Records the app launch with the service and logs an OS update event if the OS version changed.
   * Must be called on the worker thread.
   */
  public void appLaunch() {
    // Returns early when uploading is impossible, which leaves appLaunchNeeded true. Deep-link
    // retrieval is queued as a separate worker task. The OS check compares the version stored by
    // the previous launch with the current one. An empty previous value sends nothing, while a
    // different value logs "_ou" with "_po" set to the old version.
    checkOnWorkerThread();
    checkOnClientSide();
    checkInitialized();
    if (!scion.isUploadingPossible()) {
      return;
    }
    if (getConfig().getFlag(G.enableDeeplinkRetrieval) && getConfig().isDeepLinkActivated()) {
      getMonitor()
          .debug()
          .log("Deferred Deep Link feature enabled.");
      getScheduler().runOnWorker(this::getDeepLinkInternal);
    }
    getServiceClient().appLaunch();
    appLaunchNeeded = false;
    String lastActiveAppOsVersion = getPersistedConfig().getAndSetOsVersion();
    if (!TextUtils.isEmpty(lastActiveAppOsVersion)) {
      String currOsVersion = getEnvironmentInfo().getOsVersion();
      if (!lastActiveAppOsVersion.equals(currOsVersion)) {
        Bundle eventParams = new Bundle();
        eventParams.putString("_po", lastActiveAppOsVersion);
        logEvent("auto", "_ou", eventParams);
      }
    }
  }

  /**
   * @param callback Implementation of ScionEventInterceptor.
   */
  public void setEventInterceptor(ScionEventInterceptor callback) {
    // Replacing one non-null interceptor with a different one fails checkState. Setting the same
    // instance again is allowed, and so is null, which removes the interceptor.
    checkOnWorkerThread();
    checkOnClientSide();
    checkInitialized();

    if (callback != null && callback != eventInterceptor) {
      Preconditions.checkState(eventInterceptor == null, "EventInterceptor already set.");
    }
    eventInterceptor = callback;
  }

  /**
   * @param callback Implementation of ScionEventInterceptor.
   */
  public void setEventInterceptorNoThreadCheck(final ScionEventInterceptor callback) {
    // Queues setEventInterceptor on the worker so it passes that method's worker-thread check. Any
    // checkState failure is raised on the worker, not in the caller.
    checkOnClientSide();
    checkInitialized();
    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                setEventInterceptor(callback);
              }
            });
  }

  /**
   * Registers a listener to receive measurement events.
   * @param listener Registers a particular EventListener to receive app-measurement events.
   */
  public void registerOnMeasurementEventListener(final ScionEventListener listener) {
    checkOnClientSide();
    checkInitialized();
    Preconditions.checkNotNull(listener);
    // Duplicate listeners are rejected by the set and only warned. Listeners are notified on the
    // worker for each bundle sent.
    if (!onEventListeners.add(listener)) {
      getMonitor().warn().log("OnEventListener already registered");
    }
  }

  /**
   * Unregister OnEventListener from receiving measurement events.
   */
  public void unregisterOnMeasurementEventListener(final ScionEventListener listener) {
    checkOnClientSide();
    checkInitialized();
    Preconditions.checkNotNull(listener);
    // Removal uses the set's equality, so the same instance that was registered must be passed.
    if (!onEventListeners.remove(listener)) {
      getMonitor().warn().log("OnEventListener had not been registered");
    }
  }

  /** Attempts to initialize Tag Manager's TagManagerService */
  private void initializeTagManagerIfAvailable() {
    // Without local dynamite, the class is loaded and initialized through the context's class
    // loader. With it, the default loader is used. A missing class is logged at info level and
    // otherwise ignored.
    try {
      Class<?> createMethod = null;
      if (!scion.isUsingLocalDynamite()) {
        createMethod =
            Class.forName(
                getTagManagerServiceClassName(),
                true,
                getContext().getClassLoader());
      } else {
        createMethod = Class.forName(getTagManagerServiceClassName());
      }
      initializeTagManager(createMethod);
    } catch (ClassNotFoundException e) {
      getMonitor().info().log("Tag Manager is not found and thus will not be used");
    }
  }

  private String getTagManagerServiceClassName() {
    return TAG_MANAGER_SERVICE_CLASS_NAME;
  }

  /**
   * Invokes a static initialize(Context) through reflection. Any failure, including a missing
   * method, is logged as a warning and not rethrown.
   */
  public void initializeTagManager(Class<?> createMethod) {
    try {
      Method method = createMethod.getDeclaredMethod("initialize", Context.class);
      method.invoke(null, getContext());
    } catch (Exception e) {
      getMonitor().warn().log("Failed to invoke Tag Manager's initialize() method", e);
    }
  }

  /**
   * Blocks the caller for up to 10000 ms while the service client logs the event and returns its
   * encoded bytes. Unlike logEvent, nothing here checks the enabled state or validates names. The
   * copied parameters only get "_o". A timeout returns an empty array instead of null.
   */
  public byte[] logEventAndBundle(
      final String packageName,
      final String origin,
      final String eventName,
      Bundle params) {
    checkOnClientSide();
    Preconditions.checkNotEmpty(eventName);
    Preconditions.checkNotEmpty(origin);
    Preconditions.checkNotNull(params);
    long timestamp = getClock().currentTimeMillis();
    final Bundle fixedParams;
    if (params != null) {
      fixedParams = new Bundle(params);
    } else {
      fixedParams = new Bundle();
    }
    fixedParams.putString("_o", origin);
    final AtomicReference<byte[]> reference = new AtomicReference<>();
    final EventParcel eventParcel = new EventParcel(eventName, new EventParams(fixedParams), origin, timestamp);
    scion
        .getScheduler()
        .runOnWorkerSynchronously(
            reference,
            /* millisecondsTimeout= */ 10000,
            "log and bundle",
            new Runnable() {
              @Override
              public void run() {
                scion.getServiceClient().logEventAndBundle(reference, eventParcel, packageName);
              }
            });
    byte[] result = reference.get();
    if (result == null) {
      getMonitor()
          .warn()
          .log("Timed out waiting for log and bundle");
      return new byte[0];
    }
    return result;
  }

  public int getMaxUserProperties(final String origin) {
    Preconditions.checkNotEmpty(origin);
    return getConfig().getMaxUserPropertiesPerOrigin();
  }

  /* Public - only called on client side */
  public void setConditionalUserProperty(Bundle conditionalUserProperty) {
    this.setConditionalUserProperty(conditionalUserProperty, getClock().currentTimeMillis());
  }

  /**
   * Works on a copy. The client side must not name an app, so any "app_id" is warned about and
   * removed before validation.
   */
  public void setConditionalUserProperty(Bundle conditionalUserProperty, long currentTimeMillis) {
    Preconditions.checkNotNull(conditionalUserProperty);
    checkOnClientSide();
    Bundle copy = new Bundle(conditionalUserProperty);
    if (!TextUtils.isEmpty(copy.getString("app_id"))) {
      getMonitor().warn().log("Package name should be null when calling setConditionalUserProperty");
    }
    copy.remove("app_id");
    runSetConditionalUserPropertyOnWorker(copy, currentTimeMillis);
  }

  /* Public - only called on package side */
  public void setConditionalUserPropertyAs(Bundle conditionalUserProperty) {
    // Package-side calls must name the app through a non-empty "app_id", which is kept.
    Preconditions.checkNotNull(conditionalUserProperty);
    Preconditions.checkNotEmpty(conditionalUserProperty.getString("app_id"));
    checkOnPackageSide();
    runSetConditionalUserPropertyOnWorker(
        new Bundle(conditionalUserProperty), getClock().currentTimeMillis());
  }

  /**
   * Validation runs on the calling thread, and creation_timestamp is stamped in. A name or value
   * that is invalid or fails to normalize is logged and dropped. trigger_timeout must be in [1,
   * max] only when a trigger event is named. time_to_live must always be in [1, max]. For example,
   * a time to live of 0 is rejected.
   */
  private void runSetConditionalUserPropertyOnWorker(final Bundle conditionalUserProperty, final long currentTimeMillis) {
    Preconditions.checkNotNull(conditionalUserProperty);
    ScionConditionalUserProperty.validate(conditionalUserProperty);
    Preconditions.checkNotEmpty(conditionalUserProperty.getString("name"));
    Preconditions.checkNotEmpty(conditionalUserProperty.getString("origin"));
    Preconditions.checkNotNull(conditionalUserProperty.get("value"));
    conditionalUserProperty.putLong(
        "creation_timestamp", currentTimeMillis);
    String name = conditionalUserProperty.getString("name");
    Object value = conditionalUserProperty.get("value");

    int validUserProperty = getUtils().checkValidUserPropertyName(name);
    if (validUserProperty != 0) {
      getMonitor().error()
          .log("Invalid conditional user property name", getLogFormatUtils().formatUserPropertyName(name));
      return;
    }

    validUserProperty = getUtils().checkUserPropertyValue(name, value);
    if (validUserProperty != 0) {
      getMonitor().error()
          .log("Invalid conditional user property value",
              getLogFormatUtils().formatUserPropertyName(name),
              value);
      return;
    }

    Object valueNormalized = getUtils().normalizeUserPropertyValue(name, value);
    if (valueNormalized == null) {
      getMonitor().error()
          .log("Unable to normalize conditional user property value",
              getLogFormatUtils().formatUserPropertyName(name),
              value);
      return;
    }

    // The normalized value is stored back into the bundle, so the worker sends the normalized
    // value, not the caller's.
    ScionConditionalUserProperty.insertValue(conditionalUserProperty, valueNormalized);

    long timeoutMillis = conditionalUserProperty.getLong("trigger_timeout");
    String triggerEventName = conditionalUserProperty.getString("trigger_event_name");
    if (!TextUtils.isEmpty(triggerEventName)
        && (timeoutMillis > getConfig().getMaxConditionalUserPropertyTriggerTimeoutMillis()
        || timeoutMillis < 1)) {
      getMonitor().error()
          .log("Invalid conditional user property timeout",
              getLogFormatUtils().formatUserPropertyName(name),
              timeoutMillis);
      return;
    }

    long timeToLiveMillis = conditionalUserProperty.getLong("time_to_live");
    if (timeToLiveMillis > getConfig().getMaxConditionalUserPropertyTimeToLiveMillis()
        || timeToLiveMillis < 1) {
      getMonitor().error()
          .log("Invalid conditional user property time to live",
              getLogFormatUtils().formatUserPropertyName(name),
              timeToLiveMillis);
      return;
    }

    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                setConditionalUserPropertyOnWorker(conditionalUserProperty);
              }
            });
  }

  /* Public  */
  public void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams) {
    checkOnClientSide();
    runClearConditionalUserPropertyOnWorker(
            /* packageName= */ null, userPropertyName, clearEventName, clearEventParams);
  }

  /* Public - only called on package side */
  public void clearConditionalUserPropertyAs(
          String packageName, String userPropertyName, String clearEventName, Bundle clearEventParams) {
    Preconditions.checkNotEmpty(packageName);
    checkOnPackageSide();
    runClearConditionalUserPropertyOnWorker(packageName, userPropertyName, clearEventName, clearEventParams);
  }

  private void runClearConditionalUserPropertyOnWorker(
          final String packageName, String name, String expiredEventName, Bundle expiredEventParams) {
    // The timestamp is taken on the calling thread. "app_id" is included only for package-side
    // calls. Expired-event fields are added only when an event name is given.
    long timestamp = getClock().currentTimeMillis();
    Preconditions.checkNotEmpty(name);
    Bundle conditionalUserProperty = new Bundle();
    // don't include package name when calling through the client API
    if (packageName != null) {
      conditionalUserProperty.putString("app_id", packageName);
    }
    conditionalUserProperty.putString("name", name);
    conditionalUserProperty.putLong("creation_timestamp", timestamp);
    if (expiredEventName != null) {
      conditionalUserProperty.putString(
          "expired_event_name", expiredEventName);
      conditionalUserProperty.putBundle(
          "expired_event_params", expiredEventParams);
    }
    getScheduler()
        .runOnWorker(
            new Runnable() {
              @Override
              public void run() {
                clearConditionalUserPropertyOnWorker(conditionalUserProperty);
              }
            });
  }

  /** Needs to be called on scion worker thread, sets a new conditional user property */
  private void setConditionalUserPropertyOnWorker(Bundle conditionalUserProperty) {
    // Missing long fields read as 0, so an absent triggered_timestamp gives the attribute time 0.
    // Any IllegalArgumentException from building one of the three event parcels drops the whole
    // property without a log. The parcel is always sent as inactive.
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotNull(conditionalUserProperty);
    Preconditions.checkNotEmpty(conditionalUserProperty.getString("name"));
    Preconditions.checkNotEmpty(conditionalUserProperty.getString("origin"));
    Preconditions.checkNotNull(conditionalUserProperty.get("value"));
    if (!scion.isEnabled()) {
      getMonitor().verbose().log("Conditional property not set since app measurement is disabled");
      return;
    }
    final UserAttributeParcel userAttributeParcel = new UserAttributeParcel(
        conditionalUserProperty.getString("name"),
        conditionalUserProperty.getLong("triggered_timestamp"),
        conditionalUserProperty.get("value"),
        conditionalUserProperty.getString("origin"));
    EventParcel triggeredEventParcel;
    EventParcel timedOutEventParcel;
    EventParcel expiredEventParcel;
    try {
      triggeredEventParcel = getUtils()
          .buildEventParcel(
              conditionalUserProperty.getString("app_id"),
              conditionalUserProperty.getString("triggered_event_name"),
              conditionalUserProperty.getBundle("triggered_event_params"),
              conditionalUserProperty.getString("origin"),
              /* creationTimestampInMillis= */ 0,
              true,
              false,
              AdImpression.compiled() && getConfig().getFlag(G.enableAdImpressionClient));
      timedOutEventParcel = getUtils()
          .buildEventParcel(
              conditionalUserProperty.getString("app_id"),
              conditionalUserProperty.getString("timed_out_event_name"),
              conditionalUserProperty.getBundle("timed_out_event_params"),
              conditionalUserProperty.getString("origin"),
              /* creationTimestampInMillis= */ 0,
              true,
              false,
              AdImpression.compiled() && getConfig().getFlag(G.enableAdImpressionClient));
      expiredEventParcel = getUtils()
          .buildEventParcel(
              conditionalUserProperty.getString("app_id"),
              conditionalUserProperty.getString("expired_event_name"),
              conditionalUserProperty.getBundle("expired_event_params"),
              conditionalUserProperty.getString("origin"),
              /* creationTimestampInMillis= */ 0,
              true,
              false,
              AdImpression.compiled() && getConfig().getFlag(G.enableAdImpressionClient));
    } catch (IllegalArgumentException e) {
      return;
    }
    final ConditionalUserPropertyParcel conditionalUserPropertyParcel = new ConditionalUserPropertyParcel(
        conditionalUserProperty.getString("app_id"),
        conditionalUserProperty.getString("origin"),
        userAttributeParcel,
        conditionalUserProperty.getLong("creation_timestamp"),
        /* active= */ false,
        conditionalUserProperty.getString("trigger_event_name"),
        timedOutEventParcel,
        conditionalUserProperty.getLong("trigger_timeout"),
        triggeredEventParcel,
        conditionalUserProperty.getLong("time_to_live"),
        expiredEventParcel);
    getServiceClient().setConditionalUserProperty(conditionalUserPropertyParcel);
  }

  /** Needs to be called on scion worker thread, clears a conditional user property */
  private void clearConditionalUserPropertyOnWorker(Bundle bundle) {
    // Builds an attribute with a null value and only an expired-event parcel. The timed-out and
    // triggered events are null. Unlike the set path, the creation timestamp is also passed to
    // buildEventParcel.
    checkOnWorkerThread();
    checkInitialized();
    Preconditions.checkNotNull(bundle);
    Preconditions.checkNotEmpty(bundle.getString("name"));
    if (!scion.isEnabled()) {
      getMonitor().verbose().log("Conditional property not cleared since app measurement is disabled");
      return;
    }
    final UserAttributeParcel userAttributeParcel =
        new UserAttributeParcel(
            bundle.getString("name"),
            /* triggeredTimestampMillis= */ 0,
            /* Object value= */ null,
            /* origin= */ null);
    EventParcel expiredEventParcel;
    try {
      expiredEventParcel =
          getUtils()
              .buildEventParcel(
                  bundle.getString("app_id"),
                  bundle.getString("expired_event_name"),
                  bundle.getBundle("expired_event_params"),
                  bundle.getString("origin"),
                  bundle.getLong("creation_timestamp"),
                  true,
                  false,
                  AdImpression.compiled() && getConfig().getFlag(G.enableAdImpressionClient));
    } catch (IllegalArgumentException e) {
      return;
    }
    final ConditionalUserPropertyParcel conditionalUserPropertyParcel =
        new ConditionalUserPropertyParcel(
            bundle.getString("app_id"),
            bundle.getString("origin"),
            userAttributeParcel,
            bundle.getLong("creation_timestamp"),
            bundle.getBoolean("active"),
            bundle.getString("trigger_event_name"),
            /* timedOutEvent= */ null,
            bundle.getLong("trigger_timeout"),
            /* triggeredEvent= */ null,
            bundle.getLong("time_to_live"),
            expiredEventParcel);
    getServiceClient().setConditionalUserProperty(conditionalUserPropertyParcel);
  }
  /* Public  */
  public ArrayList<Bundle> getConditionalUserProperties(String origin, String propertyNamePrefix) {
    checkOnClientSide();
    return handleGetConditionalUserProperties(
        /* packageName= */ null, origin, propertyNamePrefix);
  }

  /* Public - only called on package side */
  public ArrayList<Bundle> getConditionalUserPropertiesAs(
        String packageName, String origin, String propertyNamePrefix) {
    Preconditions.checkNotEmpty(packageName);
    checkOnPackageSide();
    return handleGetConditionalUserProperties(packageName, origin, propertyNamePrefix);
  }

  /** Must not be called on the worker or main thread, lookup and return conditional user properties */
  ArrayList<Bundle> handleGetConditionalUserProperties(
          final String packageName, final String origin, final String prefix) {
    // Uses the same guards as getUserProperties: no worker or main thread, a 5000 ms wait, and an
    // empty list on refusal or timeout.
    if (getScheduler().isWorkerThread()) {
      // Cannot perform dispatching on worker.
      getMonitor().error().log(
          "Cannot get conditional user properties from analytics worker thread");
      // Return empty fast.
      return new ArrayList<>(0);
    }
    if (getBaseUtils().isMainThread()) {
      // Cannot perform dispatching on UI thread.
      getMonitor().error().log("Cannot get conditional user properties from main thread");
      // Return empty fast.
      return new ArrayList<>(0);
    }
    final AtomicReference<List<ConditionalUserPropertyParcel>> reference = new AtomicReference<>();
    scion.getScheduler().runOnWorkerSynchronously(
                reference,
                /* millisecondsTimeout= */ 5000,
                "get conditional user properties",
                new Runnable() {
                  @Override
                  public void run() {
                    scion.getServiceClient()
                        .getConditionalUserProperties(reference, packageName, origin, prefix);
                  }
                });
    List<ConditionalUserPropertyParcel> conditionalUserProperties = reference.get();
    if (conditionalUserProperties == null) {
      getMonitor().error()
          .log("Timed out waiting for get conditional user properties", packageName);
      return new ArrayList<>();
    }
    // Each parcel returned by the service client is converted to a bundle for the caller.
    return Utils.convertConditionalUserPropertyParcelToBundle(conditionalUserProperties);
  }

  /* Public */
  public Map<String, Object> getUserProperties(
      String origin, String propertyNamePrefix, boolean includeInternal) {
    checkOnClientSide();
    return handleGetUserProperties(
        /* packageName= */ null, origin, propertyNamePrefix, includeInternal);
  }

  /* Public - only called on package side */
  public Map<String, Object> getUserPropertiesAs(
        String packageName, String origin, String propertyNamePrefix, boolean includeInternal) {
    Preconditions.checkNotEmpty(packageName);
    checkOnPackageSide();
    return handleGetUserProperties(packageName, origin, propertyNamePrefix, includeInternal);
  }

  /** Must not be called on the worker or main thread, lookup and return user properties */
  Map<String, Object> handleGetUserProperties(
          final String packageName,
          final String origin,
      final String name,
          final boolean includeInternal) {
    // Refuses the worker and main threads and waits up to 5000 ms. An empty map is returned on
    // refusal or timeout.
    if (getScheduler().isWorkerThread()) {
      // Cannot perform dispatching on worker.
      getMonitor().error()
          .log("Cannot get user properties from analytics worker thread");
      // Return empty fast.
      return Collections.emptyMap();
    }
    if (getBaseUtils().isMainThread()) {
      // Cannot perform dispatching on UI thread.
      getMonitor().error()
          .log("Cannot get user properties from main thread");
      // Return empty fast.
      return Collections.emptyMap();
    }
    final AtomicReference<List<UserAttributeParcel>> reference = new AtomicReference<>();
    scion.getScheduler().runOnWorkerSynchronously(
                reference,
                /* millisecondsTimeout= */ 5000,
                "get user properties",
                new Runnable() {
                  @Override
                  public void run() {
                    scion.getServiceClient()
                        .getUserProperties(
                            reference, packageName, origin, name, includeInternal);
                  }
                });
    List<UserAttributeParcel> userAttributes = reference.get();
    if (userAttributes == null) {
      getMonitor().error()
          .log("Timed out waiting for handle get user properties, includeInternal", includeInternal);
      // Return empty fast.
      return Collections.emptyMap();
    }
    // Map each user attribute name to its value.
    Map<String, Object> result = new ArrayMap<>(userAttributes.size());
    // ArrayMap.put overwrites, so if two attributes share a name, the later one in the list wins.
    for (UserAttributeParcel attribute : userAttributes) {
      result.put(attribute.name, attribute.getValue());
    }
    return result;
  }

  /** Returns the screen name of the current screen, or null if there is none. */
  /* Public */
  public String getCurrentScreenName() {
    Screen screenInfo = scion.getScreenService().getCurrentScreen();
    return screenInfo != null ? screenInfo.screenName : null;
  }

  /** Returns the screen class of the current screen, or null if there is none. */
  /* Public */
  public String getCurrentScreenClass() {
    Screen screenInfo = scion.getScreenService().getCurrentScreen();
    return screenInfo != null ? screenInfo.screenClass : null;
  }

  /* Public */
  public String getGmpAppId() {
    // A custom app id set on scion takes precedence. Otherwise the id is read from the context,
    // and an IllegalStateException yields null.
    if (scion.getCustomAppId() != null) {
      return scion.getCustomAppId();
    }
    try {
      return ScionUtils.getGmpAppId(getContext());
    } catch (IllegalStateException e) {
      scion.getMonitor().error()
          .log("getGoogleAppId failed with exception", e);
      return null;
    }
  }

  private class ScionActivityLifecycleListener
          implements Application.ActivityLifecycleCallbacks {
    /**
     * Pause goes to the screen service before the session controller. Resume runs in the reverse
     * order.
     */
    @Override
    public void onActivityPaused(Activity activity) {
      getScreenService().onActivityPaused(activity);
      getSessionController().recordPause();
    }

    @Override
    public void onActivityResumed(Activity activity) {
      getSessionController().recordResume();
      getScreenService().onActivityResumed(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
      getScreenService().onActivityDestroyed(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      // The screen service is notified in finally, so it sees every created activity, even when
      // there is no usable intent or an exception is caught.
      try {
        getMonitor().verbose().log("onActivityCreated");
        Intent intent = activity.getIntent();
        if (intent == null) {
          return;
        }
        // Extract the referrer url and campaign parameters from the activity's intent
        Uri intentUri = intent.getData();
        if (intentUri == null || !intentUri.isHierarchical()) {
          return;
        }
        // The origin is "gs" when referrerIsGoogleSearch reports true for the intent, and "auto"
        // otherwise.
        final String origin = getUtils().referrerIsGoogleSearch(intent)
            ? "gs" : "auto";
        final String referrerUrl = intentUri.getQueryParameter("referrer");
        // The activity is started for the first time if there is no saved instance state
        final boolean isFirstActivityStart = savedInstanceState == null;
        getScheduler().runOnWorker(new Runnable() {
          @Override
          public void run() {
            handleReferrerForOnActivityCreated(isFirstActivityStart, intentUri, origin, referrerUrl);
          }
        });
      } catch (Exception e) {
        getMonitor().error()
            .log("Throwable caught in onActivityCreated", e);
      } finally {
        getScreenService().onActivityCreated(activity, savedInstanceState);
      }
    }

    private void handleReferrerForOnActivityCreated(
        boolean isFirstActivityStart, Uri intentUri, String origin, String referrerUrl) {
      checkOnWorkerThread();
      try {
        Bundle deeplinkDerivedParams = null;
        if (getConfig().getFlag(G.enableLastDeepLinkReferrer)
            || getConfig().getFlag(G.enableLastGclidFromReferrer)
            || getConfig().getFlag(G.enableLastDeepLinkReferrerCampaign)) {
          deeplinkDerivedParams = getUtils().parseReferrer(referrerUrl);
        }
        Bundle appOpenParams = null;
        if (isFirstActivityStart) {
          // Extract campaign info from the intent URI
          appOpenParams = getUtils().extractCampaignParamsFromUri(intentUri);
          if (appOpenParams != null) {
            appOpenParams.putString("_cis", "intent");
            // "_cer" carries a gclid found only in the referrer, when the intent URI lacked its
            // own.
            if (getConfig().getFlag(G.enableLastDeepLinkReferrer)
                && !appOpenParams.containsKey("gclid")
                && deeplinkDerivedParams != null
                && deeplinkDerivedParams.containsKey("gclid")) {
              appOpenParams.putString("_cer",
                  String.format("gclid=%s", deeplinkDerivedParams.getString("gclid")));
            }
            logEvent(origin, "_cmp", appOpenParams);
            if (getConfig().getFlag(G.enableCachingAttributionData)) {
              attributionCacheManager.cacheAttributionData(origin, appOpenParams);
            }
          }
        }
        // "_lgclid" comes from the referrer only when the intent campaign had no gclid and the
        // campaign flag is off. With that flag on, the referrer is handled as a whole "_cmp" event
        // instead.
        if (getConfig().getFlag(G.enableLastGclidFromReferrer)
            && !getConfig().getFlag(G.enableLastDeepLinkReferrerCampaign)
            && deeplinkDerivedParams != null && deeplinkDerivedParams.containsKey("gclid")
            && (appOpenParams == null || !appOpenParams.containsKey("gclid"))) {
          setUserProperty(
              "auto", "_lgclid", deeplinkDerivedParams.getString("gclid"), true);
        }
        if (TextUtils.isEmpty(referrerUrl)) {
          return;
        }
        getMonitor().debug()
            .log("Activity created with referrer", referrerUrl);
        if (getConfig().getFlag(G.enableLastDeepLinkReferrerCampaign)) {
          if (deeplinkDerivedParams != null) {
            logEvent(origin, "_cmp", deeplinkDerivedParams);
            if (getConfig().getFlag(G.enableCachingAttributionData)) {
              attributionCacheManager.cacheAttributionData(origin, deeplinkDerivedParams);
            }
          } else {
            getMonitor().debug()
                .log("Referrer does not contain valid parameters", referrerUrl);
          }
          // Clear the last deep link user property
          setUserProperty("auto", "_ldl", null, true);
          return;
        }
        // The referrer needs "gclid" plus at least one utm_ key as substrings. For example,
        // "gclid=a&utm_source=b" is stored, while "utm_source=b" alone is logged and dropped.
        if (referrerUrl == null
            || !(referrerUrl.contains("gclid")
                && (referrerUrl.contains("utm_campaign")
                    || referrerUrl.contains("utm_source")
                    || referrerUrl.contains("utm_medium")
                    || referrerUrl.contains("utm_term")
                    || referrerUrl.contains("utm_content")))) {
          getMonitor().debug()
              .log("Activity created with data 'referrer' without required params");
          return;
        }
        // Store the referrer url as a user property
        if (!TextUtils.isEmpty(referrerUrl)) {
          setUserProperty("auto", "_ldl", referrerUrl, true);
        }
      } catch (Exception e) {
        getMonitor().error()
            .log("Throwable caught in handleReferrerForOnActivityCreated", e);
      }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      getScreenService().onActivitySaveInstanceState(activity, outState);
    }
  }
}
