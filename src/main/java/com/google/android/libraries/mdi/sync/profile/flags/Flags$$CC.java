package com.google.android.libraries.mdi.sync.profile.flags;

/** A class to hold compatibility companions for {@link Flags} */
public abstract class Flags$$CC {

  /**
   * Static counterparts to the Flags defaults. Each returns the same value as the matching default
   * method, whatever Flags instance is passed in.
   */
  public static boolean enableDasuLogging$$dflt$$(final Flags $this) {
    return false;
  }

  public static long dasuLoggingSamplingInterval$$dflt$$(final Flags $this) {
    return 0L;
  }

  public static long verboseLoggingSamplingInterval$$dflt$$(final Flags $this) {
    return 0L;
  }
}
