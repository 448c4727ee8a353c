package com.google.android.gms.measurement.internal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.GoogleServices;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.ProcessUtils;
import com.google.android.gms.common.wrappers.Wrappers;

import googledata.experiments.mobile.gmscore.measurement.features.ConfigurableServiceLimits;
import googledata.experiments.mobile.gmscore.measurement.features.GaAppId;
import googledata.experiments.mobile.gmscore.measurement.features.ManualScreenReporting;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * System constants and other configurable values.
 */
public class Config extends ScionBase {

  static final String LOGGING_TAG = "FA";

  static final String SERVICE_LOGGING_TAG = "FA-SVC";

  static final long MILLIS_PER_DAY = 86400000;
  static final long MILLIS_PER_HOUR = 3600000;
  static final long MILLIS_PER_MINUTE = 60000;
  static final long MILLIS_PER_SECOND = 1000;
  /**
   * 30 days is 2,592,000,000 ms, which is above Integer.MAX_VALUE and only fits because the
   * constant is long.
   */
  static final long MILLIS_PER_MONTH = MILLIS_PER_DAY * 30;
  static final long MILLIS_PER_WEEK = MILLIS_PER_DAY * 7;

  static final long FIREBASE_ANALYTICS_SDK_VERSION = 32015;

  static final String COLLECTION_DEACTIVATED = "firebase_analytics_collection_deactivated";
  static final String COLLECTION_ENABLED = "firebase_analytics_collection_enabled";

  static final String DEEP_LINK_RETRIEVAL_ENABLED = "google_analytics_deferred_deep_link_enabled";

  static final String ADID_COLLECTION_ENABLED = "google_analytics_adid_collection_enabled";
  static final String SSAID_COLLECTION_ENABLED = "google_analytics_ssaid_collection_enabled";
  static final String AUTOMATIC_SCREEN_REPORTING_ENABLED =
      "google_analytics_automatic_screen_reporting_enabled";

  static final String EXPLICITLY_LITE = "app_measurement_lite";

  private Boolean explicitlyLite;

  private Boolean isMainProcess;

  /**
   * Returns the raw remote string for a key of an app, or null when it has no value.
   */
  interface RemoteConfigValueGetter {
    String getAppSetting(String appId, String key);
  }

  /**
   * Until a real getter is set, every key reads as null, so all getPhenotype* calls return
   * defaults and the "1"-checks below return false.
   */
  private RemoteConfigValueGetter remoteConfigValueGetter = (appId, key) -> null;

  Config(Scion scion) {
    super(scion);
  }

  // Set the strategy to use for retrieving remote config values. If never called, will always
  // return default values.
  void setRemoteConfigValueGetter(RemoteConfigValueGetter remoteConfigValueGetter) {
    this.remoteConfigValueGetter = remoteConfigValueGetter;
  }

  String getLoggingTag() {
    // Package-side logs use "FA-SVC", and client logs use "FA".
    return getBaseUtils().isPackageSide() ? SERVICE_LOGGING_TAG : LOGGING_TAG;
  }

  public int getMaxEventParamsCount() {
    if (ConfigurableServiceLimits.compiled()
        && getConfig().getFlag(G.enableConfigurableServiceLimitsOnClient)) {
      // 100 params require the compiled feature, the flag and a GMS core at or above 201500000.
      // Every other case gets 25.
      return getUtils().isGmsCoreAtOrNewerThan(201500000, true) ? 100 : 25;
    } else {
      return 25;
    }
  }

  /**
   * Gets the maximum number of public event params for the app, clamped to [25, 100].
   *
   * @param appId the appId for which flags should be read
   */
  public int getMaxEventPublicParamCount(String appId) {
    return getPhenotypeInt(appId, G.maxPublicEventParams, 25, 100);
  }

  public int getMaxEventNameLength() {
    return 40;
  }

  public int getMaxUserPropertyNameLength() {
    return 24;
  }

  int getMaxEventParamNameLength() {
    return 40;
  }

  int getMaxEventParamValueLength() {
    return 100;
  }

  int getMaxEventParamValueLengthInternal() {
    return 256;
  }

  int getMaxEventParamArrayEntries() {
    return 1000;
  }

  int getMaxEcommerceArrayParams() {
    return 200;
  }

  int getMaxEcommerceCustomParams() {
    return 0;
  }

  public int getMaxAttributeValueLength() {
    return 36;
  }

  public int getMaxLastGclidLength() {
    return 100;
  }

