/*
 * Builds a notifier that runs the given callback on account-list changes; it stays idle until
 * started.
 */
package com.google.android.libraries.onegoogle.owners.mdi;

import android.content.Context;

/** Creates the {@link AccountListChangedNotifier} of a provider. */
public interface AccountListChangedNotifierFactory {

  AccountListChangedNotifier create(Context context, Runnable onAccountListChanged);
}
