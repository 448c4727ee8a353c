/*
 * Keeps analytics state in one private SharedPreferences file that is opened on the worker thread
 * in onInitializeOnWorker and is otherwise reached mostly through getSharedPrefs, which requires
 * initialization and, outside tests, the worker thread. The StringValue, BooleanValue, LongValue
 * and BundleValue wrappers each bind one key, read it lazily and write through with apply while
 * keeping an in-memory copy. Direct methods handle cached app ids, the measurement-enabled flags,
 * consent with source precedence, deferred collection and OS version changes. RandomSample keeps
 * one weighted random string and a count per sampling period under three prefixed keys, and the
 * advertising id is cached only in memory until an elapsed-realtime expiry.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.internal.Preconditions;

import googledata.experiments.mobile.gmscore.measurement.features.ConsentStateV1;
import googledata.experiments.mobile.gmscore.measurement.features.FixSessionization;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Manages persisted analytics values. */
class PersistedConfig extends ScionComponent {
  /** Minimum milliseconds between application session starts. */
  protected static final long MINIMUM_SESSION_MS = 10000L;

  /**
   * Default for sessionTimeoutDuration: 30 * 60 * 1000 = 1,800,000 ms, the window
   * isSessionExpiredOrNotExist allows after the last checkpoint.
   */
  protected static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L; // 30 minutes

  private static final String FIREBASE_FEATURE_ROLLOUTS = "firebase_feature_rollouts";

  private static final String DEFAULT_EVENT_PARAMETERS = "default_event_parameters";

  public static final String MONITORING_RANDOM_SAMPLE = "health_monitor";

  /** Shared Preferences file name */
  static final String PREFERENCES_FILE = "com.google.android.gms.measurement.prefs";

  /** Shared Preference names */
  private static final String PREFERENCES_ADMOB_APP_ID = "admob_app_id";

  /**
   * All keys below share PREFERENCES_FILE, so each must stay distinct; clearExceptEnabled wipes
   * every one of them except the measurement-enabled flag.
   */
  private static final String PREFERENCES_GMP_APP_ID = "gmp_app_id";
  private static final String BACKOFF_TIME = "backoff";
  private static final String ENGAGEMENT_TIME_BEFORE_SESSION_START = "time_before_start";
  private static final String SESSION_TIMEOUT_DURATION = "session_timeout";
  private static final String LAST_PAUSE_TIME = "last_pause_time";
  private static final String MIDNIGHT_OFFSET = "midnight_offset";
  private static final String FIRST_OPEN_TIME = "first_open_time";
  private static final String APP_INSTALL_TIME = "app_install_time";
  private static final String APP_INSTANCE_ID = "app_instance_id";
  private static final String PREVIOUS_OS_VERSION = "previous_os_version";

  private static final String DEEP_LINK_RETRIEVAL_COMPLETE = "deep_link_retrieval_complete";

  private static final String DEEP_LINK_RETRIEVAL_ATTEMPTS = "deep_link_retrieval_attempts";
  private static final String APP_BACKGROUNDED = "app_backgrounded";

  private static final String CACHED_ATTRIBUTION = "deferred_attribution_cache";
  private static final String CACHED_ATTRIBUTION_TIMESTAMP =
      "deferred_attribution_cache_timestamp";

  private static final String START_NEW_SESSION = "start_new_session";
  private static final String LAST_SUCCESSFUL_UPLOAD = "last_upload";
  private static final String LAST_FAILED_UPLOAD_ATTEMPT = "last_upload_attempt";
  private static final String HAS_BEEN_OPENED = "has_been_opened";
  private static final String TIME_ACTIVE = "time_active";
  private static final String NON_PERSONALIZED_ADS = "non_personalized_ads";
  private static final String LAST_DELETE_STALE_BUNDLES = "last_delete_stale";
  private static final String ALLOW_REMOTE_DYNAMITE = "allow_remote_dynamite";
  /** Shared Preferences for consent */
  private static final String PREFERENCES_CONSENT_SETTINGS = "consent_settings";

  private static final String PREFERENCES_CONSENT_SOURCE = "consent_source";
  private static final String PREFERENCES_USE_SERVICE = "use_service";

