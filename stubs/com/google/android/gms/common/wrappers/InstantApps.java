// Stand-in for Play services' InstantApps (com.google.android.gms.common.wrappers): whether the app
// runs as an instant app, as the package manager says.
package com.google.android.gms.common.wrappers;

import android.content.Context;

public final class InstantApps {
  private InstantApps() {}

  public static boolean isInstantApp(Context context) {
    return context.getPackageManager().isInstantApp();
  }
}
