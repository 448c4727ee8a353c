/*
 * Drives Google sign-in and OAuth token requests for the Flutter side, answering each call through
 * its MethodChannel Result. init must run first: it builds the sign-in client that signIn and
 * signOut use and stores the scopes that getTokens joins. Token fetches and cache clears run on a
 * cached thread pool through BackgroundTaskRunner, and their failures are mapped onto reason
 * strings. Screens started from the activity report back through onActivityResult, which takes the
 * waiting call from pendingResult and pendingEmail. setPending lets only one such call wait at a
 * time.
 */
package com.google.android.flutter.plugins.ssoauth;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.flutter.async.BackgroundTaskRunner;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.common.util.concurrent.MoreExecutors;

import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs in with Google and fetches tokens for {@link SSOAuthPlugin}. The sign-in screen and the
 * screen that recovers auth are started from the activity; their results arrive through {@link
 * #onActivityResult}. One such call waits at a time.
 */
public class Delegate implements PluginRegistry.ActivityResultListener {

  /**
   * Distinct codes let onActivityResult tell the sign-in screen from the recover-auth screen and
   * pass on results for any other code.
   */
  private static final int REQUEST_CODE_SIGN_IN = 7301;
  private static final int REQUEST_CODE_RECOVER_AUTH = 7302;

  private static final String SIGN_IN_OPTION_STANDARD = "standard";
  private static final String SIGN_IN_OPTION_GAMES = "games";

  /**
   * These go out as the error code of Result.error, so the Flutter side matches on these exact
   * strings.
   */
  private static final String ERROR_REASON_SIGN_IN_CANCELED = "sign_in_canceled";
  private static final String ERROR_REASON_NETWORK_ERROR = "network_error";
  private static final String ERROR_USER_RECOVERABLE_AUTH = "user_recoverable_auth";
  private static final String ERROR_REASON_EXCEPTION = "exception";
  private static final String ERROR_REASON_STATUS = "status";
  private static final String ERROR_REASON_SIGN_IN_FAILED = "sign_in_failed";
  private static final String ERROR_REASON_SIGN_IN_REQUIRED = "sign_in_required";
  private static final String ERROR_FAILURE_TO_RECOVER_AUTH = "failed_to_recover_auth";

  private final Context context;
  private final GoogleSignInWrapper googleSignInWrapper;
  /**
   * One runner per Delegate over an unbounded cached pool, so concurrent getTokens and
   * clearAuthCache calls each get a thread.
   */
  private final BackgroundTaskRunner backgroundTaskRunner =
      new BackgroundTaskRunner(
          MoreExecutors.listeningDecorator(java.util.concurrent.Executors.newCachedThreadPool()));

  /**
   * Stays null until setActivity supplies one; while it is null, signIn and auth recovery answer
   * an error instead of starting a screen.
   */
  private Activity activity;
  private GoogleSignInClient signInClient;
  private List<String> requestedScopes;
  /** The call that waits for a screen's result, and the email of the token it asks for. */
  private Result pendingResult;
  private String pendingEmail;

  public Delegate(Context context, GoogleSignInWrapper googleSignInWrapper) {
    this.context = context;
    this.googleSignInWrapper = googleSignInWrapper;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /** The scopes given to {@link #init}; null before it. */
  public List<String> getRequestedScopes() {
    return requestedScopes;
  }

  /**
   * Sets up the sign-in: the option ("standard", the default, or "games") and the scopes that the
   * sign-in and the tokens ask for. The hosted domain is not asked of the sign-in screen.
   */
  public void init(
      Result result, String signInOption, List<String> requestedScopes, String hostedDomain) {
    GoogleSignInOptions.Builder options;
    // A null option counts as standard. Standard also asks for the email, which the sign-in result
    // returns; games does not ask for it.
    if (signInOption == null || SIGN_IN_OPTION_STANDARD.equals(signInOption)) {
      options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
    } else if (SIGN_IN_OPTION_GAMES.equals(signInOption)) {
      options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    } else {
      // An unknown option returns before requestedScopes or signInClient is touched, so any
      // earlier setup stays in force.
      result.error(ERROR_REASON_EXCEPTION, "Unknown sign-in option: " + signInOption, null);
      return;
    }
    // Null scopes become an empty list, so after a successful init getRequestedScopes never
    // returns null and getTokens can join it.
    this.requestedScopes = requestedScopes == null ? List.of() : requestedScopes;
    for (String scope : this.requestedScopes) {
      options.requestScopes(new Scope(scope));
    }
    // Each successful init replaces the client, so later signIn and signOut calls use the newest
    // options.
    signInClient = googleSignInWrapper.getClient(context, options.build());
    result.success(null);
  }

  /** Starts the sign-in screen; its result answers with the account's id and email. */
  public void signIn(Result result) {
    // Checked before setPending, so a missing activity never leaves a call waiting that no screen
    // will answer.
    if (activity == null) {
      result.error(ERROR_REASON_EXCEPTION, "Signing in needs the Flutter app running", null);
      return;
    }
    if (setPending(result, null)) {
      activity.startActivityForResult(signInClient.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }
  }

  public void signOut(Result result) {
    signInClient
        .signOut()
        .addOnSuccessListener(unused -> result.success(null))
        .addOnFailureListener(
            e -> result.error(ERROR_REASON_STATUS, "Failed to sign out: " + e.getMessage(), null));
  }

  /**
   * Answers {"accessToken": token} for the requested scopes. Where the user can put a refusal
   * right, and {@code shouldRecoverAuth} is set, the screen for it is started and the token is
   * asked again once it answers OK.
   */
  public void getTokens(Result result, String email, boolean shouldRecoverAuth) {
    // Joins the scopes into one scope string; for example, ["email", "profile"] gives
    // "oauth2:email profile".
    String scope = "oauth2:" + String.join(" ", requestedScopes);
    // getToken is a blocking call, so it runs on the pool. The second lambda receives the token
    // and the third receives whatever getToken threw.
    backgroundTaskRunner.runInBackground(
        () ->
            GoogleAuthUtil.getToken(
                context, new Account(email, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE), scope),
        token -> {
          Map<String, String> tokens = new HashMap<>();
          tokens.put("accessToken", token);
          result.success(tokens);
        },
        e -> {
          // Checked before GoogleAuthException, which it extends; otherwise recoverable refusals
          // would fall into the sign_in_required branch.
          if (e instanceof UserRecoverableAuthException) {
            if (!shouldRecoverAuth) {
              result.error(ERROR_USER_RECOVERABLE_AUTH, e.getMessage(), null);
            } else if (activity == null) {
              result.error(
                  ERROR_FAILURE_TO_RECOVER_AUTH, "Recovering auth needs the Flutter app running", null);
            } else if (setPending(result, email)) {
              activity.startActivityForResult(
                  ((UserRecoverableAuthException) e).getIntent(), REQUEST_CODE_RECOVER_AUTH);
            }
          } else if (e instanceof GoogleAuthException) {
            result.error(ERROR_REASON_SIGN_IN_REQUIRED, e.getMessage(), null);
          } else if (e instanceof IOException) {
            result.error(ERROR_REASON_NETWORK_ERROR, e.getMessage(), null);
          } else {
            result.error(ERROR_REASON_EXCEPTION, e.getMessage(), null);
          }
        });
  }

  /** Clears the token from the cache, so that the next request gets a new one. */
  public void clearAuthCache(Result result, String token) {
    // clearToken also blocks, so it runs on the pool; the lambda returns null only to fit the
    // task's value type.
    backgroundTaskRunner.runInBackground(
        () -> {
          GoogleAuthUtil.clearToken(context, token);
          return null;
        },
        unused -> result.success(null),
        e -> result.error(ERROR_REASON_EXCEPTION, e.getMessage(), null));
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Returns false for results no call is waiting on and for other screens' codes, which leaves
    // them to the activity's other listeners.
    if (pendingResult == null
        || (requestCode != REQUEST_CODE_SIGN_IN && requestCode != REQUEST_CODE_RECOVER_AUTH)) {
      return false;
    }
    Result result = pendingResult;
    String email = pendingEmail;
    // The waiting call is taken and cleared before any answer, so a new signIn or recovery can
    // wait while the async sign-in task below is still running.
    pendingResult = null;
    pendingEmail = null;
    if (requestCode == REQUEST_CODE_SIGN_IN) {
      googleSignInWrapper
          .getSignedInAccountFromIntent(data)
          .addOnSuccessListener(
              account -> {
                Map<String, String> accountData = new HashMap<>();
                accountData.put("id", account.getId());
                accountData.put("email", account.getEmail());
                result.success(accountData);
              })
          .addOnFailureListener(
              e -> {
                // Only an ApiException with the cancelled status maps to sign_in_canceled; every
                // other failure answers sign_in_failed.
                boolean canceled =
                    e instanceof ApiException
                        && ((ApiException) e).getStatusCode()
                            == GoogleSignInStatusCodes.SIGN_IN_CANCELLED;
                result.error(
                    canceled ? ERROR_REASON_SIGN_IN_CANCELED : ERROR_REASON_SIGN_IN_FAILED,
                    e.getMessage(),
                    null);
              });
    } else if (resultCode == Activity.RESULT_OK) {
      // Asks again without recovery, so a second refusal answers user_recoverable_auth instead of
      // opening the screen over and over.
      getTokens(result, email, /* shouldRecoverAuth= */ false);
    } else {
      result.error(ERROR_FAILURE_TO_RECOVER_AUTH, "Failed attempt to recover authentication", null);
    }
    return true;
  }

  /** Makes the call the one waiting for a screen, or refuses it while another one waits. */
  private boolean setPending(Result result, String email) {
    // Refuses instead of replacing, because the earlier call's Result would otherwise never be
    // answered.
    if (pendingResult != null) {
      result.error(ERROR_REASON_EXCEPTION, "Another call is waiting for a screen", null);
      return false;
    }
    pendingResult = result;
    pendingEmail = email;
    return true;
  }
}
