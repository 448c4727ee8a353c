/*
 * Offers ConfigSyncClient as a Task-based GoogleApi. A static Api ties CLIENT_KEY to a builder
 * that creates ConfigSyncClientImpl, and both constructors share that Api. doInitialConfigSync
 * sends a write call that requires the CONFIG_SYNC feature. That call passes the remote service a
 * status callback, and the callback completes the returned Task.
 */
package com.google.android.gms.auth.config.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.Features;
import com.google.android.gms.auth.config.ConfigSyncClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;

public class InternalConfigSyncClient extends GoogleApi<Api.ApiOptions.NoOptions>
  implements ConfigSyncClient
{
  /**
   * The key, builder and Api are static, so every instance of this class uses one Api definition.
   */
  private static final Api.ClientKey<ConfigSyncClientImpl> CLIENT_KEY = new Api.ClientKey<>();

  private static final Api.AbstractClientBuilder<ConfigSyncClientImpl, Api.ApiOptions.NoOptions> clientBuilder
    = new Api.AbstractClientBuilder<ConfigSyncClientImpl, Api.ApiOptions.NoOptions>() {
      @Override
      public ConfigSyncClientImpl buildClient(Context context,
          Looper looper,
          ClientSettings commonSettings,
          Api.ApiOptions.NoOptions apiOptions,
          ConnectionCallbacks connectedListener,
          OnConnectionFailedListener connectionFailedListener) {
        // apiOptions is not forwarded, since NoOptions holds no values.
        return new ConfigSyncClientImpl(context, looper, commonSettings, connectedListener, connectionFailedListener);
      }
    };

  private static final Api<Api.ApiOptions.NoOptions> API =
      new Api<>("ConfigSync.API", clientBuilder, CLIENT_KEY);

  public InternalConfigSyncClient(Context context) {
    // The options argument is null because this Api takes NoOptions.
    super(context, API, null, Settings.DEFAULT_SETTINGS);
  }

  public InternalConfigSyncClient(Activity activity) {
    super(activity, API, null, Settings.DEFAULT_SETTINGS);
  }

  @Override
  public Task<Void> doInitialConfigSync() {
    // Passing false means a missing CONFIG_SYNC feature is not resolved automatically before the
    // call runs.
    return doWrite(
        TaskApiCall.<ConfigSyncClientImpl, Void>builder()
            .setFeatures(Features.CONFIG_SYNC)
            .setAutoResolveMissingFeatures(false)
            .run((clientImpl, completionSource) -> {
              IStatusCallback callback = new IStatusCallback.Stub() {
                @Override
                public void onResult(Status status) {
                  // The Task stays pending until the service calls onResult; a successful status
                  // sets a null result, and any other status fails the Task with an ApiException.
                  TaskUtil.setResultOrApiException(status, completionSource);
                }
              };
              // getService returns the interface that createServiceInterface built from the
              // service's binder.
              clientImpl.getService().doInitialConfigSync(callback);
            })
            .build());
  }
}
