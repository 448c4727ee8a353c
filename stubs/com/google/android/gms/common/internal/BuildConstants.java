// Stand-in for Play services' BuildConstants (com.google.android.gms.common.internal): which side
// the code is built for. This app is a client of Play services, not its package.
package com.google.android.gms.common.internal;

public final class BuildConstants {
  public static final boolean IS_PACKAGE_SIDE = false;

  private BuildConstants() {}
}
