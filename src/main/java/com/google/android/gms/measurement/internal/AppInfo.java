/*
 * Holds the stored measurement state for one app id: identifiers, version data, bundle
 * bookkeeping, daily counters and reporting flags. Every accessor first asserts, through the
 * scion, that it runs on the worker thread. Each setter compares the incoming value with the
 * stored one and ORs any difference into one shared modified flag. A caller can therefore apply
 * many setters, ask isModified whether anything really changed, and call clearModified to start a
 * new change window.
 */
package com.google.android.gms.measurement.internal;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields start at Java defaults (null, 0, false), so a fresh instance reports not modified until a
 * setter receives a value that differs from those defaults.
 */
class AppInfo {
  private final Scion scion;
  private final String appId;

  /**
   * Sticky change flag: setters only ever raise it, and only clearModified lowers it. Setting a
   * field to a new value and then back again leaves it true.
   */
  private boolean modified;

  private String appInstanceId;

  private String gmpAppId;

  private String adMobAppId;

  private String resettableDeviceIdHash;

  private String firebaseInstanceId;

  private long lastBundleEndTimestamp;

  private String appVersion;

  private long appVersionInt;

  private long lastBundleIndex;

  private String appStore;

  private long gmpVersion;

  private long devCertHash;

  private long dynamiteVersion;

  private boolean measurementEnabled;

  /**
   * The day and the daily counters are independent fields; setDay does not reset any counter, so
   * the caller must zero them when the day rolls over.
   */
  private long day;

  private long dailyPublicEventsCount;

  private long dailyEventsCount;

  private long dailyConversionsCount;

  private String gaAppId;

  private long dailyRealtimeEventsCount;

  private long configFetchedTime;

  private long failedConfigFetchTime;

  private long dailyErrorEventsCount;

  private String healthMonitorSample;

  private long androidId;

  private boolean adidReportingEnabled;

  private boolean ssaidReportingEnabled;

  /**
   * Boxed so that null is a third state distinct from false; changes are detected with
   * Utils.isBooleanEqual rather than !=.
   */
  private Boolean npaMetadataValue;

  /**
   * Holds a private copy made in setSafelistedEvents, or null.
   */
  private List<String> safelistedEvents;

  private long lastBundleStartTimestamp;

  /**
   * Rejects a null scion and a null or empty appId before storing them. The worker-thread check
   * runs last, so construction itself is also bound to the worker thread.
   */
  AppInfo(Scion scion, String appId) {
    Preconditions.checkNotNull(scion);
    Preconditions.checkNotEmpty(appId);
    this.scion = scion;
    this.appId = appId;
    this.scion.checkOnWorkerThread();
  }

  public boolean isModified() {
    scion.checkOnWorkerThread();
    return modified;
  }

  /**
   * Resets only the flag; field values keep whatever the setters last stored.
   */
  public void clearModified() {
    scion.checkOnWorkerThread();
    modified = false;
  }

  public String getAppId() {
    scion.checkOnWorkerThread();
    return appId;
  }

  public String getAppInstanceId() {
    scion.checkOnWorkerThread();
    return appInstanceId;
  }

  public void setAppInstanceId(String appInstanceId) {
    scion.checkOnWorkerThread();
    // The compound OR keeps an earlier change visible: setting "a" over null raises the flag, and
    // a later set to "a" again compares equal but cannot lower it.
    modified |= !Utils.isStringEqual(this.appInstanceId, appInstanceId);
    this.appInstanceId = appInstanceId;
  }

  public String getGmpAppId() {
    scion.checkOnWorkerThread();
    return gmpAppId;
  }

  public void setGmpAppId(String gmpAppId) {
    scion.checkOnWorkerThread();
    // Empty is normalized to null before comparing, so storing "" when the field is already null
    // leaves the flag untouched, and the getter never returns "".
    if (TextUtils.isEmpty(gmpAppId)) {
      gmpAppId = null;
    }
    modified |= !Utils.isStringEqual(this.gmpAppId, gmpAppId);
    this.gmpAppId = gmpAppId;
  }

  public String getAdMobAppId() {
    scion.checkOnWorkerThread();
    return adMobAppId;
  }

