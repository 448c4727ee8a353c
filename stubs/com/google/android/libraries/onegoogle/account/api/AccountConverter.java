// Stand-in for OneGoogle's AccountConverter: reads an app's account type for the OneGoogle screens.
package com.google.android.libraries.onegoogle.account.api;

public interface AccountConverter<T> {
  CharSequence getDisplayName(T account);

  CharSequence getAccountName(T account);

  String getAccountIdentifier(T account);

  boolean isGaiaAccount(T account);
}