  public int getMaxDeepLinkRetries() {
    return 5;
  }

  public int getMaxReferrerValueLength() {
    return 2048;
  }

  public int getMaxUserIdValueLength() {
    return 256;
  }

  int getMaxEventNamesCardinality(String appId) {
    // The enabling flag is read without an app id, so only its default applies, while the limit
    // itself is read per app.
    if (ConfigurableServiceLimits.compiled() && getFlag(G.enableConfigurableServiceLimits)) {
      return getPhenotypeInt(appId, G.maxEventNameCardinality, 500, 2000);
    } else {
      return 500;
    }
  }

  public long getMaxEventsPerDay() {
    return G.uploadMaxEventsPerDay.get().intValue();
  }

  public long getMaxPublicEventsPerDay() {
    return G.uploadMaxPublicEventsPerDay.get().intValue();
  }

  public int getMaxErrorEventsPerDay(String appId) {
    int result = getPhenotypeInt(appId, G.uploadMaxErrorEventsPerDay);
    // Clamped to [0, 1,000,000] whatever the remote value.
    result = Math.min(1000000, result);
    return Math.max(0, result);
  }

  public int getMaxConversionsPerDay(String appId) {
    return getPhenotypeInt(appId, G.uploadMaxConversionsPerDay);
  }

  public int getMaxRealtimeEventsPerDay(String appId) {
    return getPhenotypeInt(appId, G.uploadMaxRealtimeEventsPerDay);
  }

  int getMaxPublicUserProperties(String appId) {
    // The enabling flag is read without an app id and the limit per app, clamped to [25, 100].
    if (ConfigurableServiceLimits.compiled() && getFlag(G.enableConfigurableServiceLimits)) {
      return getPhenotypeInt(appId, G.maxPublicUserProperties, 25, 100);
    } else {
      return 25;
    }
  }

  int getMaxUserProperties() {
    return 1000;
  }

  int getMaxUserPropertiesPerOrigin() {
    return 25;
  }

  int getMaxConditionalUserProperties() {
    return 1000;
  }

  long getMaxConditionalUserPropertyTriggerTimeoutMillis() {
    // The long literal is required: 180 days is 15,552,000,000 ms, which overflows int arithmetic.
    return 1000L * 60 * 60 * 24 * 180; // 180 days
  }

  long getMaxConditionalUserPropertyTimeToLiveMillis() {
    return 1000L * 60 * 60 * 24 * 180; // 180 days
  }

  long getDatabaseRecoveryTimeoutMillis() {
    return 1000 * 60 * 60; // 1 hour
  }

  long getHttpConnectionConnectTimeoutMillis() {
    return 1000 * 60; // 1 minute
  }

  long getHttpConnectionReadTimeoutMillis() {
    // The read timeout is 61,000 ms, one second longer than the 60,000 ms connect timeout.
    return 1000 * 61; // 1 minute 1 sec
  }

  long getAdIdCacheTimeMillis(String appId) {
    return getPhenotypeLong(appId, G.adIdCacheTimeMillis);
  }

  int getMaxCurrenciesTracked(String appId) {
    return getPhenotypeInt(appId, G.maxCurrenciesTracked);
  }

  long getAttributionCacheTtl() {
    return getPhenotypeLong(/* appId= */ null, G.cachingAttributionDataTtl);
  }

  int getMaxFilterResultCount(String appId) {
    int result = getPhenotypeInt(appId, G.maxFilterResultCount);
    // Clamped to [0, 2000].
    result = Math.min(2000, result);
    return Math.max(0, result);
  }

  long getConnectionCacheTimeMillis() {
    return G.serviceIdleDisconnectMillis.get();
  }

  public String getStoreDatabaseFileName() {
    return "google_app_measurement.db";
  }

  String getLocalDatabaseFileName() {
    return "google_app_measurement_local.db";
  }

  public long getGmpVersion() {
    // The package side reports its own version. Client code reports
    // FIREBASE_ANALYTICS_SDK_VERSION.
    if (getBaseUtils().isPackageSide()) {
      return 203510L;
    } else {
      return FIREBASE_ANALYTICS_SDK_VERSION;
    }
  }