  public void setAdMobAppId(String adMobAppId) {
    scion.checkOnWorkerThread();
    // Same empty-to-null normalization as setGmpAppId.
    if (TextUtils.isEmpty(adMobAppId)) {
      adMobAppId = null;
    }
    modified |= !Utils.isStringEqual(this.adMobAppId, adMobAppId);
    this.adMobAppId = adMobAppId;
  }

  public String getGaAppId() {
    scion.checkOnWorkerThread();
    return gaAppId;
  }

  public void setGaAppId(String gaAppId) {
    scion.checkOnWorkerThread();
    // Same empty-to-null normalization as setGmpAppId.
    if (TextUtils.isEmpty(gaAppId)) {
      gaAppId = null;
    }
    modified |= !Utils.isStringEqual(this.gaAppId, gaAppId);
    this.gaAppId = gaAppId;
  }

  public String getResettableDeviceIdHash() {
    scion.checkOnWorkerThread();
    return resettableDeviceIdHash;
  }

  public void setResettableDeviceIdHash(String resettableDeviceIdHash) {
    scion.checkOnWorkerThread();
    modified |= !Utils.isStringEqual(this.resettableDeviceIdHash, resettableDeviceIdHash);
    this.resettableDeviceIdHash = resettableDeviceIdHash;
  }

  public String getFirebaseInstanceId() {
    scion.checkOnWorkerThread();
    return firebaseInstanceId;
  }

  public void setFirebaseInstanceId(String firebaseInstanceId) {
    scion.checkOnWorkerThread();
    modified |= !Utils.isStringEqual(this.firebaseInstanceId, firebaseInstanceId);
    this.firebaseInstanceId = firebaseInstanceId;
  }

  public long getLastBundleStartTimestamp() {
    scion.checkOnWorkerThread();
    return lastBundleStartTimestamp;
  }

  public void setLastBundleStartTimestamp(long lastBundleStartTimestamp) {
    scion.checkOnWorkerThread();
    // Primitive fields are compared with !=, so writing the current value again is a no-op for the
    // flag.
    modified |= this.lastBundleStartTimestamp != lastBundleStartTimestamp;
    this.lastBundleStartTimestamp = lastBundleStartTimestamp;
  }

  public long getLastBundleEndTimestamp() {
    scion.checkOnWorkerThread();
    return lastBundleEndTimestamp;
  }

  /**
   * No ordering between the start and end timestamps is enforced here; each is stored as given.
   */
  public void setLastBundleEndTimestamp(long lastBundleEndTimestamp) {
    scion.checkOnWorkerThread();
    modified |= this.lastBundleEndTimestamp != lastBundleEndTimestamp;
    this.lastBundleEndTimestamp = lastBundleEndTimestamp;
  }

  public String getAppVersion() {
    scion.checkOnWorkerThread();
    return appVersion;
  }

  public void setAppVersion(String appVersion) {
    scion.checkOnWorkerThread();
    modified |= !Utils.isStringEqual(this.appVersion, appVersion);
    this.appVersion = appVersion;
  }

  public long getAppVersionInt() {
    scion.checkOnWorkerThread();
    return appVersionInt;
  }

  public void setAppVersionInt(long appVersionInt) {
    scion.checkOnWorkerThread();
    modified |= this.appVersionInt != appVersionInt;
    this.appVersionInt = appVersionInt;
  }

  public String getAppStore() {
    scion.checkOnWorkerThread();
    return appStore;
  }

  public void setAppStore(String appStore) {
    scion.checkOnWorkerThread();
    modified |= !Utils.isStringEqual(this.appStore, appStore);
    this.appStore = appStore;
  }

  public long getGmpVersion() {
    scion.checkOnWorkerThread();
    return gmpVersion;
  }

  public void setGmpVersion(long gmpVersion) {
    scion.checkOnWorkerThread();
    modified |= this.gmpVersion != gmpVersion;
    this.gmpVersion = gmpVersion;
  }

  public long getDevCertHash() {
    scion.checkOnWorkerThread();
    return devCertHash;
  }

