/*
 * Holds an opt-in flag and an array of account category codes. The constructor stores both as
 * passed and the getters return them unchanged.
 */
package com.google.android.gms.people.contactssync.model;

/** Whether the signed-in account is opted in to Backup and Sync, and the categories it syncs. */
public final class BackupAndSyncOptInState {
  private final boolean optedIn;
  private final int[] accountCategories;

  public BackupAndSyncOptInState(boolean optedIn, int[] accountCategories) {
    this.optedIn = optedIn;
    this.accountCategories = accountCategories;
  }

  public boolean isOptedIn() {
    return optedIn;
  }

  /** The account categories added to Backup and Sync. */
  public int[] getAccountCategories() {
    // Returns the same array reference the constructor received, so a change a caller makes to it
    // is seen here.
    return accountCategories;
  }
}
