package com.google.android.libraries.mdi.sync.internal.logging;

/** Flags that configure the Clearcut logger. */
public interface MdiSyncClearcutLoggerFlags {

  boolean autoFlush();

  /** Holds the default flags instance. */
  class DefaultInstanceHolder {

    /**
     * One shared default; autoFlush defers to MdiSyncClearcutLoggerFlagsDefaults so the default
     * value sits in one place.
     */
    static final MdiSyncClearcutLoggerFlags INSTANCE =
        new MdiSyncClearcutLoggerFlags() {
          @Override
          public boolean autoFlush() {
            return MdiSyncClearcutLoggerFlagsDefaults.autoFlushDefault(this);
          }
        };

    private DefaultInstanceHolder() {}
  }
}
