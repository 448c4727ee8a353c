// Stand-in for Play services' MDI sync API: hands out the client of an account.
package com.google.android.gms.mdisync;

import android.content.Context;

public final class MdiSync {
  private MdiSync() {}

  public static MdiSyncClient getClient(Context context, MdiSyncClientOptions options) {
    return new MdiSyncClient(context.getApplicationContext(), options.account);
  }
}
