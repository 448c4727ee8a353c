/*
 * Supplies GmsClient with the start action, interface descriptor and binder conversion it needs to
 * bind to the People Backup and Sync service. The resulting IBackupAndSyncService is what
 * InternalBackupAndSyncClient's remote calls use.
 */
package com.google.android.gms.people.contactssync.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.people.contactssync.service.IBackupAndSyncService;

/**
 * Client for the People Backup and Sync service.
 */
public class BackupAndSyncClientImpl extends GmsClient<IBackupAndSyncService> {
  public static final String ACTION_START_SERVICE =
      "com.google.android.gms.people.contactssync.service.START";

  /**
   * Passed to GmsClient with every instance; the value is not derived in this code.
   */
  private static final int SERVICE_ID = 297;

  public BackupAndSyncClientImpl(Context context, Looper looper, ClientSettings clientSettings,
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
    return IBackupAndSyncService.DESCRIPTOR;
  }

  @Override
  protected IBackupAndSyncService createServiceInterface(IBinder binder) {
    // The standard AIDL asInterface returns the local implementation when the binder lives in this
    // process and a proxy otherwise.
    return IBackupAndSyncService.Stub.asInterface(binder);
  }
}
