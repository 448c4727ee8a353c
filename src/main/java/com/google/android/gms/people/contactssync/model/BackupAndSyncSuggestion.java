/*
 * Wraps one flag, set once by the constructor and never changed, that tells whether an opt-in
 * suggestion should be shown.
 */
package com.google.android.gms.people.contactssync.model;

/** The Backup and Sync suggestion to show to the user: whether to suggest opting in. */
public final class BackupAndSyncSuggestion {
  private final boolean suggestOptIn;

  public BackupAndSyncSuggestion(boolean suggestOptIn) {
    this.suggestOptIn = suggestOptIn;
  }

  public boolean shouldSuggestOptIn() {
    return suggestOptIn;
  }
}
