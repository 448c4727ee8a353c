package com.google.android.libraries.onegoogle.owners;

import android.accounts.Account;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

/** The Google accounts that the owners providers answer for. */
public interface GoogleAuth {

  /** The Google accounts on the device. */
  ListenableFuture<ImmutableList<Account>> getAccounts();
}
