/*
 * Forwards Delegate's two sign-in calls to the static GoogleSignIn methods unchanged. Because
 * Delegate takes an instance of this class in its constructor, another instance or a subclass can
 * stand in for those static calls.
 */
package com.google.android.flutter.plugins.ssoauth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/** Wraps the static {@link GoogleSignIn} calls that {@link Delegate} makes. */
public class GoogleSignInWrapper {

  GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
    return GoogleSignIn.getClient(context, options);
  }

  Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    return GoogleSignIn.getSignedInAccountFromIntent(data);
  }
}
