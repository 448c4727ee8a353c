// Stand-in for Play services' advertising id service: answers as a device whose user opted out of
// ad personalisation, with limit ad tracking on and the all-zero advertising id; the settings calls
// change nothing.
package com.google.android.gms.ads.identifier.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

public class AdvertisingIdService extends Service {
  public static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";

  @Override
  public IBinder onBind(Intent intent) {
    return new IAdvertisingIdService.Stub() {
      @Override
      public String getId() {
        return ZERO_ID;
      }

      @Override
      public boolean isLimitAdTrackingEnabled(boolean defaultValue) {
        return true;
      }

      @Override
      public boolean isGlobalLimitAdTrackingEnabled() {
        return true;
      }

      @Override
      public boolean isDebugLoggingEnabled() {
        return false;
      }

      @Override
      public String switchAdIdForDebugLogging(String callingPackageName, boolean enabled) {
        return ZERO_ID;
      }

      @Override
      public String clearId(String callingPackageName) {
        return ZERO_ID;
      }

      @Override
      public void setLimitAdTrackingEnabled(String callingPackageName, boolean enabled) {}

      @Override
      public void setAppLimitAdTrackingEnabled(int appUid, boolean enabled) {}

      @Override
      public void deleteAppLimitAdTrackingEnabled(int appUid) {}

      @Override
      public Bundle getAllAppsLimitAdTrackingEnabled() {
        return new Bundle();
      }
    };
  }
}
