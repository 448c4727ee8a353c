package com.google.android.gms.people.contactssync;

import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.people.People;
import com.google.android.gms.people.contactssync.model.BackupAndSyncOptInState;
import com.google.android.gms.people.contactssync.model.BackupAndSyncSuggestion;
import com.google.android.gms.people.contactssync.model.GetBackupSyncSuggestionRequest;
import com.google.android.gms.people.contactssync.model.GetBackupSyncSuggestionResponse;
import com.google.android.gms.tasks.Task;

/**
 * Client for the Backup and Sync calls of the People API. Every method returns a Task, so results
 * and failures come back through the Task and not as a return value or thrown exception. A Task of
 * Void only reports whether the call completed or failed. The HasApiKey type parameter ties the
 * client to People.PeopleOptions1p.
 */
public interface BackupAndSyncClient extends HasApiKey<People.PeopleOptions1p> {

  /**
   * Get the backup and sync opt-in state of the account currently signed in.
   *
   * @return {@link BackupAndSyncOptInState} the backup and sync opt in state.
   */
  Task<BackupAndSyncOptInState> getBackupAndSyncOptInState();

  /**
   * Opts-in to the Backup and Sync feature.
   *
   * @param sourceId The tracking id of the opt-in.
   */
  Task<Void> optInBackupAndSync(String sourceId);

  /**
   * Opts-in to the Backup and Sync feature without validation.
   *
   * @param sourceId The tracking id of the opt-in.
   */
  Task<Void> optInBackupAndSyncWithoutValidation(String sourceId);

  /** Checks whether opting in without validation is available. */
  Task<Void> isBackupSyncOptInWithoutValidationAvailable(int accountCount);

  /**
   * Opts-out to Backup and Sync
   */
  Task<Void> optOutBackupAndSync();

  /**
   * Get Backup and Sync suggestion to show to the user.
   *
   * @param request the request params to compose the Backup and Sync suggestion
   */
  Task<GetBackupSyncSuggestionResponse> getBackupSyncSuggestion(
      GetBackupSyncSuggestionRequest request);

  /**
   * Get Backup and Sync suggestion.
   */
  Task<BackupAndSyncSuggestion> getBackupAndSyncSuggestion();

  /**
   * Add account categories to backup and sync.
   *
   * @param categories the account categories to add
   */
  Task<Void> addAccountCategoryToBackupAndSync(int[] categories);

  /**
   * Remove account categories from backup and sync.
   *
   * @param categories the account categories to remove
   */
  Task<Void> removeAccountCategoryFromBackupAndSync(int[] categories);
}
