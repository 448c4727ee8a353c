/*
 * An immutable pair of three-state storage settings, built from a consent Bundle or a stored
 * string, and turned back into that string. Two instances combine in two ways: mergeFrom fills
 * unset settings from the other, while intersectionWith lets a denial in either one win.
 * withdrawsConsentFrom compares against an earlier instance to detect a new denial. Precedence
 * between sources is a plain int comparison.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/**
 * The user's storage consent: ad storage and analytics storage, each granted (true), denied
 * (false) or unset (null). An unset setting allows storage. Stored as a "G1" string followed by
 * one character a setting, in that order: '1' granted, '0' denied, '-' unset.
 */
class ConsentSettings {
  static final String AD_STORAGE = "ad_storage";
  static final String ANALYTICS_STORAGE = "analytics_storage";
  static final String GRANTED = "granted";
  static final String DENIED = "denied";
  private static final String GCS_PREFIX = "G1";

  private final Boolean adStorage;
  private final Boolean analyticsStorage;

  ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
    this.adStorage = adStorage;
    this.analyticsStorage = analyticsStorage;
  }

  /** Reads "granted" and "denied" under the two keys; any other value leaves the setting unset. */
  static ConsentSettings fromBundle(Bundle bundle) {
    if (bundle == null) {
      return new ConsentSettings(null, null);
    }
    return new ConsentSettings(
        parseSetting(bundle.getString(AD_STORAGE)), parseSetting(bundle.getString(ANALYTICS_STORAGE)));
  }

  /** Reads a stored string; one that does not start with "G1" gives both settings unset. */
  static ConsentSettings fromGcsParam(String gcs) {
    // A null string is treated the same as one without the prefix.
    if (gcs == null || !gcs.startsWith(GCS_PREFIX)) {
      return new ConsentSettings(null, null);
    }
    // Counts the characters after "G1", and a short string leaves the missing settings unset; for
    // example, "G10" gives ad storage denied with analytics unset, and "G1-1" gives ad unset with
    // analytics granted.
    int settings = gcs.length() - GCS_PREFIX.length();
    return new ConsentSettings(
        settings >= 1 ? parseGcsChar(gcs.charAt(2)) : null,
        settings >= 2 ? parseGcsChar(gcs.charAt(3)) : null);
  }

  /** The first value under either key that is neither "granted" nor "denied", or null. */
  static String getFirstInvalidSetting(Bundle bundle) {
    // Only the two known keys are checked; other keys in the bundle are ignored.
    for (String key : new String[] {AD_STORAGE, ANALYTICS_STORAGE}) {
      String value = bundle.getString(key);
      // A missing key is not invalid; only a present value other than the two words is.
      if (value != null && parseSetting(value) == null) {
        return value;
      }
    }
    return null;
  }

  /**
   * Whether settings from {@code source} may replace those from {@code existingSource}: a lower
   * number takes precedence, and an equal one replaces.
   */
  static boolean isConsentSourceHigherPrecedence(int source, int existingSource) {
    // Example: source 10 over an existing 20 returns true, and source 20 over an existing 10
    // returns false.
    return source <= existingSource;
  }

  private static Boolean parseSetting(String value) {
    if (GRANTED.equals(value)) {
      return true;
    }
    if (DENIED.equals(value)) {
      return false;
    }
    return null;
  }

  private static Boolean parseGcsChar(char c) {
    // Any other character, including '-', reads as unset.
    return c == '1' ? Boolean.TRUE : c == '0' ? Boolean.FALSE : null;
  }

  private static char toGcsChar(Boolean setting) {
    return setting == null ? '-' : setting ? '1' : '0';
  }

  Boolean getAdStorageSetting() {
    return adStorage;
  }

  Boolean getAnalyticsStorageSetting() {
    return analyticsStorage;
  }

  boolean isAdStorageAllowed() {
    // Unset counts as allowed, so only an explicit false denies.
    return adStorage == null || adStorage;
  }

  boolean isAnalyticsStorageAllowed() {
    return analyticsStorage == null || analyticsStorage;
  }

  /** True when this denies a storage that {@code previous} allowed. */
  boolean withdrawsConsentFrom(ConsentSettings previous) {
    // Example: a previous unset ad setting followed by this denied one gives true; if the previous
    // one was already denied, it gives false.
    return (Boolean.FALSE.equals(adStorage) && previous.isAdStorageAllowed())
        || (Boolean.FALSE.equals(analyticsStorage) && previous.isAnalyticsStorageAllowed());
  }

  /** These settings, with the unset ones taken from {@code other}. */
  ConsentSettings mergeFrom(ConsentSettings other) {
    // Example: (true, null) merged from (false, false) gives (true, false).
    return new ConsentSettings(
        adStorage != null ? adStorage : other.adStorage,
        analyticsStorage != null ? analyticsStorage : other.analyticsStorage);
  }

  String toGcsParam() {
    // The result is always four characters; for example, ad granted with analytics unset gives
    // "G11-".
    return GCS_PREFIX + toGcsChar(adStorage) + toGcsChar(analyticsStorage);
  }

  @Override
  public String toString() {
    return AD_STORAGE + "=" + describe(adStorage) + ", " + ANALYTICS_STORAGE + "=" + describe(analyticsStorage);
  }

  private static String describe(Boolean setting) {
    return setting == null ? "uninitialized" : setting ? GRANTED : DENIED;
  }

  /** No storage set: both uninitialized. */
  static final ConsentSettings ALL_UNINITIALIZED = new ConsentSettings(null, null);

  /** What both settings allow: a denial in either wins, then a grant in either. */
  ConsentSettings intersectionWith(ConsentSettings other) {
    return new ConsentSettings(
        intersect(adStorage, other.adStorage), intersect(analyticsStorage, other.analyticsStorage));
  }

  private static Boolean intersect(Boolean a, Boolean b) {
    // Example: (true, null) intersected with (null, false) gives ad true and analytics false.
    if (Boolean.FALSE.equals(a) || Boolean.FALSE.equals(b)) {
      return false;
    }
    // Neither value is false at this point, so a grant in either wins, and two unset values stay
    // unset.
    return a != null ? a : b;
  }
}
