package com.google.android.libraries.mdi.sync.profile;

import android.accounts.Account;

/** Hands out the {@link ProfileCache} of an account. */
public interface ProfileCacheFactory {

  /** Returns the cache of the given account, creating it on first use. */
  ProfileCache getOrCreate(Account account);
}
