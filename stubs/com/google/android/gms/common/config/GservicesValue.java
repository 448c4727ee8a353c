// Stand-in for Play services' GservicesValue (com.google.android.gms.common.config): values read
// from the Gservices settings, which only Play services' own package initializes; this app never
// does, so they are never ready here.
package com.google.android.gms.common.config;

public abstract class GservicesValue<T> {
  private GservicesValue() {}

  public static boolean isInitialized() {
    return false;
  }
}
