// Stand-in for Play services' GoogleSignIn. The sign-in screen answers with the account the user
// chose (AccountManager.KEY_ACCOUNT_NAME in its result), or none when the user backed out; the
// chosen account must be a Google account on the device.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.IOException;

public final class GoogleSignIn {
  private static Context applicationContext;

  private GoogleSignIn() {}

  public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
    // getSignedInAccountFromIntent reads the context kept here, so getClient must run first; Play
    // services needs no such order.
    applicationContext = context.getApplicationContext();
    return new GoogleSignInClient(options);
  }

  /** The account that the sign-in screen's result names. */
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    TaskCompletionSource<GoogleSignInAccount> completion = new TaskCompletionSource<>();
    String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
    // A null intent or a missing account name fails as cancelled (12501) here; for a null intent,
    // Play services fails with an internal error instead.
    if (email == null) {
      completion.setException(
          new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Canceled")));
      return completion.getTask();
    }
    try {
      completion.setResult(
          new GoogleSignInAccount(GoogleAuthUtil.getAccountId(applicationContext, email), email));
    } catch (GoogleAuthException | IOException e) {
      completion.setException(
          new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_FAILED, e.getMessage())));
    }
    return completion.getTask();
  }
}