  public void setDevCertHash(long devCertHash) {
    scion.checkOnWorkerThread();
    modified |= this.devCertHash != devCertHash;
    this.devCertHash = devCertHash;
  }

  public long getDynamiteVersion() {
    scion.checkOnWorkerThread();
    return dynamiteVersion;
  }

  public void setDynamiteVersion(long dynamiteVersion) {
    scion.checkOnWorkerThread();
    modified |= this.dynamiteVersion != dynamiteVersion;
    this.dynamiteVersion = dynamiteVersion;
  }

  public boolean isMeasurementEnabled() {
    scion.checkOnWorkerThread();
    return measurementEnabled;
  }

  public void setMeasurementEnabled(boolean measurementEnabled) {
    scion.checkOnWorkerThread();
    modified |= this.measurementEnabled != measurementEnabled;
    this.measurementEnabled = measurementEnabled;
  }

  public void setLastBundleIndex(long lastBundleIndex) {
    // The argument check runs before the thread check, so a negative index throws
    // IllegalArgumentException and leaves both the index and the flag unchanged. Values above
    // Integer.MAX_VALUE are accepted here.
    Preconditions.checkArgument(lastBundleIndex >= 0);
    scion.checkOnWorkerThread();
    modified |= this.lastBundleIndex != lastBundleIndex;
    this.lastBundleIndex = lastBundleIndex;
  }

  public long getLastBundleIndex() {
    scion.checkOnWorkerThread();
    return lastBundleIndex;
  }

  public long getConfigFetchedTime() {
    scion.checkOnWorkerThread();
    return configFetchedTime;
  }

  public void setConfigFetchedTime(long configFetchedTime) {
    scion.checkOnWorkerThread();
    modified |= this.configFetchedTime != configFetchedTime;
    this.configFetchedTime = configFetchedTime;
  }

  public long getFailedConfigFetchTime() {
    scion.checkOnWorkerThread();
    return failedConfigFetchTime;
  }

  public void setFailedConfigFetchTime(long failedConfigFetchTime) {
    scion.checkOnWorkerThread();
    modified |= this.failedConfigFetchTime != failedConfigFetchTime;
    this.failedConfigFetchTime = failedConfigFetchTime;
  }

  public void incrementBundleIndex() {
    scion.checkOnWorkerThread();
    // Computed in a long so the +1 cannot overflow before the range test. Example: lastBundleIndex
    // 2147483647 gives 2147483648, which exceeds the limit, so a warning is logged and the index
    // becomes 0.
    long newBundleIndex = lastBundleIndex + 1;
    // Wrap around to zero once the index no longer fits in an int.
    if (newBundleIndex > Integer.MAX_VALUE) {
      scion.getMonitor().warn().log("Bundle index overflow. appId", Monitor.safeString(appId));
      newBundleIndex = 0L;
    }
    // Raised unconditionally: whether the index advances by one or wraps to 0, the stored value
    // differs from the old one in every case reachable from a valid index.
    modified = true;
    lastBundleIndex = newBundleIndex;
  }

  public long getDay() {
    scion.checkOnWorkerThread();
    return day;
  }

  /**
   * Stores the day only; the daily counters keep their values.
   */
  public void setDay(long day) {
    scion.checkOnWorkerThread();
    modified |= this.day != day;
    this.day = day;
  }

  public long getDailyPublicEventsCount() {
    scion.checkOnWorkerThread();
    return dailyPublicEventsCount;
  }

  public void setDailyPublicEventsCount(long dailyPublicEventsCount) {
    scion.checkOnWorkerThread();
    modified |= this.dailyPublicEventsCount != dailyPublicEventsCount;
    this.dailyPublicEventsCount = dailyPublicEventsCount;
  }

  public long getDailyEventsCount() {
    scion.checkOnWorkerThread();
    return dailyEventsCount;
  }

  public void setDailyEventsCount(long dailyEventsCount) {
    scion.checkOnWorkerThread();
    modified |= this.dailyEventsCount != dailyEventsCount;
    this.dailyEventsCount = dailyEventsCount;
  }

  public long getDailyConversionsCount() {
    scion.checkOnWorkerThread();
    return dailyConversionsCount;
  }

