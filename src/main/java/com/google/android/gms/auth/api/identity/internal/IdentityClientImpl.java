/*
 * Connects every identity API to one service. api(name) builds an Api whose client builder always
 * returns an IdentityClientImpl. GmsClient uses the start action and service descriptor returned
 * here, and the binder it obtains is wrapped by IIdentityGisInternalService.Stub.asInterface. The
 * options given to the builder are not passed on, so every identity API gets the same kind of
 * client.
 */
package com.google.android.gms.auth.api.identity.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client for the identity service, which the identity APIs share.
 */
public class IdentityClientImpl extends GmsClient<IIdentityGisInternalService> {
  public static final String ACTION_START_SERVICE =
      "com.google.android.gms.auth.api.identity.service.internal.START";

  /**
   * Handed unchanged to the GmsClient constructor as its service id.
   */
  private static final int SERVICE_ID = 212;

  /**
   * A single key shared by every Api that api(name) builds, so all identity APIs register under
   * the same client key.
   */
  private static final Api.ClientKey<IdentityClientImpl> CLIENT_KEY = new Api.ClientKey<>();

  /** An identity API with options of type O, whose calls go to the identity service. */
  static <O extends Api.ApiOptions> Api<O> api(String name) {
    return new Api<>(
        name,
        new Api.AbstractClientBuilder<IdentityClientImpl, O>() {
          @Override
          public IdentityClientImpl buildClient(Context context,
              Looper looper,
              ClientSettings commonSettings,
              O apiOptions,
              ConnectionCallbacks connectedListener,
              OnConnectionFailedListener connectionFailedListener) {
            // apiOptions is dropped here; the client depends only on the context, looper, settings
            // and the two listeners.
            return new IdentityClientImpl(
                context, looper, commonSettings, connectedListener, connectionFailedListener);
          }
        },
        CLIENT_KEY);
  }

  public IdentityClientImpl(Context context, Looper looper, ClientSettings clientSettings,
      ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
    super(context, looper, SERVICE_ID, clientSettings, connectionCallbacks,
        connectionFailedListener);
  }

  @Override
  protected String getStartServiceAction() {
    return ACTION_START_SERVICE;
  }

  @Override
  protected String getServiceDescriptor() {
    return IIdentityGisInternalService.DESCRIPTOR;
  }

  @Override
  protected IIdentityGisInternalService createServiceInterface(IBinder binder) {
    // Turns the raw binder into the service interface whose methods the identity clients call.
    return IIdentityGisInternalService.Stub.asInterface(binder);
  }
}
