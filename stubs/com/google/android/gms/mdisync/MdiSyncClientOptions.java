// Stand-in for Play services' MDI sync client options: the account a client serves.
package com.google.android.gms.mdisync;

import android.accounts.Account;

public final class MdiSyncClientOptions {
  final Account account;

  private MdiSyncClientOptions(Account account) {
    this.account = account;
  }

  public static MdiSyncClientOptions create(Account account) {
    return new MdiSyncClientOptions(account);
  }
}
