/*
 * Wraps one BackupAndSyncSuggestion that the constructor sets and getSuggestion returns. The
 * reference is kept as passed, so it may be null.
 */
package com.google.android.gms.people.contactssync.model;

/** The answer to a {@link GetBackupSyncSuggestionRequest}: the suggestion for its scenario. */
public final class GetBackupSyncSuggestionResponse {
  private final BackupAndSyncSuggestion suggestion;

  public GetBackupSyncSuggestionResponse(BackupAndSyncSuggestion suggestion) {
    this.suggestion = suggestion;
  }

  public BackupAndSyncSuggestion getSuggestion() {
    return suggestion;
  }
}
