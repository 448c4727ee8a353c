// Stand-in for Play services' People Backup and Sync service, for the account signed in on this
// device. It keeps the opt-in state and the account categories it is sent, and answers each call
// at once with a success status: the state as kept, and a suggestion to opt in while the account
// is not opted in.
package com.google.android.gms.people.contactssync.service;

import android.os.RemoteException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.people.contactssync.model.BackupAndSyncOptInState;
import com.google.android.gms.people.contactssync.model.BackupAndSyncSuggestion;
import com.google.android.gms.people.contactssync.model.GetBackupSyncSuggestionRequest;
import com.google.android.gms.people.contactssync.model.GetBackupSyncSuggestionResponse;
import java.util.Set;
import java.util.TreeSet;

public class BackupAndSyncService extends IBackupAndSyncService.Stub {
  public static final String ACTION = "com.google.android.gms.people.contactssync.service.START";

  private boolean optedIn;
  private final Set<Integer> accountCategories = new TreeSet<>();

  @Override
  public synchronized void getBackupAndSyncOptInState(IBackupAndSyncCallbacks callbacks)
      throws RemoteException {
    int[] categories = accountCategories.stream().mapToInt(Integer::intValue).toArray();
    callbacks.onOptInState(Status.RESULT_SUCCESS, new BackupAndSyncOptInState(optedIn, categories));
  }

  @Override
  public synchronized void optInBackupAndSync(
      IStatusCallback callback, String sourceId, boolean validate) throws RemoteException {
    optedIn = true;
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public void isBackupSyncOptInWithoutValidationAvailable(
      IStatusCallback callback, int accountCount) throws RemoteException {
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public synchronized void optOutBackupAndSync(IStatusCallback callback) throws RemoteException {
    optedIn = false;
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public synchronized void getBackupSyncSuggestion(
      IBackupAndSyncCallbacks callbacks, GetBackupSyncSuggestionRequest request)
      throws RemoteException {
    callbacks.onSuggestionResponse(
        Status.RESULT_SUCCESS,
        new GetBackupSyncSuggestionResponse(new BackupAndSyncSuggestion(!optedIn)));
  }

  @Override
  public synchronized void getBackupAndSyncSuggestion(IBackupAndSyncCallbacks callbacks)
      throws RemoteException {
    callbacks.onSuggestion(Status.RESULT_SUCCESS, new BackupAndSyncSuggestion(!optedIn));
  }

  @Override
  public synchronized void addAccountCategories(IStatusCallback callback, int[] categories)
      throws RemoteException {
    for (int category : categories) {
      accountCategories.add(category);
    }
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public synchronized void removeAccountCategories(IStatusCallback callback, int[] categories)
      throws RemoteException {
    for (int category : categories) {
      accountCategories.remove(category);
    }
    callback.onResult(Status.RESULT_SUCCESS);
  }
}
