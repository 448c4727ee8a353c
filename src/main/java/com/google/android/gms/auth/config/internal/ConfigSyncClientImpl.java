/*
 * Connects to a remote config-sync service through the GmsClient base class, which is given the
 * action used to start that service and the descriptor naming its interface. The binder that comes
 * back is wrapped as an IConfigSyncService proxy. CONFIG_SYNC is declared as the feature this
 * client offers. InternalConfigSyncClient's builder creates instances of this class, and its calls
 * reach the remote service through the wrapped interface.
 */
package com.google.android.gms.auth.config.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.auth.Features;
import com.google.android.gms.auth.config.IConfigSyncService;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class ConfigSyncClientImpl extends GmsClient<IConfigSyncService> {
  /**
   * Both strings are public, and the two overrides below return them unchanged.
   */
  public static final String ACTION_START_SERVICE = "com.google.android.gms.auth.config.service.START";
  public static final String SERVICE_DESCRIPTOR = "com.google.android.gms.auth.config.IConfigSyncService";

  public ConfigSyncClientImpl(Context context, Looper looper, ClientSettings clientSettings,
      ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
    super(context, looper, 221, clientSettings, connectionCallbacks, connectionFailedListener);
  }

  @Override
  protected String getStartServiceAction() {
    return ACTION_START_SERVICE;
  }

  @Override
  protected String getServiceDescriptor() {
    return SERVICE_DESCRIPTOR;
  }

  @Override
  protected IConfigSyncService createServiceInterface(IBinder binder) {
    // The standard AIDL asInterface returns a local object when the binder lives in this process
    // and a proxy otherwise.
    return IConfigSyncService.Stub.asInterface(binder);
  }

  @Override
  public Feature[] getApiFeatures() {
    // This single feature matches the one required by doInitialConfigSync in
    // InternalConfigSyncClient.
    return new Feature[] {Features.CONFIG_SYNC};
  }

  @Override
  public int getMinApkVersion() {
    return 17895000;
  }

  @Override
  protected boolean getUseDynamicLookup() {
    return true;
  }
}
