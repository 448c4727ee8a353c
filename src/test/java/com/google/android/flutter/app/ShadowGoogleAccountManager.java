/*
 * Robolectric shadow for AccountManager that registers a "com.google" authenticator when
 * constructed and mints a sign-in URL token the first time a "weblogin:" token type is requested.
 * getAuthToken reads the service and continue values from the token type and stores a fresh random
 * URL through setAuthToken. It then defers to ShadowAccountManager.getAuthToken, so the caller
 * gets the stored token through the usual future and callback path. Tokens are kept per account
 * and type, so later requests return the same URL.
 */
package com.google.android.flutter.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountManager;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * The device's Google account authenticator, which belongs to Play services, played over
 * Robolectric's AccountManager: Google accounts can be added, and a web-login token
 * ({@code weblogin:service=<service>&continue=<url>}) of an account on the device is a new
 * one-time sign-in URL that continues to that URL.
 */
@Implements(AccountManager.class)
public class ShadowGoogleAccountManager extends ShadowAccountManager {
  private static final String WEBLOGIN = "weblogin:";
  /**
   * One generator is shared by every instance and fills the random auth value of each minted
   * token.
   */
  private static final SecureRandom random = new SecureRandom();

  @Override
  @Implementation
  protected void __constructor__(Context context, IAccountManager service) {
    super.__constructor__(context, service);
    addAuthenticator("com.google");
  }

  @Override
  @Implementation
  protected AccountManagerFuture<Bundle> getAuthToken(
      Account account,
      String authTokenType,
      Bundle options,
      Activity activity,
      AccountManagerCallback<Bundle> callback,
      Handler handler) {
    // A token is minted only when the type has the weblogin prefix, nothing is stored yet for this
    // account and type, and the account is among those added. Otherwise the super call answers
    // with whatever is stored, if anything.
    if (authTokenType.startsWith(WEBLOGIN)
        && peekAuthToken(account, authTokenType) == null
        && Arrays.asList(getAccounts()).contains(account)) {
      Uri type = Uri.parse("?" + authTokenType.substring(WEBLOGIN.length()));
      byte[] token = new byte[24];
      // 24 bytes encode to 32 URL-safe Base64 characters, with no padding and no line break.
      random.nextBytes(token);
      setAuthToken(
          account,
          authTokenType,
          new Uri.Builder()
              .scheme("https")
              .authority("www.google.com")
              .path("accounts/weblogin")
              .appendQueryParameter("service", type.getQueryParameter("service"))
              .appendQueryParameter("continue", type.getQueryParameter("continue"))
              .appendQueryParameter(
                  "auth", Base64.encodeToString(token, Base64.URL_SAFE | Base64.NO_WRAP))
              .build()
              .toString());
    }
    return super.getAuthToken(account, authTokenType, options, activity, callback, handler);
  }
}