  public boolean isMainProcess() {
    // This could be accessed from multiple threads so synchronize access to the member variable.
    if (isMainProcess == null) {
      synchronized (this) {
        if (isMainProcess == null) {
          final ApplicationInfo applicationInfo = getContext().getApplicationInfo();
          final String myProcess = ProcessUtils.getMyProcessName();
          if (applicationInfo != null) {
            final String applicationInfoProcessName = applicationInfo.processName;
            // A null processName counts as not the main process. Only a null ApplicationInfo
            // leaves the field unset for the fallback below.
            isMainProcess =
                applicationInfoProcessName != null && applicationInfoProcessName.equals(myProcess);
          }
          // When ApplicationInfo is unavailable, the process is assumed to be the main one and an
          // error is logged.
          if (isMainProcess == null) {
            isMainProcess = Boolean.TRUE;
            getMonitor().error().log("My process not in the list of running processes");
          }
        }
      }
    }

    return isMainProcess;
  }

  /**
   * Gets the remote value for the given app id, or the default.
   *
   * <p>This applies to all getPhenotype* methods below: if the given app id is null, only the
   * local (hard-coded) default value is returned.
   *
   * @param packageGuid This may be null. In that case, only the default value is returned.
   * @return The default value if not configured remotely, or if packageGuid is null.
   */
  public String getPhenotypeString(String packageGuid, G.Value<String> key) {
    if (packageGuid == null) {
      return key.get();
    }
    // Unlike the numeric getters, the remote string is passed through without an emptiness check.
    return key.get(remoteConfigValueGetter.getAppSetting(packageGuid, key.getKey()));
  }

  /** Strategy for loading long flags from phenotype. */
  public long getPhenotypeLong(String packageGuid, G.Value<Long> key) {
    String stringValue;
    if (packageGuid == null) {
      return key.get();
    }

    stringValue = remoteConfigValueGetter.getAppSetting(packageGuid, key.getKey());
    // A null or empty remote value falls back to the default, as does an unparsable one below.
    if (TextUtils.isEmpty(stringValue)) {
      return key.get();
    }

    try {
      return key.get(Long.parseLong(stringValue));
    } catch (NumberFormatException e) {
      return key.get();
    }
  }

  /**
   * Strategy for loading integer flags from phenotype.
   *
   * @param packageGuid This may be null. In that case, only the default value is returned.
   */
  public int getPhenotypeInt(String packageGuid, G.Value<Integer> key) {
    if (packageGuid == null) {
      return key.get();
    }

    String stringValue = remoteConfigValueGetter.getAppSetting(packageGuid, key.getKey());
    // A null or empty remote value falls back to the default. A value outside int range throws
    // NumberFormatException and also yields the default.
    if (TextUtils.isEmpty(stringValue)) {
      return key.get();
    }

    try {
      return key.get(Integer.parseInt(stringValue));
    } catch (NumberFormatException e) {
      return key.get();
    }
  }

  /**
   * Loads a value from the mapping. If the value is lower than the minimum, the minimum is
   * returned. If it is higher than the maximum, the maximum is returned.
   *
   * @param packageGuid This may be null. In that case, only the default value is returned.
   * @param key The key to lookup the value for
   * @param lower The lower limit to enforce
   * @param upper The upper limit to enforce
   * @return The value defined in the mapping if the value is within limits; otherwise, the closest
   *     value.
   */
  public int getPhenotypeInt(String packageGuid, G.Value<Integer> key, int lower, int upper) {
    // The unclamped value still goes through the null, empty and parse-failure fallbacks.
    int value = getPhenotypeInt(packageGuid, key);
    // Clamps min-then-max, so if lower exceeded upper, lower would win. Example with [25, 100]:
    // remote 150 gives 100, remote 10 gives 25, remote 60 stays 60.
    return Math.max(Math.min(value, upper), lower);
  }

  public double getPhenotypeDouble(String packageGuid, G.Value<Double> key) {
    if (packageGuid == null) {
      return key.get();
    }

    String stringValue = remoteConfigValueGetter.getAppSetting(packageGuid, key.getKey());
    // A null or empty remote value falls back to the default, as does an unparsable one below.
    if (TextUtils.isEmpty(stringValue)) {
      return key.get();
    }

    try {
      return key.get(Double.parseDouble(stringValue));
    } catch (NumberFormatException e) {
      return key.get();
    }
  }

  /**
   * Strategy for loading boolean flags from phenotype.
   *
   * @param packageGuid This may be null. In that case, only the default value is returned.
   */
  public boolean getPhenotypeBoolean(String packageGuid, G.Value<Boolean> key) {
    if (packageGuid == null) {
      return key.get();
    }

    String stringValue = remoteConfigValueGetter.getAppSetting(packageGuid, key.getKey());
    if (TextUtils.isEmpty(stringValue)) {
      return key.get();
    }

    // Boolean.parseBoolean gives true only for "true" in any case. Any other non-empty value
    // yields false, not the default.
    return key.get(Boolean.parseBoolean(stringValue));
  }

