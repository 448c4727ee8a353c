// Stand-in for Play services' AdvertisingIdClient (com.google.android.gms.ads.identifier): reads the
// device's advertising id and limit-ad-tracking setting from the Play services ad id service
// through its IAdvertisingIdService interface. Play services is not on this device: its service is
// the stand-in AdvertisingIdService, bound in this process.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;
import com.google.android.gms.ads.identifier.service.AdvertisingIdService;

import java.io.IOException;

public class AdvertisingIdClient {
  public static final String START_ACTION = "com.google.android.gms.ads.identifier.service.START";

  private static volatile boolean shouldSkipGmsCoreVersionCheck;

  /** The advertising id and whether the user limited ad tracking. */
  public static final class Info {
    private final String id;
    private final boolean limitAdTrackingEnabled;

    public Info(String id, boolean limitAdTrackingEnabled) {
      this.id = id;
      this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
      return id;
    }

    public boolean isLimitAdTrackingEnabled() {
      return limitAdTrackingEnabled;
    }
  }

  private AdvertisingIdClient() {}

  /**
   * In the public client this flag skips the Play services version check; this stub stores it and
   * never reads it, as it makes no version check at all.
   */
  public static void setShouldSkipGmsCoreVersionCheck(boolean skip) {
    shouldSkipGmsCoreVersionCheck = skip;
  }

  /** Blocks on the service; not to be called on the main thread. */
  public static Info getAdvertisingIdInfo(Context context) throws IOException {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
    }
    Intent intent = new Intent(START_ACTION).setPackage("com.google.android.gms");
    IAdvertisingIdService service =
        IAdvertisingIdService.Stub.asInterface(new AdvertisingIdService().onBind(intent));
    try {
      return new Info(service.getId(), service.isLimitAdTrackingEnabled(true));
    } catch (RemoteException e) {
      throw new IOException("Remote exception", e);
    }
  }
}
