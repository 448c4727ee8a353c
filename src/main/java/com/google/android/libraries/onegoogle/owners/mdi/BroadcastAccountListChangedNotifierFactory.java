/*
 * Creates notifiers that register a receiver for the account-changed broadcast on start and
 * unregister it on stop. The callback runs on every such broadcast.
 */
package com.google.android.libraries.onegoogle.owners.mdi;

import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Notifiers that receive the account-changed broadcast (before API 26). */
public final class BroadcastAccountListChangedNotifierFactory
    implements AccountListChangedNotifierFactory {

  @Override
  public AccountListChangedNotifier create(Context context, Runnable onAccountListChanged) {
    BroadcastReceiver receiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            // The intent is not inspected, so any account change, of any type, runs the callback.
            onAccountListChanged.run();
          }
        };
    return new AccountListChangedNotifier() {
      @Override
      public void start() {
        context.registerReceiver(
            receiver, new IntentFilter(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
      }

      @Override
      public void stop() {
        // Stop must follow a start, because Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        context.unregisterReceiver(receiver);
      }
    };
  }
}
