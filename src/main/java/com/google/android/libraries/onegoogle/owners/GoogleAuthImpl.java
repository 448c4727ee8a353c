/*
 * Lists the device's Google accounts by asking AccountManager for accounts of the Google type. The
 * query runs on the executor given at construction, so callers get a future instead of blocking.
 */
package com.google.android.libraries.onegoogle.owners;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutorService;

/** {@link GoogleAuth} that asks the device's {@link AccountManager} on the background executor. */
public final class GoogleAuthImpl implements GoogleAuth {
  static final String GOOGLE_ACCOUNT_TYPE = "com.google";

  private final Context context;
  private final ListeningExecutorService backgroundExecutor;

  public GoogleAuthImpl(Context context, ExecutorService backgroundExecutor) {
    this.context = context;
    // The plain executor is wrapped so that submit returns a ListenableFuture that callers can
    // chain.
    this.backgroundExecutor = MoreExecutors.listeningDecorator(backgroundExecutor);
  }

  @Override
  public ListenableFuture<ImmutableList<Account>> getAccounts() {
    return backgroundExecutor.submit(
        () ->
            ImmutableList.copyOf(
                AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)));
  }
}
