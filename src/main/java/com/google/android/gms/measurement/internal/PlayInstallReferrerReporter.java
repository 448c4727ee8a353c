/*
 * Checks through the package manager whether the Play Store package declares a service for the
 * install referrer bind action, and logs what it finds. It never binds to that service, so no
 * campaign is read or logged. The per-package variant logs the package name and then runs the same
 * check.
 */
package com.google.android.gms.measurement.internal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The install campaign that the Play Store's install referrer service holds for the app. This
 * client finds whether the device offers that service; it has no binding to it, so no campaign is
 * logged from it.
 */
class PlayInstallReferrerReporter extends ScionBase {
  static final String PLAY_STORE_PACKAGE = "com.android.vending";
  static final String BIND_INSTALL_REFERRER_ACTION =
      "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

  /**
   * Private and never assigned in this class, so it keeps its default of false.
   */
  private boolean installReferrerCampaignLogged;

  PlayInstallReferrerReporter(Scion scion) {
    super(scion);
  }

  boolean isInstallReferrerCampaignLogged() {
    return installReferrerCampaignLogged;
  }

  /** Asks the Play Store's service for the app's install referrer, when the device has one. */
  void fetchReferrerAndLogCampaignIfNeeded() {
    PackageManager packageManager = getContext().getPackageManager();
    // setPackage limits resolution to that one package, so another app declaring the same action
    // is not counted.
    Intent intent = new Intent(BIND_INSTALL_REFERRER_ACTION).setPackage(PLAY_STORE_PACKAGE);
    List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
    // A null list and an empty list both mean there is no matching service, and the method stops
    // after a verbose log.
    if (services == null || services.isEmpty()) {
      getMonitor().verbose().log("Play Service for fetching Install Referrer is unavailable on device");
      return;
    }
    // The service's binder interface is the Play Store's own and is not part of this client.
    getMonitor().warn().log("Install Referrer Reporter is not available");
  }

  /** The same for another app that the service measures. */
  void fetchReferrerAndLogCampaignIfNeeded(String packageName) {
    getMonitor().verbose().log("Install referrer of another app. appId", Monitor.safeString(packageName));
    fetchReferrerAndLogCampaignIfNeeded();
  }
}
