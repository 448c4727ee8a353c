// Stand-in for OneGoogle's AccountSettings. The Google account screen belongs to Play services and
// is not rebuilt: openMyAccount starts, from the activity, an intent naming the account.
package com.google.android.libraries.onegoogle.account.settings;

import android.app.Activity;
import android.content.Intent;
import com.google.android.libraries.onegoogle.account.api.AccountConverter;

public final class AccountSettings {
  public static final String ACTION_MY_ACCOUNT = "com.google.android.gms.accountsettings.MY_ACCOUNT";

  private AccountSettings() {}

  public static <T> void openMyAccount(
      Activity activity, AccountConverter<T> accountConverter, T account) {
    activity.startActivity(
        new Intent(ACTION_MY_ACCOUNT)
            .putExtra("accountName", accountConverter.getAccountName(account).toString())
            .putExtra("displayName", accountConverter.getDisplayName(account).toString()));
  }
}