  /**
   * Gets a boolean flag value.
   *
   * @param packageGuid This may be null. In that case, only the default value is returned.
   */
  public boolean getFlag(String packageGuid, G.Value<Boolean> key) {
    return getPhenotypeBoolean(packageGuid, key);
  }

  /**
   * Gets a boolean flag value for non-package-specific use. For any functionality that
   * is gated on app ID, use {@link #getFlag(String, G.Value)} instead, as this method will return
   * default values.
   */
  public boolean getFlag(G.Value<Boolean> key) {
    // With a null app id only the flag's default is returned, never a remote value.
    return getFlag(null, key);
  }

  /**
   * Returns the application's meta-data bundle, or null if it cannot be loaded.
   */
  Bundle getApplicationMetaData() {
    try {
      final PackageManager pm = getContext().getPackageManager();
      // Each failure path logs a distinct error and returns null rather than throwing.
      if (pm == null) {
        getMonitor().error().log("Failed to load metadata: PackageManager is null");
        return null;
      }

      final ApplicationInfo applicationInfo =
          Wrappers.packageManager(getContext())
              .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
      if (applicationInfo == null) {
        getMonitor().error().log("Failed to load metadata: ApplicationInfo is null");
        return null;
      } else {
        return applicationInfo.metaData;
      }
    } catch (PackageManager.NameNotFoundException e) {
      getMonitor().error().log("Failed to load metadata: Package name not found", e);
    }

    return null;
  }

  /** Strategy for loading boolean flags from meta-data. */
  Boolean getMetadataBoolean(String name) {
    // Rejects a null or empty name before the bundle is touched.
    Preconditions.checkNotEmpty(name);

    final Bundle metaData = getApplicationMetaData();
    if (metaData == null) {
      getMonitor().error().log("Failed to load metadata: Metadata bundle is null");
      return null;
    }
    // The key check distinguishes "absent" (null) from an explicit false, which Bundle.getBoolean
    // would otherwise conflate.
    if (!metaData.containsKey(name)) {
      return null;
    }
    return metaData.getBoolean(name);
  }

  /** Strategy for loading list values from meta-data. */
  List<String> getMetadataStringList(String name) {
    Integer metaDataId = getMetadataResourceId(name);
    if (metaDataId == null) {
      return null;
    }
    try {
      // The id comes from the meta-data integer. A missing resource is logged and yields null.
      String[] listItems = getContext().getResources().getStringArray(metaDataId);
      if (listItems == null) {
        return null;
      }
      // Arrays.asList returns a fixed-size view backed by the array, so callers cannot add or
      // remove entries.
      return Arrays.asList(listItems);
    } catch (Resources.NotFoundException nfe) {
      getMonitor().error().log("Failed to load string array from metadata: resource not found", nfe);
    }
    return null;
  }

  Integer getMetadataResourceId(String name) {
    Preconditions.checkNotEmpty(name);

    final Bundle metaData = getApplicationMetaData();
    if (metaData == null) {
      getMonitor().error().log("Failed to load metadata: Metadata bundle is null");
      return null;
    }
    // The key check returns null for an absent key instead of Bundle.getInt's default of 0.
    if (!metaData.containsKey(name)) {
      return null;
    }
    return metaData.getInt(name);
  }

  public boolean isCollectionDeactivated() {
    // This metadata flag is not used on a package side.
    if (getBaseUtils().isPackageSide()) {
      return false;
    }
    Boolean flag = getMetadataBoolean(COLLECTION_DEACTIVATED);
    // An absent or unreadable key means not deactivated.
    return flag != null && flag.booleanValue();
  }

  // Indicates whether deferred deep link retrieval is enabled in meta-data.
  public boolean isDeepLinkActivated() {
    // This metadata flag is not used on a package side.
    if (getBaseUtils().isPackageSide()) {
      return false;
    }
    Boolean flag = getMetadataBoolean(DEEP_LINK_RETRIEVAL_ENABLED);
    // An absent or unreadable key means deep link retrieval is off.
    return flag != null && flag.booleanValue();
  }

  public Boolean getCollectionEnabledState() {
    if (getBaseUtils().isPackageSide()) {
      return null;
    }
    // Tri-state: null means no setting (or package side), otherwise the explicit meta-data value.
    return getMetadataBoolean(COLLECTION_ENABLED);
  }

