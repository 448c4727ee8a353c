/*
 * Collects the host app's identity once on the worker thread and serves it to the rest of
 * measurement. onInitializeOnWorker reads the package name, installer, label and version from
 * PackageManager, resolves the GMP, AdMob and GA app ids from Google services and string
 * resources, validates the safelisted-event metadata and records whether the app is an instant
 * app. Every getter guarded by checkInitialized depends on that pass having run. asParcel then
 * gathers these values into one AppMetadata, along with lazily computed values, a Firebase
 * instance id obtained by reflection and consent state.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.GoogleServices;
import com.google.android.gms.common.internal.StringResourceValueReader;
import com.google.android.gms.common.wrappers.InstantApps;

import googledata.experiments.mobile.gmscore.measurement.features.ConsentStateV1;
import googledata.experiments.mobile.gmscore.measurement.features.GaAppId;
import googledata.experiments.mobile.gmscore.measurement.features.StringReader;
import googledata.experiments.mobile.gmscore.measurement.features.TestsIntegrations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Manages app package information.
 *
 */
public class Identity extends ApiComponent {

  /**
   * Manifest metadata key whose string list becomes safelistedEvents only if it passes
   * isSafelistedEventsValid; it is never read on the package side.
   */
  final static String SAFELISTED_EVENTS_METADATAY_KEY =
      "analytics.safelisted_events";

  /**
   * String resource names read through StringResourceValueReader during worker initialization.
   */
  static final String LINKED_ADMOB_APP_ID = "admob_app_id";
  static final String GA_APP_ID = "ga_app_id";

  /**
   * The installer name is normalized: this installer becomes an empty string, a null installer
   * becomes MANUAL_INSTALL_APP_STORE, and UNKNOWN_APP_STORE remains when PackageManager is null or
   * the installer lookup throws.
   */
  static final String DEFAULT_APP_STORE = "com.android.vending";
  static final String MANUAL_INSTALL_APP_STORE = "manual_install";
  static final String UNKNOWN_APP_STORE = "unknown";

  static final String UNKNOWN_APP_VERSION = "Unknown";

  static final String UNKNOWN_APP_NAME = "Unknown";

  /**
   * Values written to appType by onInitializeOnWorker and returned by getAppType.
   */
  static final int INSTALLED_APP = 0; // installed from non Instant Apps
  static final int INSTANT_APP = 1; // installed from Instant App

  /** For {@link #getAppType()} type values. */
  @Retention(RetentionPolicy.SOURCE)
  public @interface AppType {}

  private String appId;
  private String gmpAppId; // Google App ID
  private String adMobAppId; // Admob Android App ID. Obtained from @value R.string.admob_app_id.
  private String gaAppId; // The Firebase app ID. @value R.string.ga_app_id.
  private String appName;
  private String appVersion;
  private int appVersionInt;
  private String appStore; // Installer package name or manual install value.
  /**
   * Zero means not yet computed; getDevCertHash fills it on first use.
   */
  private long devCert; // dev cert hash of the app
  /**
   * Stays null when the metadata is absent or invalid, and on the package side.
   */
  private List<String> safelistedEvents;
  private int appType; // See AppType annotation for list of possible types.
  /**
   * Set only by the two-argument constructor; otherwise it stays 0.
   */
  private long dynamiteVersion;

  Identity(Scion Scion) {
    super(Scion);
  }

  Identity(Scion scion, long dynamiteVersion) {
    super(scion);
    this.dynamiteVersion = dynamiteVersion;
  }

  /**
   * Nothing is read on the calling thread; all lookups wait for onInitializeOnWorker.
   */
  @Override
  protected boolean onInitialize() {
    return true;
  }

