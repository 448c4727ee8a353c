// Stand-in for Play services' ConfigSyncClient: the config sync API.
package com.google.android.gms.auth.config;

import com.google.android.gms.tasks.Task;

public interface ConfigSyncClient {
  /** Syncs the account configuration for the first time; the task tells how it went. */
  Task<Void> doInitialConfigSync();
}
