// Stand-in for Play services' config sync service: there is no account configuration to fetch on
// this device, so each sync completes at once with a success status.
package com.google.android.gms.auth.config.service;

import android.os.RemoteException;
import com.google.android.gms.auth.config.IConfigSyncService;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;

public class ConfigSyncService extends IConfigSyncService.Stub {
  public static final String ACTION = "com.google.android.gms.auth.config.service.START";

  @Override
  public void doInitialConfigSync(IStatusCallback callback) throws RemoteException {
    callback.onResult(Status.RESULT_SUCCESS);
  }
}