  public void setDailyConversionsCount(long dailyConversionsCount) {
    scion.checkOnWorkerThread();
    modified |= this.dailyConversionsCount != dailyConversionsCount;
    this.dailyConversionsCount = dailyConversionsCount;
  }

  public long getDailyRealtimeEventsCount() {
    scion.checkOnWorkerThread();
    return dailyRealtimeEventsCount;
  }

  public void setDailyRealtimeEventsCount(long dailyRealtimeEventsCount) {
    scion.checkOnWorkerThread();
    modified |= this.dailyRealtimeEventsCount != dailyRealtimeEventsCount;
    this.dailyRealtimeEventsCount = dailyRealtimeEventsCount;
  }

  public long getDailyErrorEventsCount() {
    scion.checkOnWorkerThread();
    return dailyErrorEventsCount;
  }

  public void setDailyErrorEventsCount(long dailyErrorEventsCount) {
    scion.checkOnWorkerThread();
    modified |= this.dailyErrorEventsCount != dailyErrorEventsCount;
    this.dailyErrorEventsCount = dailyErrorEventsCount;
  }

  public String getHealthMonitorSample() {
    scion.checkOnWorkerThread();
    return healthMonitorSample;
  }

  /**
   * The old value is captured before clearing. Clearing goes through the setter, so a non-null
   * sample raises the modified flag, while an already-null sample returns null and changes
   * nothing.
   */
  public String getAndClearHealthMonitorSample() {
    scion.checkOnWorkerThread();
    String returner = healthMonitorSample;
    setHealthMonitorSample(null);
    return returner;
  }

  public void setHealthMonitorSample(String healthMonitorSample) {
    scion.checkOnWorkerThread();
    modified |= !Utils.isStringEqual(this.healthMonitorSample, healthMonitorSample);
    this.healthMonitorSample = healthMonitorSample;
  }

  public long getAndroidId() {
    scion.checkOnWorkerThread();
    return androidId;
  }

  public void setAndroidId(long androidId) {
    scion.checkOnWorkerThread();
    modified |= this.androidId != androidId;
    this.androidId = androidId;
  }

  public boolean isAdidReportingEnabled() {
    scion.checkOnWorkerThread();
    return adidReportingEnabled;
  }

  public void setAdidReportingEnabled(boolean adidReportingEnabled) {
    scion.checkOnWorkerThread();
    modified |= this.adidReportingEnabled != adidReportingEnabled;
    this.adidReportingEnabled = adidReportingEnabled;
  }

  public boolean isSsaidReportingEnabled() {
    scion.checkOnWorkerThread();
    return ssaidReportingEnabled;
  }

  public void setSsaidReportingEnabled(boolean ssaidReportingEnabled) {
    scion.checkOnWorkerThread();
    modified |= this.ssaidReportingEnabled != ssaidReportingEnabled;
    this.ssaidReportingEnabled = ssaidReportingEnabled;
  }

  public Boolean getNpaMetadataValue() {
    scion.checkOnWorkerThread();
    return npaMetadataValue;
  }

  public void setNpaMetadataValue(Boolean npaMetadataValue) {
    scion.checkOnWorkerThread();
    modified |= !Utils.isBooleanEqual(this.npaMetadataValue, npaMetadataValue);
    this.npaMetadataValue = npaMetadataValue;
  }

  public List<String> getSafelistedEvents() {
    scion.checkOnWorkerThread();
    // Returns the stored list itself, not a copy, so edits made through it do not pass through the
    // change check.
    return safelistedEvents;
  }

  public void setSafelistedEvents(List<String> safelistedEvents) {
    scion.checkOnWorkerThread();
    // When Utils.isStringListEqual reports the lists equal, nothing happens: the flag stays as it
    // was and the previously stored list object is kept.
    if (!Utils.isStringListEqual(this.safelistedEvents, safelistedEvents)) {
      modified = true;
      // A new ArrayList is built from the argument, so later changes to the caller's list are not
      // reflected here. A null argument stores null.
      this.safelistedEvents =
          safelistedEvents == null ? null : new ArrayList<String>(safelistedEvents);
    }
  }
}
