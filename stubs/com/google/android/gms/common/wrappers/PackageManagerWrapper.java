// Stand-in for Play services' PackageManagerWrapper (com.google.android.gms.common.wrappers): hands
// each call to the context's package manager.
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageManagerWrapper {
  private final Context context;

  PackageManagerWrapper(Context context) {
    this.context = context;
  }

  public ApplicationInfo getApplicationInfo(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

  public PackageInfo getPackageInfo(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }

  public CharSequence getApplicationLabel(String packageName)
      throws PackageManager.NameNotFoundException {
    PackageManager packageManager = context.getPackageManager();
    return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
  }
}
