/*
 * Provides the shared default flags object and the fallback autoFlush value it reports, which is
 * always false.
 */
package com.google.android.libraries.mdi.sync.internal.logging;

/** Default values for the logger flags. */
public abstract class MdiSyncClearcutLoggerFlagsDefaults {

  private MdiSyncClearcutLoggerFlagsDefaults() {}

  public static MdiSyncClearcutLoggerFlags getDefault() {
    return MdiSyncClearcutLoggerFlags.DefaultInstanceHolder.INSTANCE;
  }

  public static boolean autoFlushDefault(MdiSyncClearcutLoggerFlags instance) {
    return false;
  }
}