  public boolean isMeasurementExplicitlyDisabled() {
    return GoogleServices.isMeasurementExplicitlyDisabled();
  }

  public Boolean getAdidEnabledState() {
    checkOnClientSide();
    Boolean collectionEnabled = getMetadataBoolean(ADID_COLLECTION_ENABLED);
    // Only an explicit false in meta-data disables collection. An absent key means enabled.
    return collectionEnabled == null || collectionEnabled;
  }

  public Boolean getSsaidEnabledState() {
    checkOnClientSide();
    Boolean collectionEnabled = getMetadataBoolean(SSAID_COLLECTION_ENABLED);
    // Only an explicit false in meta-data disables collection. An absent key means enabled.
    return collectionEnabled == null || collectionEnabled;
  }

  // Indicates whether developer has opted out of automatic screen reporting.
  public Boolean isAutomaticScreenReportingEnabled() {
    checkOnClientSide();
    if (!ManualScreenReporting.compiled()
        || !getFlag(G.enableAutomaticScreenReportingToggle)) {
      // Without the compiled feature and the flag, the meta-data opt-out is ignored and reporting
      // is always on.
      return true;
    }
    Boolean autoScreenReportingFlag = getMetadataBoolean(AUTOMATIC_SCREEN_REPORTING_ENABLED);
    // As with the other toggles, an absent key means enabled.
    return autoScreenReportingFlag == null || autoScreenReportingFlag;
  }

  public long getMaxQueueTime() {
    return G.uploadMaxQueueTime.get();
  }

  public long getStaleDataDeletionInterval() {
    return G.staleDataDeletionInterval.get();
  }

  public long getRefreshBlacklistedConfigInterval() {
    return G.refreshBlacklistedConfigInterval.get();
  }

  public long getMaxRunnableQueueSize() {
    return 1000;
  }

  public long getMonitoringSamplePeriodMillis() {
    // Negative flag values become 0.
    return Math.max(0, G.monitoringSamplePeriodMillis.get());
  }

  public int getUploadMaxBundlesLimit(String appId) {
    return getPhenotypeInt(appId, G.uploadMaxBundlesLimit);
  }

  public int getUploadMaxSizeLimit(String appId) {
    // Negative remote values become 0.
    return Math.max(0, getPhenotypeInt(appId, G.uploadMaxSizeLimit));
  }

  public int getMaxEventsStored(String appId) {
    int result = getPhenotypeInt(appId, G.maxEventsStored);
    // Clamped to [0, 1,000,000].
    result = Math.min(1000000, result);
    return Math.max(0, result);
  }

  /**
   * Maximum allowed size for an upload bundle, at least 0.
   */
  public int getMaxBundleSizeLimit() {
    return Math.max(0, G.uploadMaxBundleSizeLimit.get());
  }

  /**
   * Gets the upper bound of the number of events in a bundle, at least 1.
   */
  public int getMaxEventsPerBundle() {
    // At least 1, so a bundle can always hold one event even if the flag is zero or negative.
    return Math.max(1, G.uploadMaxEventsPerBundle.get());
  }

  public int getMaxEntriesInLocalDatabase() {
    return 100_000;
  }

  public String getUploadUrl() {
    return G.uploadUrl.get();
  }

  public String getConfigUrl(AppInfo appInfo) {
    Uri.Builder builder = new Uri.Builder();
    // If GMP_APP_ID is set, use it. Otherwise, fall back to either the GA_APP_ID or ADMOB_APP_ID
    // based on whether GA_APP_ID is enabled.
    String appId = appInfo.getGmpAppId();
    if (TextUtils.isEmpty(appId)) {
      // The GA flag is read with the app's own id, so a per-app remote value applies here.
      if (GaAppId.compiled() && getConfig().getFlag(appInfo.getAppId(), G.enableGaAppId)) {
        appId = appInfo.getGaAppId();
        if (TextUtils.isEmpty(appId)) {
          appId = appInfo.getAdMobAppId();
        }
      } else {
        appId = appInfo.getAdMobAppId();
      }
    }
    builder
        .scheme(G.configUrlScheme.get())
        .encodedAuthority(G.configUrlAuthority.get())
        .path("config/app/" + appId)
        .appendQueryParameter("app_instance_id", appInfo.getAppInstanceId())
        .appendQueryParameter("platform", "android")
        .appendQueryParameter("gmp_version", String.valueOf(getGmpVersion()));

    return builder.build().toString();
  }

