/*
 * Looks up the advertising id and limit-ad-tracking flag and caches them on this instance until a
 * per-app expiry. Consent-aware overloads return empty values when ad storage is disallowed and
 * the consent flags are on. The hashing method reuses the cached id and formats its digest as hex.
 */
package com.google.android.gms.measurement.internal;

import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import googledata.experiments.mobile.gmscore.measurement.features.ConsentStateV1;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public class ServicePersistedConfig extends UploadComponent {

  /**
   * Cache shared by every appId; only the expiry computation depends on the appId passed during a
   * refresh.
   */
  private String adId;
  private long adIdExpiration;
  private boolean limitAdTracking;

  ServicePersistedConfig(final UploadController uploadController) {
    super(uploadController);
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {
    // no-op
  }

  /** Returns the ResettableAdvertisingId and gaUserLimitedAdvertising pair. */
  Pair<String, Boolean> getResettableDeviceIdAndLimitedAdTracking(
      final String appId, final ConsentSettings consentSettings) {
    // Short-circuits to an empty id and false without reading or touching the cache.
    return ConsentStateV1.compiled()
            && getConfig().getFlag(G.enableConsentProcessingV1Service)
            && !consentSettings.isAdStorageAllowed()
        ? new Pair<>("", false)
        : getResettableDeviceIdAndLimitedAdTracking(appId);
  }

  @Deprecated
  Pair<String, Boolean> getResettableDeviceIdAndLimitedAdTracking(final String appId) {
    checkOnWorkerThread();

    long now = getClock().elapsedRealtime();

    if (this.adId == null || now >= this.adIdExpiration) {
      // Fetch the advertising id when none is cached or the cached one has expired
      this.adIdExpiration = now + getConfig().getAdIdCacheTimeMillis(appId);
      AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);

      try {
        AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
        if (adIdInfo != null) {
          this.adId = adIdInfo.getId();
          // When the info is null or the call throws, this flag keeps its previous value while the
          // id becomes empty.
          this.limitAdTracking = adIdInfo.isLimitAdTrackingEnabled();
        }
        if (this.adId == null) {
          this.adId = "";
        }
      } catch (Exception e) {
        getMonitor().debug().log("Unable to get advertising id", e);
        this.adId = "";
      }

      // Reached even after a failed fetch, because any Exception is caught above.
      AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(false);
      return new Pair<>(this.adId, this.limitAdTracking);
    } else {
      return new Pair<>(this.adId, this.limitAdTracking);
    }
  }

  /** Returns the md5 hash of the ResettableAdvertisingId. */
  String getResettableDeviceIdHash(final String appId, final ConsentSettings consentSettings) {
    return ConsentStateV1.compiled()
            && getConfig().getFlag(G.enableConsentProcessingV1Service)
            && !consentSettings.isAdStorageAllowed()
        ? ""
        : getResettableDeviceIdHash(appId);
  }

  @Deprecated
  String getResettableDeviceIdHash(final String appId) {
    checkOnWorkerThread();
    // Never null here, since a refresh always leaves a non-null id.
    String id = getResettableDeviceIdAndLimitedAdTracking(appId).first;
    MessageDigest messageDigest = Utils.getMessageDigest();
    if (messageDigest == null) {
      return null;
    }
    // The sign bit 1 makes the digest positive; %032X left-pads with zeros, so a 16-byte digest
    // starting 0x0A still yields 32 uppercase digits.
    return String.format(
        Locale.US, "%032X", new BigInteger(1, messageDigest.digest(id.getBytes())));
  }
}
