// Stand-in for Play services' ConnectionTracker (com.google.android.gms.common.stats): binds and
// unbinds services through the context.
package com.google.android.gms.common.stats;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class ConnectionTracker {
  private static final ConnectionTracker INSTANCE = new ConnectionTracker();

  public static ConnectionTracker getInstance() {
    return INSTANCE;
  }

  public boolean bindService(Context context, Intent intent, ServiceConnection conn, int flags) {
    return context.bindService(intent, conn, flags);
  }

  public void unbindService(Context context, ServiceConnection conn) {
    // Android throws IllegalArgumentException for a connection that is not bound; Play services'
    // tracker catches it, but this stub does not.
    context.unbindService(conn);
  }
}