  @Override
  protected void onInitializeOnWorker() {

    // These defaults are what remain on each failure path, for example when PackageManager is
    // null.
    String appStore = UNKNOWN_APP_STORE;
    String appVersion = UNKNOWN_APP_VERSION;
    int appVersionInt = Integer.MIN_VALUE;
    String appName = UNKNOWN_APP_NAME;
    String appId = getContext().getPackageName();

    PackageManager pm = getContext().getPackageManager();

    if (pm == null) {
      getMonitor().error().log("PackageManager is null, app identity information might be inaccurate. appId",
                      Monitor.safeString(appId));
    } else {
      try {
        // If this throws, appStore keeps UNKNOWN_APP_STORE, which is neither null nor the default
        // store, so the checks below leave it unchanged.
        appStore = pm.getInstallerPackageName(appId);
      } catch (IllegalArgumentException e) {
        getMonitor().error().log("Error retrieving app installer package name. appId", Monitor.safeString(appId));
      }
      if (appStore == null) {
        appStore = MANUAL_INSTALL_APP_STORE;
      } else if (DEFAULT_APP_STORE.equals(appStore)){
        appStore = ""; // Play Store
      }
      try {
        PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
        if (packageInfo != null) {
          CharSequence appNameCs = pm.getApplicationLabel(packageInfo.applicationInfo);
          if (!TextUtils.isEmpty(appNameCs)) {
            appName = appNameCs.toString();
          }
          // Assigned without a check, so a null versionName replaces the "Unknown" default.
          appVersion = packageInfo.versionName;
          appVersionInt = packageInfo.versionCode;
        }
      } catch (PackageManager.NameNotFoundException e) {
        getMonitor().error().log("Error retrieving package info. appId, appName",
            Monitor.safeString(appId), appName);
      }
    }

    this.appId = appId;
    this.appStore = appStore;
    this.appVersion = appVersion;
    this.appVersionInt = appVersionInt;
    this.appName = appName;

    // Reset so the cached hash is recomputed lazily after each initialization.
    devCert = 0L;

    Status status = getBaseUtils().isPackageSide()
        ? GoogleServices.initialize(getContext(), "-", true)
        : GoogleServices.initialize(getContext());
    boolean hasGoogleServices = (status != null) && status.isSuccess();
    boolean hasAdmobId = !TextUtils.isEmpty(scion.getCustomAppId())
        && "am".equals(scion.getCustomAppIdOrigin());
    // Neither flag is stored. shouldCollect only decides whether the app-id summary below is
    // logged.
    boolean shouldCollect = hasGoogleServices | hasAdmobId;
    // The error is logged only when Google services failed and no AdMob custom id with origin "am"
    // exists.
    if (!shouldCollect) {
      logGoogleServicesInitializationError(status);
    }

    // Collection is only checked when Google services or an AdMob id are available.
    if (shouldCollect) {
      // A non-zero collection state suppresses the verbose log further down; the ids are still
      // resolved either way.
      shouldCollect = isCollectionEnabled();
    }

    // Cleared first so the package side and the exception path leave empty strings rather than
    // values from an earlier run.
    gmpAppId = "";
    adMobAppId = "";
    gaAppId = "";
    if (!getBaseUtils().isPackageSide()) { // don't collect google app id on package side
      if (hasAdmobId) {
        adMobAppId = scion.getCustomAppId();
      }
      try {
        // The id source depends on the StringReader feature flag: ScionUtils reads it directly,
        // otherwise it comes from the GoogleServices instance initialized above.
        String gmpId = (StringReader.compiled() && getConfig().getFlag(G.enableStringReader))
            ? ScionUtils.getGmpAppId(getContext())
            : GoogleServices.getGoogleAppId();
        gmpAppId = TextUtils.isEmpty(gmpId) ? "" : gmpId;

        // With the GA flag on, the linked AdMob id is read when either the GMP or the GA id is
        // present; without it, only a GMP id triggers the read. In both cases the resource value
        // overwrites any custom AdMob id assigned above.
        if (GaAppId.compiled() && getConfig().getFlag(G.enableGaAppId)) {
          StringResourceValueReader reader = new StringResourceValueReader(getContext());
          String gaId = reader.getString(GA_APP_ID);
          gaAppId = TextUtils.isEmpty(gaId) ? "" : gaId;
          if (!TextUtils.isEmpty(gmpId) || !TextUtils.isEmpty(gaId)) {
            adMobAppId = reader.getString(LINKED_ADMOB_APP_ID);
          }
        } else if (!TextUtils.isEmpty(gmpId)) {
          StringResourceValueReader reader = new StringResourceValueReader(getContext());
          adMobAppId = reader.getString(LINKED_ADMOB_APP_ID);
        }

        if (shouldCollect) {
          // Logs the GMP id, falling back to the AdMob id when the GMP id is empty.
          getMonitor().verbose()
              .log("App measurement enabled for app package, google app id", this.appId,
                  TextUtils.isEmpty(this.gmpAppId) ? adMobAppId : this.gmpAppId);
        }
      } catch (IllegalStateException e) {
        // Ids assigned before the exception keep their values; the others stay empty, or hold the
        // custom AdMob id.
        getMonitor().error()
            .log("Fetching Google App Id failed with exception. appId", Monitor.safeString(appId), e);
      }
    }

    safelistedEvents = null;
    List<String> metaDataSafelistedEvents = null;
    if (!getBaseUtils().isPackageSide()) { // don't collect safelisted events on package side
      metaDataSafelistedEvents =
          getConfig().getMetadataStringList(SAFELISTED_EVENTS_METADATAY_KEY);
      // A null list counts as valid but still leaves safelistedEvents null. An empty list or one
      // bad name also leaves it null.
      if (isSafelistedEventsValid(metaDataSafelistedEvents)) {
        safelistedEvents = metaDataSafelistedEvents;
      }
    }
    // Instant-app detection runs only on API 16 and above and only with a PackageManager;
    // otherwise the app counts as installed.
    if ((Build.VERSION.SDK_INT >= 16) && (pm != null)) {
      appType = InstantApps.isInstantApp(getContext()) ? INSTANT_APP : INSTALLED_APP;
    } else {
      appType = INSTALLED_APP;
    }
  }

