/*
 * Answers measurement's questions about the device: OS release, model, locale, time-zone offset,
 * whether a package is installed, and whether a Google account has either of two features. The
 * account answer is cached in two fields, the result and when it was taken, and reused for a day.
 * resetDasherUnicornCheck clears both, so the next call asks AccountManager again.
 */
package com.google.android.gms.measurement.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** What measurement reports of the device it runs on. */
class EnvironmentInfo extends ScionComponent {

  EnvironmentInfo(Scion scion) {
    super(scion);
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {}

  String getOsVersion() {
    checkInitialized();
    return Build.VERSION.RELEASE;
  }

  /** How long an account type check stays good. */
  private static final long DASHER_UNICORN_CHECK_INTERVAL_MILLIS = 24 * 60 * 60 * 1000;

  private long dasherOrUnicornCheckTime;
  private Boolean hasDasherOrUnicornAccount;

  String getDeviceModel() {
    checkInitialized();
    return Build.MODEL;
  }

  /** The device's language and country, lower case, as "en-us". */
  String getUserDefaultLanguage() {
    checkInitialized();
    Locale locale = Locale.getDefault();
    // Both parts are lower-cased under the English locale, so the device's own case rules play no
    // part. A locale with no country yields a trailing dash, as "en-".
    return locale.getLanguage().toLowerCase(Locale.ENGLISH) + "-"
        + locale.getCountry().toLowerCase(Locale.ENGLISH);
  }

  /** The device time zone's offset from UTC now, in minutes. */
  long getTimeZoneOffsetMinutes() {
    checkInitialized();
    // getOffset includes daylight saving at the current instant. toMinutes truncates, so +5:30
    // (19,800,000 ms) gives 330 and -5:00 gives -300.
    return TimeUnit.MILLISECONDS.toMinutes(
        TimeZone.getDefault().getOffset(getClock().currentTimeMillis()));
  }

  boolean isGmsCoreInstalled(Context context) {
    try {
      context.getPackageManager().getPackageInfo(Utils.GMS_PACKAGE_NAME, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Whether a Google account on the device is a managed (Dasher) or child (Unicorn) one, checked
   * once a day at most; false without the permission to read accounts.
   */
  boolean deviceHasDasherOrUnicornAccount() {
    checkOnWorkerThread();
    long now = getClock().currentTimeMillis();
    if (hasDasherOrUnicornAccount != null
        && now - dasherOrUnicornCheckTime <= DASHER_UNICORN_CHECK_INTERVAL_MILLIS) {
      return hasDasherOrUnicornAccount;
    }
    // The time and a false answer are stored before any check, so a missing permission or a failed
    // lookup is also remembered for a day.
    dasherOrUnicornCheckTime = now;
    hasDasherOrUnicornAccount = false;
    if (getContext().checkCallingOrSelfPermission("android.permission.GET_ACCOUNTS")
        != PackageManager.PERMISSION_GRANTED) {
      getMonitor().verbose().log("Permission error checking for dasher/unicorn accounts");
      return false;
    }
    AccountManager accountManager = AccountManager.get(getContext());
    try {
      // The features are tried in turn; the first that finds an account sets true and ends the
      // loop.
      for (String feature : new String[] {"service_HOSTED", "service_uca"}) {
        Account[] accounts =
            accountManager
                .getAccountsByTypeAndFeatures("com.google", new String[] {feature}, null, null)
                .getResult();
        if (accounts != null && accounts.length > 0) {
          hasDasherOrUnicornAccount = true;
          break;
        }
      }
    } catch (AuthenticatorException | IOException | OperationCanceledException e) {
      getMonitor().debug().log("Exception checking account types", e);
    }
    return hasDasherOrUnicornAccount;
  }

  long getDasherOrUnicornCheckTime() {
    return dasherOrUnicornCheckTime;
  }

  /** The next question checks the accounts again. */
  void resetDasherUnicornCheck() {
    hasDasherOrUnicornAccount = null;
    dasherOrUnicornCheckTime = 0;
  }
}
