// Stand-in for Play services' binder interface through which the People Backup and Sync service
// answers a call with its status and result. Play services' services run in this process here, so
// the stub is handed over as it is; a call's stub overrides the answer it waits for.
package com.google.android.gms.people.contactssync.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.people.contactssync.model.BackupAndSyncOptInState;
import com.google.android.gms.people.contactssync.model.BackupAndSyncSuggestion;
import com.google.android.gms.people.contactssync.model.GetBackupSyncSuggestionResponse;

public interface IBackupAndSyncCallbacks extends IInterface {
  String DESCRIPTOR = "com.google.android.gms.people.contactssync.service.IBackupAndSyncCallbacks";

  void onOptInState(Status status, BackupAndSyncOptInState state) throws RemoteException;

  void onSuggestionResponse(Status status, GetBackupSyncSuggestionResponse response)
      throws RemoteException;

  void onSuggestion(Status status, BackupAndSyncSuggestion suggestion) throws RemoteException;

  /** The caller's side of the binder. */
  abstract class Stub extends Binder implements IBackupAndSyncCallbacks {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * These three bodies are empty in this stub, so an answer that a subclass doesn't override is
     * dropped. AIDL-generated stubs leave these methods abstract, which makes every subclass
     * implement them.
     */
    @Override
    public void onOptInState(Status status, BackupAndSyncOptInState state) {}

    @Override
    public void onSuggestionResponse(Status status, GetBackupSyncSuggestionResponse response) {}

    @Override
    public void onSuggestion(Status status, BackupAndSyncSuggestion suggestion) {}

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
