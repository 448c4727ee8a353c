// Stand-in for Play services' binder interface of the People Backup and Sync service. Play
// services' services run in this process here, so the stub is handed over as it is.
package com.google.android.gms.people.contactssync.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.people.contactssync.model.GetBackupSyncSuggestionRequest;

public interface IBackupAndSyncService extends IInterface {
  String DESCRIPTOR = "com.google.android.gms.people.contactssync.service.IBackupAndSyncService";

  void getBackupAndSyncOptInState(IBackupAndSyncCallbacks callbacks) throws RemoteException;

  void optInBackupAndSync(IStatusCallback callback, String sourceId, boolean validate)
      throws RemoteException;

  void isBackupSyncOptInWithoutValidationAvailable(IStatusCallback callback, int accountCount)
      throws RemoteException;

  void optOutBackupAndSync(IStatusCallback callback) throws RemoteException;

  void getBackupSyncSuggestion(
      IBackupAndSyncCallbacks callbacks, GetBackupSyncSuggestionRequest request)
      throws RemoteException;

  void getBackupAndSyncSuggestion(IBackupAndSyncCallbacks callbacks) throws RemoteException;

  void addAccountCategories(IStatusCallback callback, int[] categories) throws RemoteException;

  void removeAccountCategories(IStatusCallback callback, int[] categories) throws RemoteException;

  /** The service's side of the binder. */
  abstract class Stub extends Binder implements IBackupAndSyncService {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * When queryLocalInterface finds no local service, this stub returns null. AIDL-generated
     * asInterface instead wraps such a binder in a proxy that forwards calls across processes.
     */
    public static IBackupAndSyncService asInterface(IBinder binder) {
      return binder == null ? null : (IBackupAndSyncService) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