  /** Returns whether measurement collection is enabled, logging the reason when it is not. */
  boolean isCollectionEnabled() {
    // Only state 0 returns true. Codes 1 to 8 each log their reason, and any other code also logs
    // a silent error.
    int state = scion.getCollectionStateCode();
    switch (state) {
      case 0:
        getMonitor().verbose().log("App measurement collection enabled");
        break;
      case 1:
        getMonitor().info().log("App measurement deactivated via the manifest");
        break;
      case 2:
        getMonitor().verbose().log("App measurement deactivated via the init parameters");
        break;
      case 3:
        getMonitor().info().log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
        break;
      case 4:
        getMonitor().info().log("App measurement disabled via the manifest");
        break;
      case 5:
        getMonitor().verbose().log("App measurement disabled via the init parameters");
        break;
      case 6:
        getMonitor().warnNotMonitored().log("App measurement deactivated via resources. This method is being deprecated."
            + " Please refer to https://firebase.google.com/support/guides/disable-analytics");
        break;
      case 7:
        getMonitor().info().log("App measurement disabled via the global data collection setting");
        break;
      case 8:
        getMonitor().info().log("App measurement disabled due to denied storage consent");
        break;
      default:
        getMonitor().info().log("App measurement disabled");
        getMonitor().errorSilent().log("Invalid scion state in identity");
    }

    return state == 0;
  }

  /**
   * Separates a missing status from a failed one, whose code and message are logged.
   */
  protected void logGoogleServicesInitializationError(Status status) {
    if (status == null) {
      getMonitor().errorSilent().log("GoogleService failed to initialize (no status)");
    } else {
      getMonitor().errorSilent().log(
          "GoogleService failed to initialize, status",
              status.getStatusCode(),
              status.getStatusMessage());
    }
  }

  @Override
  protected void onShutdown() {
    // No tear down needed.
  }

  /**
   * The getters it calls run checkInitialized, so onInitializeOnWorker must have finished before
   * this is called.
   */
  AppMetadata asParcel(String healthMonitor) {
    checkOnWorkerThread();
    checkOnClientSide();

    // The GA id is passed as null and the consent string as empty when their feature flags are
    // off.
    return new AppMetadata(
        getAppId(),
        getGmpAppId(),
        getAppVersion(),
        getAppVersionInt(),
        getAppStore(),
        getGmpVersion(),
        getDevCertHash(),
        healthMonitor,
        scion.isEnabled(),
        !getPersistedConfig().hasBeenOpened,
        getFirebaseInstanceId(),
        0L,
        scion.getInstantiationTime(),
        getAppType(),
        getConfig().getAdidEnabledState(),
        getConfig().getSsaidEnabledState(),
        getPersistedConfig().isDeferredAnalyticsCollection(),
        getAdMobAppId(),
        getNpaMetadataValue(),
        getDynamiteVersion(),
        getSafelistedEvents(),
        (GaAppId.compiled() && getConfig().getFlag(G.enableGaAppId)) ? getGaAppId() : null,
        (ConsentStateV1.compiled() && getConfig().getFlag(G.enableConsentProcessingV1Client))
            ? getPersistedConfig().getConsent().toGcsParam()
            : "");
  }

  /**
   * Returns null when measurement is not enabled.
   */
  String getFirebaseInstanceId() {
    checkOnWorkerThread();
    checkOnClientSide();
    // The instance id is exposed only while the scion is enabled.
    if (!scion.isEnabled()) {
      return null;
    }
    return getFirebaseInstanceIdInternal();
  }