  private static final String PREFERENCES_MEASUREMENT_ENABLED = "measurement_enabled";
  private static final String PREFERENCES_MEASUREMENT_ENABLED_FROM_API =
      "measurement_enabled_from_api";

  private static final String PREFERENCES_DEFERRED_ANALYTICS_COLLECTION =
      "deferred_analytics_collection";

  /** Last time data was uploaded successfully. */
  public final LongValue lastSuccessfulUploadTime =
      new LongValue(LAST_SUCCESSFUL_UPLOAD, /* defaultValue= */ 0);

  /** Last time an upload attempt failed. */
  public final LongValue lastFailedUploadAttemptTime =
      new LongValue(LAST_FAILED_UPLOAD_ATTEMPT, 0);

  /** Upload backoff time. */
  public final LongValue backoffTime = new LongValue(BACKOFF_TIME, 0);

  /** Time of the last delete stale bundle check. */
  public final LongValue lastDeleteStaleBundlesTime =
      new LongValue(LAST_DELETE_STALE_BUNDLES, 0);

  /** Threshold Session Duration for automatic tracking of engagement time */
  public final LongValue engagementTimeBeforeSessionStart =
      new LongValue(
          ENGAGEMENT_TIME_BEFORE_SESSION_START, /* defaultValue= */ MINIMUM_SESSION_MS);

  /** The session timeout duration in ms */
  public final LongValue sessionTimeoutDuration =
      new LongValue(SESSION_TIMEOUT_DURATION, /* defaultValue= */ SESSION_TIMEOUT_MS);

  /**
   * With nothing stored, reads report true.
   */
  public final BooleanValue startNewSession =
      new BooleanValue(START_NEW_SESSION, /* defaultValue= */ true);

  /**
   * Stored under the last_pause_time key and compared by isSessionExpiredOrNotExist;
   * resetAnalyticsData may zero it, which makes any current time above the timeout count as
   * expired.
   */
  public final LongValue lastSessionCheckpointMillis =
      new LongValue(LAST_PAUSE_TIME, /* defaultValue= */ 0);

  public final StringValue nonPersonalizedAdsProperty = new StringValue(NON_PERSONALIZED_ADS, null);

  public final BooleanValue allowRemoteDynamite = new BooleanValue(ALLOW_REMOTE_DYNAMITE, false);

  /**
   * Zero marks "not chosen yet"; getTimeOfDayOffset replaces it with a value that is never zero.
   */
  public final LongValue randomTimeOfDayOffset =
      new LongValue(MIDNIGHT_OFFSET, /* defaultValue= */ 0);

  public final LongValue firstOpenTime =
      new LongValue(FIRST_OPEN_TIME, /* defaultValue= */ 0);

  public final LongValue appInstallTime =
      new LongValue(APP_INSTALL_TIME, /* defaultValue= */ 0);

  /** Per-instance id of the appInstance (can get reset on reinstall etc). */
  public final StringValue appInstanceIdDiskCache =
      new StringValue(
          APP_INSTANCE_ID,
          null);

  public BooleanValue appBackgrounded = new BooleanValue(APP_BACKGROUNDED, false);

  public BooleanValue deepLinkRetrievalComplete =
      new BooleanValue(DEEP_LINK_RETRIEVAL_COMPLETE, false);

  public LongValue deepLinkRetrievalAttempts =
      new LongValue(DEEP_LINK_RETRIEVAL_ATTEMPTS, 0);

  public final StringValue firebaseFeatureRollouts = new StringValue(FIREBASE_FEATURE_ROLLOUTS, null);

  public final StringValue deferredAttributionCache = new StringValue(CACHED_ATTRIBUTION, null);

  public final LongValue deferredAttributionCacheTimestamp =
      new LongValue(CACHED_ATTRIBUTION_TIMESTAMP, 0);

  public final BundleValue defaultEventParameters =
      new BundleValue(DEFAULT_EVENT_PARAMETERS, null);

  /**
   * Null until onInitializeOnWorker runs; getSharedPrefs calls checkInitialized before handing it
   * out.
   */
  private SharedPreferences preferences;

