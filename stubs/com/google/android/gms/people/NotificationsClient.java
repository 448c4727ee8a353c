// Stand-in for Play services' People notifications client: tells its listeners when Google
// accounts are added to or removed from the device.
package com.google.android.gms.people;

import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class NotificationsClient {
  /** Told when the owners changed. */
  public interface OnOwnersChangedListener {
    void onOwnersChanged();
  }

  private final AccountManager accountManager;
  private final Map<OnOwnersChangedListener, OnAccountsUpdateListener> registered = new HashMap<>();

  NotificationsClient(Context context) {
    this.accountManager = AccountManager.get(context);
  }

  public synchronized void addOnOwnersChangedListener(OnOwnersChangedListener listener) {
    OnAccountsUpdateListener accountsListener = accounts -> listener.onOwnersChanged();
    registered.put(listener, accountsListener);
    accountManager.addOnAccountsUpdatedListener(
        accountsListener, new Handler(Looper.getMainLooper()), false, new String[] {"com.google"});
  }

  public synchronized void removeOnOwnersChangedListener(OnOwnersChangedListener listener) {
    OnAccountsUpdateListener accountsListener = registered.remove(listener);
    if (accountsListener != null) {
      accountManager.removeOnAccountsUpdatedListener(accountsListener);
    }
  }
}
