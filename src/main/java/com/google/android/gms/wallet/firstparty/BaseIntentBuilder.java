/*
 * Builds intents for a given action, limited by setPackage to components of the
 * com.google.android.gms package. A subclass passes its action to the constructor, each setter
 * adds one extra and returns the subclass type through self() so calls chain, and build() returns
 * a copy, so setters called later do not alter intents already handed out.
 */
package com.google.android.gms.wallet.firstparty;

import android.accounts.Account;
import android.content.Intent;

import com.google.android.gms.wallet.internal.IntentConstants;

/**
 * Base of the builders of the intents that start Play services' first-party wallet screens. Each
 * option set is put into the intent that {@link #build()} returns.
 */
public abstract class BaseIntentBuilder<T extends BaseIntentBuilder<T>> {
  public static final String EXTRA_ENVIRONMENT =
      "com.google.android.gms.wallet.firstparty.EXTRA_ENVIRONMENT";
  public static final String EXTRA_CUSTOM_THEME =
      "com.google.android.gms.wallet.firstparty.EXTRA_CUSTOM_THEME";

  protected final Intent intent;

  protected BaseIntentBuilder(String action) {
    intent = new Intent(action).setPackage("com.google.android.gms");
  }

  /**
   * The unchecked cast holds only if each subclass names itself as T.
   */
  @SuppressWarnings("unchecked")
  protected T self() {
    return (T) this;
  }

  public T setEnvironment(int environment) {
    intent.putExtra(EXTRA_ENVIRONMENT, environment);
    return self();
  }

  public T setBuyerAccount(Account buyerAccount) {
    intent.putExtra(IntentConstants.EXTRA_ACCOUNT, buyerAccount);
    return self();
  }

  public T setCustomTheme(WalletCustomTheme customTheme) {
    intent.putExtra(EXTRA_CUSTOM_THEME, customTheme);
    return self();
  }

  /** The intent, with every option set so far. */
  public Intent build() {
    return new Intent(intent);
  }
}
