// Stand-in for Play services' WorkSourceUtil (com.google.android.gms.common.util): the work sources
// that attribute a wake lock to the package (and code module) it is held for. Android lets only an
// app holding UPDATE_DEVICE_STATS set a wake lock's work source.
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.WorkSource;
import android.util.Log;

public final class WorkSourceUtil {
  private static final String TAG = "WorkSourceUtil";

  private WorkSourceUtil() {}

  public static boolean hasWorkSourcePermission(Context context) {
    return context.checkCallingOrSelfPermission(android.Manifest.permission.UPDATE_DEVICE_STATS)
        == PackageManager.PERMISSION_GRANTED;
  }

  /** The package's uid and name, or null when the package is not installed. */
  public static WorkSource fromPackage(Context context, String packageName) {
    int uid = uidOf(context, packageName);
    return uid < 0 ? null : new WorkSource(uid, packageName);
  }

  /** A chain from the package to its code module, or null when the package is not installed. */
  public static WorkSource fromPackageAndModuleExperimentalPi(
      Context context, String packageName, String moduleName) {
    int uid = uidOf(context, packageName);
    if (uid < 0) {
      return null;
    }
    WorkSource workSource = new WorkSource();
    workSource.createWorkChain().addNode(uid, packageName).addNode(uid, moduleName);
    return workSource;
  }

  private static int uidOf(Context context, String packageName) {
    if (packageName == null) {
      return -1;
    }
    try {
      return context.getPackageManager().getApplicationInfo(packageName, 0).uid;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Could not find package: " + packageName);
      return -1;
    }
  }
}
