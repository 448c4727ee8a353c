/*
 * Holds one app's measurement metadata as an immutable value that can be sent across processes as
 * an Android Parcel. Two constructors fill the same final fields: one stores its arguments
 * unchanged, the other checks and normalizes the two id strings first. Writing to a Parcel goes to
 * AppMetadataCreator, and that class's instance is also the CREATOR that rebuilds objects, so the
 * wire layout for both directions lives in one place.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/** Application metadata. */
public class AppMetadata extends AbstractSafeParcelable {
  /**
   * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, so it
   * must stay public, static and named exactly this.
   */
  public static final Parcelable.Creator<AppMetadata> CREATOR = new AppMetadataCreator();
  /** The package of the app. */
  public final String packageName;
  /** The Google mobile platform app id. */
  public final String gmpAppId;
  public final String appVersion;
  /**
   * Stored as a long beside the string appVersion. The two constructors take it at different
   * argument positions.
   */
  public final long appVersionInt;
  public final String appStore;
  public final long gmpVersion;
  public final long devCertHash;
  public final String healthMonitor;
  public final boolean measurementEnabled;
  public final boolean firstOpen;
  public final String firebaseInstanceId;
  public final long androidId;
  public final long singletonInstantiationTime;
  public final int appType;
  public final boolean adidReportingEnabled;
  public final boolean ssaidReportingEnabled;
  public final boolean deferredAnalyticsCollection;
  public final String adMobAppId;
  /**
   * Boxed, so it can be null as well as true or false.
   */
  public final Boolean npaMetadataValue;
  public final long dynamiteVersion;
  /**
   * Kept by reference. The list is not copied, so changes the caller makes to it later show
   * through this field.
   */
  public final List<String> safelistedEvents;
  public final String gaAppId;
  public final String consentSettings;

  // Stores all values as given, without validating or normalizing them.
  AppMetadata(
      String packageName,
      String gmpAppId,
      String appVersion,
      String appStore,
      long gmpVersion,
      long devCertHash,
      String healthMonitor,
      boolean measurementEnabled,
      boolean firstOpen,
      long appVersionInt,
      String firebaseInstanceId,
      long androidId,
      long singletonInstantiationTime,
      int appType,
      boolean adidReportingEnabled,
      boolean ssaidReportingEnabled,
      boolean deferredAnalyticsCollection,
      String adMobAppId,
      Boolean npaMetadataValue,
      long dynamiteVersion,
      List<String> safelistedEvents,
      String gaAppId,
      String consentSettings) {
    // Here appVersionInt comes after firstOpen, while the other constructor takes it right after
    // appVersion. The type sequences differ, so the compiler picks the overload from the order the
    // caller uses.
    this.packageName = packageName;
    this.gmpAppId = gmpAppId;
    this.appVersion = appVersion;
    this.appVersionInt = appVersionInt;
    this.appStore = appStore;
    this.gmpVersion = gmpVersion;
    this.devCertHash = devCertHash;
    this.healthMonitor = healthMonitor;
    this.measurementEnabled = measurementEnabled;
    this.firstOpen = firstOpen;
    this.firebaseInstanceId = firebaseInstanceId;
    this.androidId = androidId;
    this.singletonInstantiationTime = singletonInstantiationTime;
    this.appType = appType;
    this.adidReportingEnabled = adidReportingEnabled;
    this.ssaidReportingEnabled = ssaidReportingEnabled;
    this.deferredAnalyticsCollection = deferredAnalyticsCollection;
    this.adMobAppId = adMobAppId;
    this.npaMetadataValue = npaMetadataValue;
    this.dynamiteVersion = dynamiteVersion;
    this.safelistedEvents = safelistedEvents;
    this.gaAppId = gaAppId;
    this.consentSettings = consentSettings;
  }

  /**
   * Validating constructor: it rejects a missing package name and turns an empty gmpAppId into
   * null. All other values are stored as given.
   */
  AppMetadata(
      String packageName,
      String gmpAppId,
      String appVersion,
      long appVersionInt,
      String appStore,
      long gmpVersion,
      long devCertHash,
      String healthMonitor,
      boolean measurementEnabled,
      boolean firstOpen,
      String firebaseInstanceId,
      long androidId,
      long singletonInstantiationTime,
      int appType,
      boolean adidReportingEnabled,
      boolean ssaidReportingEnabled,
      boolean deferredAnalyticsCollection,
      String adMobAppId,
      Boolean npaMetadataValue,
      long dynamiteVersion,
      List<String> safelistedEvents,
      String gaAppId,
      String consentSettings) {
    // Preconditions.checkNotEmpty throws IllegalArgumentException for null or "", so no object is
    // built without a package name.
    this.packageName = Preconditions.checkNotEmpty(packageName);
    // Both "" and null become null. For example, "" is stored as null and "1:abc" is kept, so
    // readers only need a null check.
    this.gmpAppId = TextUtils.isEmpty(gmpAppId) ? null : gmpAppId;
    this.appVersion = appVersion;
    this.appVersionInt = appVersionInt;
    this.appStore = appStore;
    this.gmpVersion = gmpVersion;
    this.devCertHash = devCertHash;
    this.healthMonitor = healthMonitor;
    this.measurementEnabled = measurementEnabled;
    this.firstOpen = firstOpen;
    this.firebaseInstanceId = firebaseInstanceId;
    this.androidId = androidId;
    this.singletonInstantiationTime = singletonInstantiationTime;
    this.appType = appType;
    this.adidReportingEnabled = adidReportingEnabled;
    this.ssaidReportingEnabled = ssaidReportingEnabled;
    this.deferredAnalyticsCollection = deferredAnalyticsCollection;
    this.adMobAppId = adMobAppId;
    this.npaMetadataValue = npaMetadataValue;
    this.dynamiteVersion = dynamiteVersion;
    this.safelistedEvents = safelistedEvents;
    // Unlike gmpAppId, an empty gaAppId is kept as "" rather than turned into null.
    this.gaAppId = gaAppId;
    this.consentSettings = consentSettings;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The field order written to the Parcel is defined in AppMetadataCreator, not here. Fields
    // added to this class only travel across a Parcel once that class writes and reads them.
    AppMetadataCreator.writeToParcel(this, out, flags);
  }
}
