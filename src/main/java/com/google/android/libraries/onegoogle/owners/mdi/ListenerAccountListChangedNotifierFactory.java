/*
 * Creates notifiers that add an AccountManager listener on start and remove it on stop. The
 * callback runs whenever the set of Google accounts changes.
 */
package com.google.android.libraries.onegoogle.owners.mdi;

import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Notifiers that listen to the {@link AccountManager} for Google accounts (API 26 and later, where
 * the account-changed broadcast no longer reaches apps).
 */
public final class ListenerAccountListChangedNotifierFactory
    implements AccountListChangedNotifierFactory {

  @Override
  public AccountListChangedNotifier create(Context context, Runnable onAccountListChanged) {
    AccountManager accountManager = AccountManager.get(context);
    // The updated account array is ignored, so only the fact that something changed reaches the
    // callback.
    OnAccountsUpdateListener listener = accounts -> onAccountListChanged.run();
    return new AccountListChangedNotifier() {
      @Override
      public void start() {
        // Callbacks are posted to the main thread. With updateImmediately false, nothing is called
        // at registration, only on later changes, and the type filter limits the listener to
        // Google accounts.
        accountManager.addOnAccountsUpdatedListener(
            listener,
            new Handler(Looper.getMainLooper()),
            /* updateImmediately= */ false,
            new String[] {"com.google"});
      }

      @Override
      public void stop() {
        accountManager.removeOnAccountsUpdatedListener(listener);
      }
    };
  }
}