  String getFirebaseInstanceIdInternal() {

    // A test-only flag short-circuits the reflective lookup.
    if (TestsIntegrations.compiled() && getConfig().getFlag(G.disableFirebaseInstanceId)) {
      getMonitor().verbose().log("Disabled IID for tests.");
      return null;
    }

    // Obtain Firebase Analytics instance.
    Class<?> firebaseAnalyticsClass;
    try {
      // Reflection keeps the Firebase Analytics class optional; if the class is absent, the result
      // is null.
      firebaseAnalyticsClass = getContext().getClassLoader().loadClass(
          "com.google.firebase.analytics.FirebaseAnalytics");
    } catch (ClassNotFoundException e) {
      return null;
    }
    if (firebaseAnalyticsClass == null) return null;

    Object firebaseAnalyticsInstance;
    try {
      // getDeclaredMethod finds only methods declared on that class itself. Any failure to look up
      // or invoke is logged and yields null.
      Method currentMethod = firebaseAnalyticsClass.getDeclaredMethod("getInstance", Context.class);
      firebaseAnalyticsInstance = currentMethod.invoke(null, getContext());
    } catch (Exception e) {
      getMonitor().warnSilent().log("Failed to obtain Firebase Analytics instance");
      return null;
    }

    if (firebaseAnalyticsInstance == null) return null;

    // Get Firebase Instance Id.
    String firebaseInstanceId;
    try {
      Method currentMethod = firebaseAnalyticsClass.getDeclaredMethod("getFirebaseInstanceId");
      // The cast is inside the try, so a non-String result is caught like any other failure.
      firebaseInstanceId = (String) currentMethod.invoke(firebaseAnalyticsInstance);
    } catch (Exception e) {
      getMonitor().warnNotMonitored().log("Failed to retrieve Firebase Instance Id");
      return null;
    }

    return firebaseInstanceId;
  }

  /** @return the app's package name */
  String getAppId() {
    checkInitialized();
    return appId;
  }

  /** @return GMP App ID */
  String getGmpAppId() {
    checkInitialized();
    return gmpAppId;
  }

  /** @return ADMOB App ID */
  String getAdMobAppId() {
    checkInitialized();
    return adMobAppId;
  }

  /** The Firebase app id value injected with R.string.ga_app_id */
  String getGaAppId() {
    checkInitialized();
    return gaAppId;
  }

  String getAppName() {
    checkInitialized();
    return appName;
  }

  /** A human readable value of the app version */
  String getAppVersion() {
    checkInitialized();
    return appVersion;
  }

  /** Numerical value of the app version. @return Integer.MIN_VALUE if unknown. */
  int getAppVersionInt() {
    checkInitialized();
    return appVersionInt;
  }

  /** Installed app store value or manual install */
  String getAppStore() {
    checkInitialized();
    return appStore;
  }

  /**
   * Set at construction, so no initialization check is needed.
   */
  long getDynamiteVersion() {
    return this.dynamiteVersion;
  }

  /**
   * Android GMP client version
   */
  long getGmpVersion() {
    // Read straight from config, without checkInitialized.
    return getConfig().getGmpVersion();
  }

  long getDevCertHash() {
    checkInitialized();
    checkOnWorkerThread();
    // Computed once on the worker thread and cached. A hash that is actually 0 cannot be cached,
    // so it would be recomputed on every call.
    if (devCert == 0L) {
      devCert = scion.getUtils().getDevCertHash(getContext(), getContext().getPackageName());
    }
    return devCert;
  }

  int getAppType() {
    checkInitialized();
    return appType;
  }

  public Boolean getNpaMetadataValue() {
    // The metadata value is inverted: true gives false, false gives true, and a missing key gives
    // null.
    Boolean npaValue = getConfig().getMetadataBoolean("google_analytics_default_allow_ad_personalization_signals");
    return npaValue == null ? null : !npaValue;
  }

  List<String> getSafelistedEvents() {
    return this.safelistedEvents;
  }

  /**
   * Helper method to check the value of the safelisted events metadata
   * flag is in a valid format.
   */
  boolean isSafelistedEventsValid(List<String> safelistedEvents) {
    // A missing metadata entry is not an error, so it counts as valid.
    if (safelistedEvents == null) {
      return true;
    }
    if (safelistedEvents.size() == 0) {
      getMonitor().warnNotMonitored().log("Safelisted event list is empty. Ignoring");
      return false;
    }
    for (String eventName : safelistedEvents) {
      // The first invalid name rejects the whole list.
      if (!getUtils().checkValidName("safelisted event", eventName)) {
        return false;
      }
    }
    return true;
  }
}