  /**
   * Built in onInitializeOnWorker, so it is null before worker initialization.
   */
  public RandomSample monitoringSample;
  /**
   * Returned by pickRandomSampleAndClear when a period completed but held no sample, unlike null,
   * which means no period was consumed.
   */
  static final Pair<String, Long> NO_ERRORS = Pair.create("", 0L);

  /**
   * In-memory advertising id cache; adIdExpiration is measured on the elapsedRealtime clock, not
   * wall time, so wall-clock changes do not affect it.
   */
  private String adId;
  private boolean limitAdTracking;
  private long adIdExpiration;

  /**
   * False only when the file lacked the opened flag at worker initialization, which also happens
   * after clearExceptEnabled has wiped it.
   */
  public boolean hasBeenOpened;

  public RandomSample getMonitoringSample() {
    return monitoringSample;
  }

  PersistedConfig(Scion scion) {
    super(scion);
  }

  @Override
  protected boolean onInitialize() {
    return true;
  }

  /** Returns the advertising id and limit-ad-tracking flag, cached until they expire. */
  Pair<String, Boolean> getResettableDeviceIdAndLimitedAdTracking(final String packageName) {
    checkOnWorkerThread();
    long elapsedRealtime = getClock().elapsedRealtime();
    // An empty id also counts as a cache hit, so a failed lookup is not retried until the expiry
    // passes.
    if (adId != null && elapsedRealtime < adIdExpiration) {
      return new Pair<>(adId, limitAdTracking);
    }
    // Expiry is set before the fetch, so a failure is cached for the full window too; for example,
    // a 900,000 ms cache time at elapsed 5,000 gives expiry 905,000.
    adIdExpiration = getConfig().getAdIdCacheTimeMillis(packageName) + elapsedRealtime;

    // The skip flag is switched on only around this lookup; every Exception is caught below, so
    // the reset after the try block runs on those failures.
    AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);
    try {
      final AdvertisingIdClient.Info advertisingIdInfo =
          AdvertisingIdClient.getAdvertisingIdInfo(getContext());
      // A null info keeps the previous id and flag, and the empty string is used only when no id
      // was held before.
      if (advertisingIdInfo != null) {
        adId = advertisingIdInfo.getId();
        limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled();
      }
      if (adId == null) {
        adId = "";
      }
    } catch (Exception exception) {
      getMonitor().debug().log("Unable to get advertising id", exception);
      adId = "";
    }
    AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(false);
    return new Pair<>(adId, limitAdTracking);
  }

  /** Loads and sets a new random offset for the time of day, if did not exist. */
  long getTimeOfDayOffset() {
    checkInitialized();
    checkOnWorkerThread();
    // If the random offset has not been cached, picks a new random one and updates the cache with it.
    long timeOfDayOffset = randomTimeOfDayOffset.get();
    // nextInt(86400000) yields 0 to 86,399,999, and adding 1 gives 1 to 86,400,000, so the stored
    // offset can never collide with the zero "unset" marker.
    if (timeOfDayOffset == 0) {
      timeOfDayOffset =
          1 + getUtils().getSecureRandom().nextInt(86400000);
      randomTimeOfDayOffset.set(timeOfDayOffset);
    }
    return timeOfDayOffset;
  }

  @Override
  /** Opens the shared preferences and creates the monitoring sample. */
  protected void onInitializeOnWorker() {
    preferences =
        getContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);

    // The flag is written back only on the first open, so later initializations see true until the
    // file is cleared.
    hasBeenOpened = preferences.getBoolean(HAS_BEEN_OPENED, false);
    if (!hasBeenOpened) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean(HAS_BEEN_OPENED, true);
      editor.apply();
    }
    // RandomSample rejects a period that is not positive, so such a configured value throws here
    // during initialization.
    monitoringSample =
        new RandomSample(MONITORING_RANDOM_SAMPLE, getConfig().getMonitoringSamplePeriodMillis());
  }

  @Override
  protected void onShutdown() {}

  /** Clears persisted analytics data on reset. */
  protected void resetAnalyticsData(long timeEpochMillis, boolean measurementEnabled) {
    // The reset time becomes the new first open time.
    this.firstOpenTime.set(timeEpochMillis);

    // Clear the cached rollouts.
    if (!TextUtils.isEmpty(getPersistedConfig().firebaseFeatureRollouts.get())) {
      firebaseFeatureRollouts.set(null);
    }

    // Only relevant when enableSessionCheckOnResetAndEnable is true.
    if (FixSessionization.compiled()
        && getConfig().getFlag(G.enableSessionCheckOnResetAndEnable)) {
      lastSessionCheckpointMillis.set(0L);
    }
    // measurementEnabled true stores deferred false and the reverse; when collection is
    // deactivated the stored deferred flag is left as it was.
    if (!getConfig().isCollectionDeactivated()) {
      // if deferred is set to false, then collection is enabled
      updateDeferredAnalyticsCollection(!measurementEnabled);
    }
    deferredAttributionCache.set(null);
    deferredAttributionCacheTimestamp.set(0L);
    // Setting null stores an empty Bundle, which removes the key from the file.
    defaultEventParameters.set(null);
  }

  protected SharedPreferences getSharedPrefs() {
    // Test environments skip only the thread check; checkInitialized still throws before
    // initialization.
    if (!scion.isRunningInTestEnvironment()) {
      checkOnWorkerThread();
    }
    checkInitialized();
    return preferences;
  }

  void setCachedGmpAppId(String gmpAppId) {
    checkOnWorkerThread();

    SharedPreferences.Editor editor = getSharedPrefs().edit();
    // Per the SharedPreferences contract, putting null removes the key, so a later read returns
    // null.
    editor.putString(PREFERENCES_GMP_APP_ID, gmpAppId);
    editor.apply();
  }

  String getCachedGmpAppId() {
    checkOnWorkerThread();
    return getSharedPrefs().getString(PREFERENCES_GMP_APP_ID, null);
  }

  void setCachedAdMobAppId(String adMobAppId) {
    checkOnWorkerThread();

    SharedPreferences.Editor editor = getSharedPrefs().edit();
    editor.putString(PREFERENCES_ADMOB_APP_ID, adMobAppId);
    editor.apply();
  }

  String getCachedAdMobAppId() {
    checkOnWorkerThread();
    return getSharedPrefs().getString(PREFERENCES_ADMOB_APP_ID, null);
  }

  /**
   * Tri-state: null means never set; the false default is never used because contains is checked
   * first.
   */
  Boolean getUseService() {
     checkOnWorkerThread();
    if (!getSharedPrefs().contains(PREFERENCES_USE_SERVICE)) {
      return null;
    }
    return getSharedPrefs().getBoolean(PREFERENCES_USE_SERVICE, false);
  }

  void setUseService(boolean useService) {
    checkOnWorkerThread();

    SharedPreferences.Editor editor = getSharedPrefs().edit();
    editor.putBoolean(PREFERENCES_USE_SERVICE, useService);
    editor.apply();
  }

  /**
   * Clear all prefs in the prefs file -with the exception of the PREFERENCES_MEASUREMENT_ENABLED,
   * if it is set.
   */
  void clearExceptEnabled() {
    checkOnWorkerThread();

    // Read before clearing because clear drops this key with the rest; wrappers that already
    // loaded keep their in-memory copies.
    Boolean storedEnabledFlag = isMeasurementEnabledInSharedPrefs();

    SharedPreferences.Editor editor = getSharedPrefs().edit();
    editor.clear();
    editor.apply();

    if (storedEnabledFlag != null) {
      setMeasurementEnabled(storedEnabledFlag);
    }
  }

  void setMeasurementEnabled(Boolean enabled) {
    checkOnWorkerThread();

    SharedPreferences.Editor editor = getSharedPrefs().edit();
    // Null removes the key, so isMeasurementEnabledInSharedPrefs returns null afterwards.
    if (enabled != null) {
      editor.putBoolean(PREFERENCES_MEASUREMENT_ENABLED, enabled);
    } else {
      editor.remove(PREFERENCES_MEASUREMENT_ENABLED);
    }
    editor.apply();
  }

  Boolean isMeasurementEnabledInSharedPrefs() {
    checkOnWorkerThread();

    if (getSharedPrefs().contains(PREFERENCES_MEASUREMENT_ENABLED)) {
      // The true default is never reached because contains was checked; absence yields null below.
      return getSharedPrefs().getBoolean(PREFERENCES_MEASUREMENT_ENABLED, true);
    }
    return null;
  }

  void setMeasurementEnabledFromApi(Boolean enabled) {
    // When this gate is off, the call writes nothing.
    if (ConsentStateV1.compiled() && getConfig().getFlag(G.enableConsentProcessingV1Client)) {
      checkOnClientSide();
      checkOnWorkerThread();

      SharedPreferences.Editor editor = getSharedPrefs().edit();
      if (enabled != null) {
        editor.putBoolean(PREFERENCES_MEASUREMENT_ENABLED_FROM_API, enabled);
      } else {
        editor.remove(PREFERENCES_MEASUREMENT_ENABLED_FROM_API);
      }
      editor.apply();
    }
  }

  Boolean isMeasurementEnabledFromApi() {
    // Null results both when the gate is off and when no value was stored.
    if (ConsentStateV1.compiled() && getConfig().getFlag(G.enableConsentProcessingV1Client)) {
      checkOnClientSide();
      checkOnWorkerThread();
      if (getSharedPrefs().contains(PREFERENCES_MEASUREMENT_ENABLED_FROM_API)) {
        return getSharedPrefs().getBoolean(PREFERENCES_MEASUREMENT_ENABLED_FROM_API, true);
      }
    }
    return null;
  }

  /**
   * Returns true only when the gate is on and the new source may replace the stored one; the
   * settings and their source are written together in one edit.
   */
  boolean setConsent(ConsentSettings consent, int consentSource) {
    if (ConsentStateV1.compiled() && getConfig().getFlag(G.enableConsentProcessingV1Client)) {
      checkOnClientSide();
      checkOnWorkerThread();
      // Don't write to storage if the new source has less precedence than the already stored one.
      if (shouldConsentSourceReplaceStoredConsent(consentSource)) {
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putString(PREFERENCES_CONSENT_SETTINGS, consent.toGcsParam());
        editor.putInt(PREFERENCES_CONSENT_SOURCE, consentSource);
        editor.apply();
        return true;
      }
    }
    return false;
  }

  /**
   * Return whether the given source of consent settings should replace the currently stored consent
   * settings.
   */
  boolean shouldConsentSourceReplaceStoredConsent(int consentSource) {
    // With no stored source the comparison uses 100; this method does no thread check of its own.
    return ConsentSettings.isConsentSourceHigherPrecedence(
        consentSource, getSharedPrefs().getInt(PREFERENCES_CONSENT_SOURCE, 100));
  }

  ConsentSettings getConsent() {
    checkOnClientSide();
    checkOnWorkerThread();

    // With nothing stored, the fixed default string is parsed instead.
    return ConsentSettings.fromGcsParam(
        getSharedPrefs().getString(PREFERENCES_CONSENT_SETTINGS, "G1"));
  }

  /**
   * Returns the stored version before any update, null on the first call; for example, stored "10"
   * with current "11" writes "11" and returns "10", and the next call returns "11". An empty
   * current version is never stored.
   */
  protected String getAndSetOsVersion() {
    checkOnWorkerThread();
    String previousOsVersion = getSharedPrefs().getString(PREVIOUS_OS_VERSION, null);
    String newOsVersion = getEnvironmentInfo().getOsVersion();

    if (!TextUtils.isEmpty(newOsVersion) && !newOsVersion.equals(previousOsVersion)) {
      SharedPreferences.Editor editor = getSharedPrefs().edit();
      editor.putString(PREVIOUS_OS_VERSION, newOsVersion);
      editor.apply();
    }

    // Return the previous version of the OS so that events can be emitted if necessary when the OS
    // version has been changed.
    return previousOsVersion;
  }

  void updateDeferredAnalyticsCollection(boolean deferred) {
    checkOnWorkerThread();
    getMonitor()
        .verbose()
        .log("App measurement setting deferred collection", Boolean.valueOf(deferred));
    SharedPreferences.Editor editor = getSharedPrefs().edit();
    editor.putBoolean(PREFERENCES_DEFERRED_ANALYTICS_COLLECTION, deferred);
    editor.apply();
  }

  boolean isDeferredAnalyticsCollection() {
    checkOnWorkerThread();
    // False when never written; isDeferredAnalyticsCollectionDefined tells that apart from a
    // stored false.
    return getSharedPrefs().getBoolean(PREFERENCES_DEFERRED_ANALYTICS_COLLECTION, false);
  }

  boolean isDeferredAnalyticsCollectionDefined() {
    // Reads the field directly, skipping the thread and initialization checks, so
    // onInitializeOnWorker must already have run.
    return preferences.contains(PREFERENCES_DEFERRED_ANALYTICS_COLLECTION);
  }

  boolean isSessionExpiredOrNotExist(long currentTimestampMillis) {
      long sessionTimeoutMillis = sessionTimeoutDuration.get();
      // Strictly greater: with timeout 1,800,000 and checkpoint 1,000,000, now 2,800,000 is not
      // expired but 2,800,001 is.
      return currentTimestampMillis - sessionTimeoutMillis > lastSessionCheckpointMillis.get();
  }

  /**
   * Lazily loaded string preference; set writes through with apply and replaces the copy, though a
   * first get after set still reads the file, which apply has already updated in memory.
   */
  public final class StringValue {
    private final String key;
    private final String defaultValue;
    private boolean loaded;
    private String value;

    /**
     * Wrappers touch the file only in get and set, so they can be built as field initializers
     * before worker initialization; an empty key throws.
     */
    public StringValue(String key, String defaultValue) {
      Preconditions.checkNotEmpty(key);
      this.key = key;
      this.defaultValue = defaultValue;
    }

    private void ensureLoaded() {
      if (loaded) {
        return;
      }
      loaded = true;
      value = getSharedPrefs().getString(key, defaultValue);
    }

    public String get() {
      ensureLoaded();
      return value;
    }

    public void set(String value) {
      SharedPreferences.Editor editor = getSharedPrefs().edit();
      editor.putString(key, value);
      editor.apply();
      this.value = value;
    }
  }

  /**
   * Same lazy load and write-through as StringValue, for a boolean key with a fixed default.
   */
  public final class BooleanValue {
    private final String key;
    private final boolean defaultValue;
    private boolean loaded;
    private boolean value;

    public BooleanValue(String key, boolean defaultValue) {
      Preconditions.checkNotEmpty(key);
      this.key = key;
      this.defaultValue = defaultValue;
    }

    private void ensureLoaded() {
      if (loaded) {
        return;
      }
      loaded = true;
      value = getSharedPrefs().getBoolean(key, defaultValue);
    }

    public boolean get() {
      ensureLoaded();
      return value;
    }

    public void set(boolean value) {
      SharedPreferences.Editor editor = getSharedPrefs().edit();
      editor.putBoolean(key, value);
      editor.apply();
      this.value = value;
    }
  }

  /**
   * Same lazy load and write-through as StringValue, for a long key with a fixed default.
   */
  public final class LongValue {
    private final String key;
    private final long defaultValue;
    private boolean loaded;
    private long value;

    public LongValue(String key, long defaultValue) {
      Preconditions.checkNotEmpty(key);
      this.key = key;
      this.defaultValue = defaultValue;
    }

    private void ensureLoaded() {
      if (loaded) {
        return;
      }
      loaded = true;
      value = getSharedPrefs().getLong(key, defaultValue);
    }

    public long get() {
      ensureLoaded();
      return value;
    }

    public void set(long value) {
      SharedPreferences.Editor editor = getSharedPrefs().edit();
      editor.putLong(key, value);
      editor.apply();
      this.value = value;
    }
  }

  /**
   * Persists a Bundle as a JSON array of objects with n for the name, t for a type tag and v for
   * the value as text; only String, Long and Double values round-trip.
   */
  public final class BundleValue {
    private final String key;
    private final Bundle defaultValue;
    private boolean loaded;
    private Bundle value;

    public BundleValue(String key, Bundle defaultValue) {
      Preconditions.checkNotEmpty(key);
      this.key = key;
      // A null default becomes an empty Bundle, so get never returns null.
      this.defaultValue = defaultValue == null ? new Bundle() : defaultValue;
    }

    private void ensureLoaded() {
      if (loaded) {
        return;
      }
      loaded = true;

      String bundleString = getSharedPrefs().getString(key, null);
      if (bundleString != null) {

        try {
          Bundle value = new Bundle();
          JSONArray bundle = new JSONArray(bundleString);
          // Each entry is parsed on its own: a bad entry or number is logged and dropped while the
          // rest load, and an unknown type tag is logged and skipped.
          for (int i = 0; i < bundle.length(); i++) {
            try {
              JSONObject bundleValue = bundle.getJSONObject(i);
              String name = bundleValue.getString("n");
              String type = bundleValue.getString("t");
              switch (type) {
                case "l":
                  value.putLong(name, Long.parseLong(bundleValue.getString("v")));
                  break;

                case "d":
                  value.putDouble(name, Double.parseDouble(bundleValue.getString("v")));
                  break;

                case "s":
                  value.putString(name, bundleValue.getString("v"));
                  break;

                default:
                  getMonitor()
                      .error()
                      .log("Unrecognized persisted bundle type. Type", type);
              }
            } catch (JSONException jsonException) {
              getMonitor()
                  .error()
                  .log("Error reading value from SharedPreferences. Value dropped");
            } catch (NumberFormatException numberFormatException) {
              getMonitor()
                  .error()
                  .log("Error reading value from SharedPreferences. Value dropped");
            }
          }
          // Assigned only after the loop, so a top-level parse failure leaves value null and the
          // default is used below.
          this.value = value;
        } catch (JSONException j) {
          getMonitor()
              .error()
              .log("Error loading bundle from SharedPreferences. Values will be lost");
        }
      }
      if (value == null) {
        value = defaultValue;
      }
    }

    public Bundle get() {
      ensureLoaded();
      return value;
    }

    public void set(Bundle value) {
      // Null and empty bundles both remove the key, so a later fresh load falls back to the
      // default.
      if (value == null) {
        value = new Bundle();
      }

      SharedPreferences.Editor editor = getSharedPrefs().edit();
      if (value.size() == 0) {
        editor.remove(key);
      } else {
        editor.putString(key, bundleToJSONString(value));
      }
      editor.apply();
      this.value = value;
    }

    // Serializes bundle to JSON string so that it can be stored in shared preferences.
    private String bundleToJSONString(Bundle bundle) {
      JSONArray jsonArray = new JSONArray();
      // For example, a bundle holding a = 5L and b = "x" serializes to entries with n a, v "5", t
      // l and n b, v x, t s; an Integer or other type is logged and skipped, and null values are
      // dropped silently.
      for (String entry : bundle.keySet()) {

        Object value = bundle.get(entry);
        if (value == null) {
          continue;
        }

        try {
          final JSONObject bundleValue = new JSONObject();
          bundleValue.put("n", entry);
          bundleValue.put("v", String.valueOf(value));
          if (value instanceof String) {
            bundleValue.put("t", "s");
          } else if (value instanceof Long) {
            bundleValue.put("t", "l");
          } else if (value instanceof Double) {
            bundleValue.put("t", "d");
          } else {
            getMonitor()
                .error()
                .log("Cannot serialize bundle value to SharedPreferences. Type", value.getClass());
            continue;
          }
          jsonArray.put(bundleValue);
        } catch (JSONException jsonException) {
          getMonitor()
              .error()
              .log("Cannot serialize bundle value to SharedPreferences", jsonException);
        }
      }
      return jsonArray.toString();
    }
  }

  /**
   * This provides a manner for sampling events and then retrieving a random one. To use, samples
   * need to be provided and a random sample can be retrieved.
   */
  public final class RandomSample {

    final String startTimePreferenceName;
    private final String countPreferenceName;
    private final String valuePreferenceName;
    // the period (in milliseconds) after which a random sample can be picked.
    private final long samplingPeriodMillis;

    /** @param preferenceName the common prefix to use for all keys in the sample */
    private RandomSample(String preferenceName, long samplingPeriodMillis) {
      Preconditions.checkNotEmpty(preferenceName);
      Preconditions.checkArgument(samplingPeriodMillis > 0);

      this.startTimePreferenceName =
          String.valueOf(preferenceName).concat(":start");
      this.countPreferenceName = String.valueOf(preferenceName).concat(":count");
      this.valuePreferenceName = String.valueOf(preferenceName).concat(":value");
      this.samplingPeriodMillis = samplingPeriodMillis;
    }

    /** @return start time of this random sampling. 0 means no start time has been set up. */
    private long getStartTimeMillis() {
      // Zero means no period has started; startPeriod stores the current wall time.
      return getSharedPrefs().getLong(startTimePreferenceName, /* defaultValue= */ 0);
    }

    /** Initiates a new random sampling cycle */
    private void startPeriod() {
      checkOnWorkerThread();
      long currentTimeMillis = getClock().currentTimeMillis();
      SharedPreferences.Editor editor = getSharedPrefs().edit();
      editor.remove(countPreferenceName);
      editor.remove(valuePreferenceName);
      editor.putLong(startTimePreferenceName, currentTimeMillis);
      editor.apply();
    }

    /**
     * @return the time elapsed since start of sample in milliseconds. Returns 0 if there was no
     *     previous start time set and a new sampling was started.
     */
    private long elapsedSinceStart() {
      checkOnWorkerThread();
      long startTimeMillis = getStartTimeMillis();
      if (startTimeMillis == 0) { // start has not yet been set
        startPeriod();
        return 0;
      } else {
        // Math.abs keeps elapsed non-negative if the wall clock moved backwards.
        return Math.abs(startTimeMillis - getClock().currentTimeMillis());
      }
    }

    /** Provides a new sample. */
    public void submitSample(String sample) {
      submitSample(sample, 1);
    }

    /** Provides a new sample, repeated many times */
    public void submitSample(String sample, long repeatCount) {
      checkOnWorkerThread();
      // start the sampling if needed
      if (getStartTimeMillis() == 0) {
        startPeriod();
      }
      // Null becomes the empty string, so a stored value is never null once any sample was
      // submitted.
      if (sample == null) {
        sample = "";
      }
      long currentSampleCount = getSharedPrefs().getLong(countPreferenceName, 0);
      // An empty reservoir takes the sample unconditionally with its repeat count as the total.
      if (currentSampleCount <= 0) {
        // First sample: store it directly.
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putString(valuePreferenceName, sample);
        editor.putLong(countPreferenceName, repeatCount);
        editor.apply();
        return;
      }
      // Clear the sign bit so the random value is non-negative.
      long randomLong =
          getUtils().getSecureRandom().nextLong()
              & Long.MAX_VALUE;
      // The probability that this sample is picked (1 / total) if there are "total" number of
      // samples seen so far. So, multiply by repeatCount.
      boolean pick = randomLong < (Long.MAX_VALUE / (currentSampleCount + repeatCount))
              * repeatCount;

      SharedPreferences.Editor editor = getSharedPrefs().edit();
      if (pick) {
        editor.putString(valuePreferenceName, sample);
      }
      editor.putLong(countPreferenceName, currentSampleCount + repeatCount);
      editor.apply();
    }

    /**
     * Pulls a random sample out of this object.
     *
     * @return The first value is the value, and the second value is how many times this value has
     *     been sampled. Returns null if the sampling period has not elapsed or is stale, and
     *     NO_ERRORS if no sample was stored.
     */
    public Pair<String, Long> pickRandomSampleAndClear() {
      checkOnWorkerThread();
      // The first call with no start time begins a period and gets 0, so it returns null as long
      // as the period is positive.
      long elapsed = elapsedSinceStart();
      // For a 1,000 ms period: elapsed 500 returns null and keeps the data, 1,500 returns the
      // sample, and 2,500 discards it and starts over.
      if (elapsed < samplingPeriodMillis) {
        // not long enough, do not consume entries and return null
        return null;
      } else if (elapsed > samplingPeriodMillis * 2) {
        // the period is stale, start a new one
        startPeriod();
        return null;
      }
      // pick, pull out the picked value and initiate a new period (return and reset).
      String value = getSharedPrefs().getString(valuePreferenceName, /* defaultValue= */ null);
      long count = getSharedPrefs().getLong(countPreferenceName, /* defaultValue= */ 0);
      // Restarting removes count and value, so each sample is returned at most once.
      startPeriod(); // initiate new period after this one

      if (value == null || count <= 0) {
        return NO_ERRORS;
      } else {
        return Pair.create(value, count);
      }
    }
  }
}
