package com.google.android.libraries.mdi.sync.profile.flags;

/** Interface to read values of flags. Can be implemented to control the values of flags. */
public interface Flags {

  /** Returns whether DASU logging is enabled. */
  default boolean enableDasuLogging() {
    // An implementation that overrides nothing keeps DASU logging disabled.
    return false;
  }

  /** Returns the DASU logging sampling interval. */
  default long dasuLoggingSamplingInterval() {
    // Defaults to a DASU sampling interval of 0.
    return 0L;
  }

  /** Returns the verbose logging sampling interval. */
  default long verboseLoggingSamplingInterval() {
    // Defaults to a verbose sampling interval of 0.
    return 0L;
  }
}
