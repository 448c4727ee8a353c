// Stand-in for Play services' Wrappers (com.google.android.gms.common.wrappers): a package manager
// wrapper for a context.
package com.google.android.gms.common.wrappers;

import android.content.Context;

public final class Wrappers {
  private Wrappers() {}

  public static PackageManagerWrapper packageManager(Context context) {
    // This stub makes a new wrapper of the given context on every call; Play services keeps one
    // wrapper, built on the application context.
    return new PackageManagerWrapper(context);
  }
}