  public long getConfigCacheTimeMillis() {
    return G.configCacheTimeMillis.get();
  }

  public long getBackoffTimeMillis() {
    return Math.max(0, G.uploadBackoffTime.get());
  }

  public long getUploadIntervalMillis() {
    return Math.max(0, G.uploadInterval.get());
  }

  public long getRealtimeUploadIntervalMillis() {
    return Math.max(0, G.realtimeUploadInterval.get());
  }

  public long getDebugUploadIntervalMillis() {
    return Math.max(0, G.debugUploadInterval.get());
  }

  public long getMinUploadDelayMillis() {
    return Math.max(0, G.minUploadDelayMillis.get());
  }

  public long getMinAlarmManagerIntervalMillis() {
    return Math.max(0, G.minAlarmManagerInterval.get());
  }

  public long getUploadWindowIntervalMillis() {
    return G.uploadWindowInterval.get();
  }

  public long getUploadInitialDelayTimeMillis() {
    return Math.max(0, G.uploadInitialDelayTime.get());
  }

  public long getUploadRetryMillis() {
    return Math.max(0, G.uploadRetryTime.get());
  }

  public int getUploadRetryCount() {
    // Clamped to [0, 20]: a negative flag gives 0 retries, and 50 gives 20.
    return Math.min(20, Math.max(0, G.uploadRetryCount.get()));
  }

  public String getDebugAppPackage() {
    return getSystemProperty("debug.firebase.analytics.app", "");
  }

  public String getDebugDeferredDeeplinkApp() {
    return getSystemProperty("debug.deferred.deeplink", "");
  }

  // Reads a system property via reflection, returning the default value on any failure.
  private String getSystemProperty(String property, String defaultValue) {
    try {
      // SystemProperties is not public API, so it is reached by reflection. Each reflective
      // failure is logged and the default is returned.
      final Class<?> systemPropClazz = Class.forName("android.os.SystemProperties");
      final Method method =
          systemPropClazz.getMethod("get", new Class[] {String.class, String.class});
      // get is static, so the receiver is null.
      return (String)
          method.invoke(null, new Object[] {property, defaultValue});
    } catch (ClassNotFoundException error) {
      getMonitor().error().log("Could not find SystemProperties class", error);
    } catch (NoSuchMethodException error) {
      getMonitor().error().log("Could not find SystemProperties.get() method", error);
    } catch (IllegalAccessException error) {
      getMonitor().error().log("Could not access SystemProperties.get()", error);
    } catch (InvocationTargetException error) {
      getMonitor().error().log("SystemProperties.get() threw an exception", error);
    }
    return defaultValue;
  }

  public boolean isAppUploadDsidEnabled(String appId) {
    // Only the exact string "1" enables this. "true", null or an empty value all give false.
    return "1".equals(remoteConfigValueGetter.getAppSetting(appId, "gaia_collection_enabled"));
  }

  public boolean isEventSamplingEnabled(String appId) {
    // Only the exact string "1" enables this.
    return "1".equals(remoteConfigValueGetter.getAppSetting(appId, "measurement.event_sampling_enabled"));
  }

  // Test flags.

  boolean getBooleanTestFlagValue(String appId) {
    return getPhenotypeBoolean(appId, G.booleanTestFlag);
  }

  String getStringTestFlagValue(String appId) {
    return getPhenotypeString(appId, G.stringTestFlag);
  }

  long getLongTestFlagValue(String appId) {
    return getPhenotypeLong(appId, G.longTestFlag);
  }

  int getIntTestFlagValue(String appId) {
    return getPhenotypeInt(appId, G.intTestFlag);
  }

  double getDoubleTestFlagValue(String appId) {
    return getPhenotypeDouble(appId, G.doubleTestFlag);
  }

  /** Returns whether lite mode is set in meta-data or local dynamite is not used. */
  boolean isExplicitlyLite() {
    if (explicitlyLite == null) {
      // The meta-data is read once and cached. An absent key is stored as false, so it is not
      // re-read.
      explicitlyLite = getMetadataBoolean(EXPLICITLY_LITE);
      if (explicitlyLite == null) {
        explicitlyLite = false;
      }
    }
    // Only the meta-data part is cached. The dynamite check runs on every call, and either
    // condition makes the result true.
    return explicitlyLite || !scion.isUsingLocalDynamite();
  }
}
