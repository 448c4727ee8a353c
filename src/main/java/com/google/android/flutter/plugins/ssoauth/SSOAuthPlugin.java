/*
 * Connects a Flutter method channel to Android account services. onMethodCall sends each call to a
 * handler that either forwards it to the Delegate, queries AccountManager and GoogleAuthUtil, or
 * loads owner profiles from GoogleOwnersProvider. The chosen identity is stored as a JSON map of
 * strings in private SharedPreferences. It is written after a successful sign-in or switch, read
 * back for silent sign-in and offline lookup, and wiped on several error paths. initInstance must
 * run before any call, and flows that open screens need the Activity captured in attachToActivity.
 * Slow work runs on a cached thread pool, and results of futures are delivered on the UI thread.
 */
package com.google.android.flutter.plugins.ssoauth;

import static com.google.common.base.Preconditions.checkNotNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flutter.async.Executors;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gsf.GoogleLoginServiceConstants;
import com.google.android.libraries.onegoogle.account.api.AccountConverter;
import com.google.android.libraries.onegoogle.account.settings.AccountSettings;
import com.google.android.libraries.onegoogle.owners.GoogleOwner;
import com.google.android.libraries.onegoogle.owners.GoogleOwnerProviderVariant;
import com.google.android.libraries.onegoogle.owners.GoogleOwnersProvider;
import com.google.android.libraries.onegoogle.owners.GoogleOwnersProviderBuilder;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.exception.ExceptionUtils;

/** Flutter plugin to support fetching a Google oauth token. */
public class SSOAuthPlugin implements MethodCallHandler, FlutterPlugin, ActivityAware {

  /**
   * Log tag shared by every warning and info message in this class.
   */
  private static final String TAG = "flutter";

  /**
   * Private preferences file that holds the saved identity. The key below stores it as a single
   * JSON object whose values are all strings.
   */
  private static final String SSO_AUTH_PLUGIN_PREFERENCES = "com.google.android.flutter.plugins.ssoauth";
  private static final String PREFERENCE_ACCOUNT_DATA = "account_data";

  /**
   * Account type used for every AccountManager and GoogleAuthUtil query, and checked against the
   * type that addAccount reports back.
   */
  private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
  private static final String AUTH_TOKEN_TYPE = "oauthlogin";
  /**
   * getAuthTokenUrl fills this with the service name and the URI-encoded target URL, and the
   * result is used as the token type requested from AccountManager.
   */
  private static final String AUTH_TOKEN_TYPE_TEMPLATE = "weblogin:service=%s&continue=%s";
  /**
   * Put into the addAccount options bundle with the value false.
   */
  private static final String EXTRA_ALLOW_SKIP = "allowSkip";
  private static final String PERMISSION_MANAGE_ACCOUNTS = "android.permission.MANAGE_ACCOUNTS";

  private static final String GAIA_SERVICE = "gaia";

  // Error codes from Delegate.
  private static final String ERROR_REASON_SIGN_IN_CANCELED = "sign_in_canceled";
  /**
   * Codes the Delegate reports in its errors. handleErrorCode turns them into the codes sent over
   * the channel, and several of them also clear the saved identity.
   */
  private static final String ERROR_REASON_NETWORK_ERROR = "network_error";
  private static final String ERROR_USER_RECOVERABLE_AUTH = "user_recoverable_auth";
  private static final String ERROR_REASON_EXCEPTION = "exception";
  private static final String ERROR_REASON_STATUS = "status";
  private static final String ERROR_REASON_SIGN_IN_FAILED = "sign_in_failed";
  private static final String ERROR_REASON_SIGN_IN_REQUIRED = "sign_in_required";
  private static final String ERROR_FAILURE_TO_RECOVER_AUTH = "failed_to_recover_auth";

  /**
   * These fields are assigned in initInstance and nulled in onDetachedFromEngine, so channel calls
   * and owner-change callbacks rely on them being set.
   */
  private MethodChannel channel;
  private GoogleOwnersProvider ownersProvider;
  private GoogleOwnersProvider.OnOwnersChangedListener onOwnersChangedListener;
  private Delegate delegate;
  /**
   * activity and activityPluginBinding are non-null only between attachToActivity and
   * detachFromActivity. getAuthTokenUrl and launchAddAccountFlow check activity before using it.
   */
  private Activity activity;
  private Application application;
  private ActivityPluginBinding activityPluginBinding;

  /**
   * Shared by the owners provider, the identity merge, and the account-id lookups. It is a cached
   * pool, so threads are created on demand and idle ones are reused.
   */
  private final ListeningExecutorService backgroundExecutor =
      MoreExecutors.listeningDecorator(java.util.concurrent.Executors.newCachedThreadPool());

  /**
   * Takes its collaborators as parameters, whereas onAttachedToEngine builds the real ones. The
   * method channel handler is set last, so no call is dispatched before delegate and
   * ownersProvider are assigned.
   */
  protected void initInstance(
      BinaryMessenger messenger,
      Context context,
      Delegate delegate,
      GoogleOwnersProvider ownersProvider) {
    channel = new MethodChannel(messenger, "plugins.flutter.io/sso_auth");
    application = (Application) context.getApplicationContext();
    this.delegate = delegate;
    this.ownersProvider = ownersProvider;

    // Each owner change reported by the provider is pushed to Dart as onIdentitiesChangedMethod
    // with no arguments.
    onOwnersChangedListener = () -> channel.invokeMethod("onIdentitiesChangedMethod", null);
    ownersProvider.addOnOwnersChangedListener(onOwnersChangedListener);
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    final Context appContext = binding.getApplicationContext();
    // Builds the real Delegate and an MDI-variant owners provider that runs its background work on
    // this plugin's executor.
    initInstance(
        binding.getBinaryMessenger(),
        appContext,
        new Delegate(appContext, new GoogleSignInWrapper()),
        new GoogleOwnersProviderBuilder()
            .setContext(appContext)
            .setBackgroundExecutor(backgroundExecutor)
            .setVariant(GoogleOwnerProviderVariant.MDI)
            .build());
  }

  /**
   * Registers the Delegate for activity results so that flows it starts can receive their outcome.
   * This is also used when reattaching after a configuration change.
   */
  private void attachToActivity(ActivityPluginBinding activityPluginBinding) {
    activity = activityPluginBinding.getActivity();
    this.activityPluginBinding = activityPluginBinding;
    activityPluginBinding.addActivityResultListener(delegate);
    delegate.setActivity(activity);
  }

  /**
   * Reverses each step of attachToActivity, which the lifecycle callbacks below always call first.
   */
  private void detachFromActivity() {
    activity = null;
    activityPluginBinding.removeActivityResultListener(delegate);
    activityPluginBinding = null;
    delegate.setActivity(null);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // The listener is removed before the fields are cleared, so later owner changes no longer
    // invoke the nulled channel.
    ownersProvider.removeOnOwnersChangedListener(onOwnersChangedListener);
    onOwnersChangedListener = null;
    channel.setMethodCallHandler(null);
    channel = null;
    delegate = null;
    ownersProvider = null;
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
    attachToActivity(activityPluginBinding);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    detachFromActivity();
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
    attachToActivity(activityPluginBinding);
  }

  @Override
  public void onDetachedFromActivity() {
    detachFromActivity();
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    // Arguments are read by key from the call. Any method name not listed here gets
    // notImplemented.
    switch (call.method) {
      case "init":
        List<String> requestedScopes = call.argument("scopes");
        @Nullable String signInOption = call.argument("signInOption");
        // No hosted domain is ever passed to the Delegate.
        @Nullable String hostedDomain = null;
        delegate.init(result, signInOption, requestedScopes, hostedDomain);
        break;
      // Both names run the same interactive sign-in flow.
      case "signIn":
      case "switchAccount":
        signIn(result);
        break;
      case "signInSilently":
        // When true, a token fetch during the switch may try to recover auth.
        boolean silentSignInRecoverAuth = call.argument("shouldRecoverAuth");
        signInSilently(result, silentSignInRecoverAuth);
        break;
      case "getIdentities":
        getIdentities(result);
        break;
      case "getRecommendedIdentity":
        getRecommendedIdentity(result);
        break;
      case "validateAccountExists":
        validateAccountExists(call.arguments(), result);
        break;
      case "getAuthTokenUrl":
        String accountName = call.argument("email");
        String url = call.argument("originalUrl");
        getAuthTokenUrl(url, accountName, result);
        break;
      case "getToken":
        String email = call.argument("email");
        boolean shouldRecoverAuth = call.argument("shouldRecoverAuth");
        getToken(result, email, shouldRecoverAuth);
        break;
      case "clearAuthCache":
        String token = call.argument("token");
        delegate.clearAuthCache(result, token);
        break;
      case "hashedUserID":
        // Not implemented for Android.
        result.notImplemented();
        break;
      // Switching to a named identity always allows auth recovery when a token has to be fetched.
      case "switchToIdentity":
        Map<String, String> desiredIdentity = call.arguments();
        switchToAccount(result, desiredIdentity, /* shouldRecoverAuth */ true);
        break;
      case "launchAddAccountFlowMethod":
        launchAddAccountFlow(result);
        break;
      case "launchManageMyAccountFlowMethod":
        launchManageSingleAccountFlow((String) call.argument("email"), result);
        break;
      case "launchManageAccountsFlowMethod":
        launchManageAccountsFlow(result);
        break;
      case "fetchOfflineUser":
        fetchOfflineUser(result);
        break;
      default:
        result.notImplemented();
    }
  }

  /**
   * Opens the account screen for email through a converter that uses the email string as name,
   * identifier and display name. It replies null at once, without waiting for the screen to close.
   */
  private void launchManageSingleAccountFlow(String email, Result result) {
    AccountSettings.openMyAccount(activity, new SimpleAccountConverter(), email);
    result.success(null);
  }

  /**
   * Opens the system sync settings in a new task and replies null immediately.
   */
  private void launchManageAccountsFlow(Result result) {
    activity.startActivity(
        new Intent(Settings.ACTION_SYNC_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    result.success(null);
  }

  /**
   * Checks run in this order: demo user (API 25 and up), the MANAGE_ACCOUNTS permission (below API
   * 23 only), then activity. The AccountManager callback replies null when the user cancels or no
   * account name comes back. Otherwise it looks up the account id off the main thread and replies
   * with a map holding id and email.
   */
  private void launchAddAccountFlow(Result result) {
    if (Build.VERSION.SDK_INT >= 25) {
      UserManager userManager = application.getSystemService(UserManager.class);
      if (userManager.isDemoUser()) {
        result.error("DEMO_USER", "Demo users cannot add accounts", null);
        return;
      }
    }
    if (Build.VERSION.SDK_INT < 23) {
      int perm = application.checkCallingOrSelfPermission(PERMISSION_MANAGE_ACCOUNTS);
      if (perm != PackageManager.PERMISSION_GRANTED) {
        result.error(
            "MANAGE_ACCOUNTS_PERMISSION",
            "MANAGE_ACCOUNTS permission required",
            null);
        return;
      }
    }
    // addAccount needs an Activity to launch its screens, so a detached plugin fails early here.
    if (activity == null) {
      result.error("ACTIVITY_UNAVAILABLE", "Flutter app must be running", null);
      return;
    }
    AccountManager accountManager =
        (AccountManager) activity.getSystemService(Context.ACCOUNT_SERVICE);
    Bundle options = new Bundle();
    options.putBoolean(EXTRA_ALLOW_SKIP, false);
    accountManager.addAccount(
        GOOGLE_ACCOUNT_TYPE,
        AUTH_TOKEN_TYPE,
        /* requiredFeatures= */ null,
        options,
        activity,
        (AccountManagerFuture<Bundle> future) -> {
          try {
            // getResult throws the exceptions caught below when the add fails or the user cancels.
            Bundle bundle = future.getResult();
            String accountType = bundle.getString(AccountManager.KEY_ACCOUNT_TYPE);
            // The result is rejected if the bundle reports any type other than
            // GOOGLE_ACCOUNT_TYPE, including a missing type.
            if (!GOOGLE_ACCOUNT_TYPE.equals(accountType)) {
              result.error(
                  "WRONG_ACCOUNT_TYPE",
                  String.format("Non-Google account type %s returned", accountType),
                  null);
              return;
            }
            String accountName = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
            // An empty or missing name is treated like a cancel and answered with null rather than
            // an error.
            if (TextUtils.isEmpty(accountName)) {
              result.success(null);
              return;
            }
            // getAccountId can block, so it runs on backgroundExecutor, and the reply is then
            // delivered on the UI thread.
            Futures.addCallback(
                backgroundExecutor.submit(
                    () -> {
                      Map<String, String> identity = new HashMap<>();
                      identity.put("id", GoogleAuthUtil.getAccountId(activity, accountName));
                      identity.put("email", accountName);
                      return identity;
                    }),
                new FutureCallback<Map<String, String>>() {
                  @Override
                  public void onSuccess(Map<String, String> identity) {
                    result.success(identity);
                  }

                  @Override
                  public void onFailure(Throwable exception) {
                    result.error(exception.getClass().getName(), exception.getMessage(), null);
                  }
                },
                Executors.uiThreadExecutor());
          } catch (AuthenticatorException | IOException exception) {
            result.error(exception.getClass().getName(), exception.getMessage(), null);
          } catch (OperationCanceledException ignored) {
            // Adding account canceled by user.
            result.success(null);
          }
        },
        /* handler= */ null);
  }

  /**
   * Silent sign-in needs a saved identity whose email still matches an account on the device.
   * Validation also wipes the saved data if that account is gone. The flow then continues as an
   * account switch, which fetches a token when scopes were requested.
   */
  private void signInSilently(final Result result, boolean shouldRecoverAuth) {
    Map<String, String> accountData = getSavedAccountData();
    if (accountData == null) {
      result.error("errorNoIdentity", "No identity saved for silent sign in", null);
      return;
    }
    try {
      // Play services failures during the account query become errors named after the exception
      // class. The saved data is kept in that case.
      if (!validateAccountData(accountData)) {
        result.error("errorNoIdentity", "Saved identity no longer present on device", null);
        return;
      }
    } catch (RemoteException
        | GooglePlayServicesNotAvailableException
        | GooglePlayServicesRepairableException exception) {
      Log.w(TAG, "Failed to get identities using GoogleAuthUtil: " + exception.getMessage());
      result.error(exception.getClass().getName(), exception.getMessage(), null);
      return;
    }
    switchToAccount(result, accountData, shouldRecoverAuth);
  }

  /**
   * The Delegate's sign-in response, a map of strings, is saved and then a sign-out is posted to
   * the main looper. The caller receives the account data only after that sign-out succeeds. A
   * sign-out error is forwarded unchanged by ForwardingResult, while sign-in errors are renamed by
   * handleErrorCode, which may clear saved data.
   */
  private void signIn(final Result result) {
    delegate.signIn(
        new ForwardingResult(result) {
          @Override
          public void success(Object response) {
            final Map<String, String> accountData = (Map<String, String>) response;

            // Sign in was successful and we have the account data. Persist the account data so that
            // we can sign back with the same account.
            saveAccountData(accountData);
            // Posting makes the sign-out start after the current sign-in callback has returned.
            new Handler(Looper.getMainLooper())
                .post(
                    () -> {
                      // Sign out at the end of the sign in step, then report the account data.
                      SSOAuthPlugin.this.delegate.signOut(
                          new ForwardingResult(result) {
                            @Override
                            public void success(Object unused) {
                              result.success(accountData);
                            }
                          });
                    });
          }

          @Override
          public void error(String errorCode, String message, Object details) {
            String updatedErrorCode = handleErrorCode(errorCode);
            result.error(updatedErrorCode, message, details);
          }
        });
  }

  /**
   * With no scopes requested at init, the identity is saved and returned at once. Otherwise it is
   * saved only after a token for its email arrives, so a failed fetch keeps the previously saved
   * identity unless handleErrorCode removes it. The reply is the account data, not the token.
   */
  private void switchToAccount(
      final Result result,
      final Map<String, String> accountData,
      boolean shouldRecoverAuth) {
    checkNotNull(accountData);
    List<String> requestedScopes = delegate.getRequestedScopes();
    if (requestedScopes == null || requestedScopes.isEmpty()) {
      saveAccountData(accountData);
      result.success(accountData);
      return;
    }
    // If the plugin is initialized with at least one scope, additionally obtain a token for the
    // requested scopes.
    String email = accountData.get("email");
    getToken(
        new ForwardingResult(result) {
          @Override
          public void error(String errorCode, String message, Object details) {
            String updatedErrorCode = handleErrorCode(errorCode);
            result.error(updatedErrorCode, message, details);
          }

          @Override
          public void success(Object unused) {
            saveAccountData(accountData);
            result.success(accountData);
          }
        },
        email,
        shouldRecoverAuth);
  }

  /**
   * The Delegate replies with a map of tokens. Only the accessToken entry is passed back, which is
   * null if that entry is missing.
   */
  private void getToken(final Result result, String email, boolean shouldRecoverAuth) {
    delegate.getTokens(
        new ForwardingResult(result) {
          @Override
          public void success(Object response) {
            Map<String, String> tokens = (Map<String, String>) response;
            result.success(tokens.get("accessToken"));
          }
        },
        email,
        shouldRecoverAuth);
  }

  /**
   * Passes each callback through to the wrapped Result, so the anonymous subclasses override only
   * the callbacks they change.
   */
  private static abstract class ForwardingResult implements Result {
    private final Result delegate;

    ForwardingResult(Result delegate) {
      this.delegate = delegate;
    }

    @Override
    public void success(Object object) {
      delegate.success(object);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      delegate.error(errorCode, errorMessage, errorDetails);
    }

    @Override
    public void notImplemented() {
      delegate.notImplemented();
    }
  }

  /**
   * Returns null when nothing is stored, because Gson yields null for null input, and also when
   * reading fails. On any failure the stored value is removed, so the next read finds nothing
   * rather than the same bad data. The method is synchronized on this instance together with
   * saveAccountData and removeAccountData.
   */
  private synchronized Map<String, String> getSavedAccountData() {
    Map<String, String> accountData = null;
    try {
      SharedPreferences preferences =
          application.getSharedPreferences(SSO_AUTH_PLUGIN_PREFERENCES, Context.MODE_PRIVATE);
      // The default value null is what makes a missing entry come back as a null map.
      String json = preferences.getString(PREFERENCE_ACCOUNT_DATA, null);
      Type type = new TypeToken<Map<String, String>>() {}.getType();
      Gson gson = new Gson();
      accountData = gson.fromJson(json, type);
    } catch (Exception e) {
      Log.w(
          TAG,
          "Failed to get cached account data from SharedPreferences: "
              + ExceptionUtils.getStackTrace(e));
      removeAccountData();
    }
    return accountData;
  }

  /**
   * Maps Delegate codes to channel codes. For example, sign_in_canceled becomes errorUserCanceled
   * and keeps the saved identity, while sign_in_failed becomes errorSignInFailed and removes it.
   * user_recoverable_auth passes through and keeps the data. Any unlisted code also passes through
   * unchanged, but wipes the saved identity.
   */
  private String handleErrorCode(String errorCode) {
    switch (errorCode) {
      case ERROR_REASON_SIGN_IN_CANCELED:
        errorCode = "errorUserCanceled";
        break;
      case ERROR_REASON_NETWORK_ERROR:
        errorCode = "errorNetworkServer";
        break;
      case ERROR_USER_RECOVERABLE_AUTH:
        // Passed through unchanged.
        break;
      case ERROR_REASON_EXCEPTION:
        errorCode = "errorException";
        Log.w(TAG, "Unhandled error code: " + errorCode);
        break;
      case ERROR_REASON_STATUS:
        errorCode = "errorStatus";
        Log.w(TAG, "Unhandled error code: " + errorCode);
        break;
      case ERROR_REASON_SIGN_IN_FAILED:
        // Wipes cached account data if sign in fails.
        errorCode = "errorSignInFailed";
        Log.i(TAG, "Removing account data with error code: " + errorCode);
        removeAccountData();
        break;
      case ERROR_REASON_SIGN_IN_REQUIRED:
        // Wipes cached account data if sign in is required.
        errorCode = "errorSignInRequired";
        Log.i(TAG, "Removing account data with error code: " + errorCode);
        removeAccountData();
        break;
      case ERROR_FAILURE_TO_RECOVER_AUTH:
        // Wipes cached account data if sign in fails to recover auth.
        errorCode = ERROR_FAILURE_TO_RECOVER_AUTH;
        Log.i(TAG, "Removing account data with error code: " + errorCode);
        removeAccountData();
        break;
      default:
        Log.w(
            TAG,
            "Unhandled error code: " + errorCode + ", removing account data...");
        removeAccountData();
    }
    return errorCode;
  }

  /**
   * Stores the map as one JSON string under PREFERENCE_ACCOUNT_DATA, replacing any earlier
   * identity.
   */
  private synchronized void saveAccountData(Map<String, String> accountData) {
    SharedPreferences preferences =
        application.getSharedPreferences(SSO_AUTH_PLUGIN_PREFERENCES, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    Type type = new TypeToken<Map<String, String>>() {}.getType();
    Gson gson = new Gson();
    String json = gson.toJson(accountData, type);
    editor.putString(PREFERENCE_ACCOUNT_DATA, json);
    // apply updates the in-memory preferences at once and writes them to disk asynchronously, so a
    // read right after a save already sees the new value.
    editor.apply();
  }

  private synchronized void removeAccountData() {
    SharedPreferences preferences =
        application.getSharedPreferences(SSO_AUTH_PLUGIN_PREFERENCES, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove(PREFERENCE_ACCOUNT_DATA);
    editor.apply();
  }

  /**
   * Returns true when a device account of GOOGLE_ACCOUNT_TYPE has a name exactly equal to the
   * email, compared case-sensitively with String.equals. Otherwise it clears the saved identity if
   * its email is the same, then returns false. The map and its email entry must both be non-null,
   * or checkNotNull throws NullPointerException.
   */
  private boolean validateAccountData(Map<String, String> targetAccountData)
          throws RemoteException,
          GooglePlayServicesRepairableException,
          GooglePlayServicesNotAvailableException {
    checkNotNull(targetAccountData);
    String targetEmail = targetAccountData.get("email");
    checkNotNull(targetEmail);
    // This query can throw the declared Play services exceptions, which callers turn into channel
    // errors.
    Account[] accounts = GoogleAuthUtil.getAccounts(application, GOOGLE_ACCOUNT_TYPE);
    for (Account account : accounts) {
      if (account.name.equals(targetEmail)) {
        return true;
      }
    }
    // In case the account is not present, wipe the persisted cached data if it matches.
    Map<String, String> cachedAccountData = getSavedAccountData();
    if (cachedAccountData != null) {
      String cachedAccountEmail = cachedAccountData.get("email");
      if (targetEmail.equals(cachedAccountEmail)) {
        Log.i(
            TAG,
            "Wiping cached account data if it matches the non-existent one.");
        removeAccountData();
      }
    }
    return false;
  }

  /**
   * Replies with a boolean. Play services failures become errors named after the exception class.
   */
  private void validateAccountExists(Map<String, String> targetAccountData, final Result result) {
    try {
      boolean found = validateAccountData(targetAccountData);
      result.success(found);
    } catch (RemoteException
        | GooglePlayServicesNotAvailableException
        | GooglePlayServicesRepairableException exception) {
      Log.w(TAG, "Failed to get identities using GoogleAuthUtil: " + exception.getMessage());
      result.error(exception.getClass().getName(), exception.getMessage(), null);
    }
  }

  /**
   * Keys the profile of each non-null owner by its account name, and logs and skips null entries.
   * Profile fields may be null or empty, and an empty id is filled in later by
   * mergeGoogleAuthUtilIdentitiesIntoPeopleData. Account names must be unique, because
   * ImmutableMap.Builder.build throws IllegalArgumentException on a repeated key.
   */
  private ImmutableMap<String, Map<String, String>> transformOwnersToMap(
      ImmutableList<GoogleOwner> owners) {
    ImmutableMap.Builder<String, Map<String, String>> identityMapsByEmail =
        ImmutableMap.builder();
    // A null owner list yields an empty map, which the merge then fills from device accounts only.
    if (owners != null) {
      for (GoogleOwner owner : owners) {
        if (owner == null) {
          Log.w(TAG, "Null owner returned by getOwners");
          continue;
        }
        Map<String, String> identity = new HashMap<>();
        identity.put("id", owner.obfuscatedGaiaId());
        identity.put("displayName", owner.displayName());
        identity.put("givenName", owner.givenName());
        identity.put("familyName", owner.familyName());
        identity.put("email", owner.accountName());
        identity.put("photoUrl", owner.avatarUrl());
        identityMapsByEmail.put(owner.accountName(), identity);
      }
    }
    return identityMapsByEmail.build();
  }

  /**
   * Uses the same pipeline as getIdentities, but replies with only the first merged identity, or
   * null when there is none. Which entry comes first follows HashMap iteration order in the merge.
   */
  private void getRecommendedIdentity(final Result recommendedIdentityResult) {
    FluentFuture.from(ownersProvider.loadCachedOwners())
        .transform(this::transformOwnersToMap, backgroundExecutor)
        .transformAsync(
            this::mergeGoogleAuthUtilIdentitiesIntoPeopleData, backgroundExecutor)
        .addCallback(
            new FutureCallback<ImmutableList<Map<String, String>>>() {
              @Override
              public void onSuccess(ImmutableList<Map<String, String>> mergedIdentityMaps) {
                if (mergedIdentityMaps.isEmpty()) {
                  recommendedIdentityResult.success(null);
                  return;
                }
                recommendedIdentityResult.success(mergedIdentityMaps.get(0));
              }

              @Override
              public void onFailure(Throwable throwable) {
                Log.w(TAG, "Failed to load owners", throwable);
                // A TimeoutException gets the fixed code errorTimeout. Every other failure uses
                // the exception class name as its code.
                if (throwable instanceof TimeoutException) {
                  recommendedIdentityResult.error(
                      "errorTimeout", throwable.getMessage(), null);
                } else {
                  recommendedIdentityResult.error(
                      throwable.getClass().getName(), throwable.getMessage(), null);
                }
              }
            },
            Executors.uiThreadExecutor());
  }

  /**
   * Loads the cached owners, turns them into maps on the background executor, merges in the device
   * accounts, and replies with the whole list on the UI thread.
   */
  private void getIdentities(final Result identitiesResult) {
    FluentFuture.from(ownersProvider.loadCachedOwners())
        .transform(this::transformOwnersToMap, backgroundExecutor)
        .transformAsync(
            this::mergeGoogleAuthUtilIdentitiesIntoPeopleData, backgroundExecutor)
        .addCallback(
            new FutureCallback<ImmutableList<Map<String, String>>>() {
              @Override
              public void onSuccess(ImmutableList<Map<String, String>> mergedIdentityMaps) {
                identitiesResult.success(mergedIdentityMaps);
              }

              @Override
              public void onFailure(Throwable throwable) {
                Log.w(TAG, "Failed to load owners", throwable);
                if (throwable instanceof TimeoutException) {
                  identitiesResult.error("errorTimeout", throwable.getMessage(), null);
                } else {
                  identitiesResult.error(
                      throwable.getClass().getName(), throwable.getMessage(), null);
                }
              }
            },
            Executors.uiThreadExecutor());
  }

  /**
   * Requests a token for email whose type names the gaia service and carries originalUri, encoded
   * by Uri.encode so that a URL such as a b becomes a%20b inside the type string. The returned
   * token is parsed as a URI, its authority is replaced with the accounts host, and the result is
   * sent back.
   */
  private void getAuthTokenUrl(String originalUri, String email, Result result) {
    if (activity == null) {
      result.error("ACTIVITY_UNAVAILABLE", "Flutter app must be running", null);
      return;
    }
    AccountManager accountManager =
        (AccountManager) activity.getSystemService(Context.ACCOUNT_SERVICE);
    accountManager.getAuthToken(
        new Account(email, GOOGLE_ACCOUNT_TYPE),
        String.format(Locale.ROOT, AUTH_TOKEN_TYPE_TEMPLATE, GAIA_SERVICE, Uri.encode(originalUri)),
        /* extras= */ null,
        activity,
        future -> {
          try {
            // A bundle without an auth token is reported as AUTH_URL_FETCH_FAILED.
            String authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
            if (authToken == null) {
              result.error("AUTH_URL_FETCH_FAILED", "Auth token failed to fetch", null);
              return;
            }
            // Invalidating right away keeps the next request from being served the same token from
            // AccountManager's cache.
            accountManager.invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, authToken);
            String newAuthUri =
                Uri.parse(authToken)
                    .buildUpon()
                    .authority("accounts.google.com")
                    .build()
                    .toString();
            result.success(newAuthUri);
          } catch (OperationCanceledException | IOException | AuthenticatorException exception) {
            result.error(exception.getClass().getName(), exception.getMessage(), null);
          }
        },
        /* handler= */ null);
  }

  /**
   * Works like signInSilently but returns the saved identity without fetching a token. A missing
   * identity, or one no longer on the device, gives errorNoIdentity.
   */
  private void fetchOfflineUser(final MethodChannel.Result result) {
    try {
      Map<String, String> accountData = getSavedAccountData();
      if (accountData == null || !validateAccountData(accountData)) {
        result.error("errorNoIdentity", "No identity found during silent sign in", null);
        return;
      }
      result.success(accountData);
    } catch (RemoteException
        | GooglePlayServicesNotAvailableException
        | GooglePlayServicesRepairableException exception) {
      Log.w(TAG, "Failed to get identities using GoogleAuthUtil: " + exception.getMessage());
      result.error(exception.getClass().getName(), exception.getMessage(), null);
    }
  }

  /**
   * Combines profile maps with the device's account list. Accounts missing from the profile data
   * get a map holding only their email. Every identity gets isGoogleOne set to yes or no from a
   * feature-filtered account query. Each email without an id gets one from getAccountId, with the
   * lookups run in parallel, and an email whose lookup fails is dropped. A failing account query
   * is only logged, and the merge continues with whatever was collected before it.
   */
  private ListenableFuture<ImmutableList<Map<String, String>>>
      mergeGoogleAuthUtilIdentitiesIntoPeopleData(
          ImmutableMap<String, Map<String, String>> peopleIdentityMapsByEmail) {
    // Starts from profile emails whose id is null or empty. Device accounts missing from the
    // profile data are added to this set below.
    ImmutableSet.Builder<String> emailsWithMissingGaiaIds =
        ImmutableSet.<String>builder()
            .addAll(
                FluentIterable.from(peopleIdentityMapsByEmail.entrySet())
                    .filter(
                        identityMapEntry ->
                            TextUtils.isEmpty(identityMapEntry.getValue().get("id")))
                    .transform(Map.Entry::getKey));

    ImmutableSet.Builder<String> missingEmails = ImmutableSet.builder();
    ImmutableSet.Builder<String> emailsWithG1Membership = ImmutableSet.builder();
    try {
      Account[] accounts = GoogleAuthUtil.getAccounts(application, GOOGLE_ACCOUNT_TYPE);
      for (Account account : accounts) {
        // Only names that are not keys of the profile map count as missing.
        if (!peopleIdentityMapsByEmail.containsKey(account.name)) {
          Log.w(
              TAG,
              "Found missing identity in People data. Profile won't be available.");
          missingEmails.add(account.name);
          emailsWithMissingGaiaIds.add(account.name);
        }
      }
      // This second query returns only the accounts that have the feature built by
      // featureForService, and their names are later marked yes.
      Account[] g1Accounts =
          GoogleAuthUtil.getAccounts(
              application,
              GOOGLE_ACCOUNT_TYPE,
              new String[] {GoogleLoginServiceConstants.featureForService("googleone")});
      for (Account account : g1Accounts) {
        emailsWithG1Membership.add(account.name);
      }
    } catch (IOException
        | RemoteException
        | GooglePlayServicesNotAvailableException
        | GooglePlayServicesRepairableException
        | GoogleAuthException exception) {
      Log.w(TAG, "Failed to get identities using GoogleAuthUtil: " + exception.getMessage());
    }

    // One lookup task per email, each submitted to backgroundExecutor immediately.
    ImmutableMap<String, ListenableFuture<String>> missingGaiaIdFutureByEmail =
        Maps.toMap(
            emailsWithMissingGaiaIds.build(),
            email ->
                backgroundExecutor.submit(() -> GoogleAuthUtil.getAccountId(application, email)));

    // whenAllComplete waits for every lookup whether it succeeds or fails, so Futures.getDone
    // below never blocks.
    return Futures.whenAllComplete(missingGaiaIdFutureByEmail.values())
        .call(
            () -> {
              // The outer map is a mutable copy, but the inner maps are the same HashMap instances
              // built in transformOwnersToMap, so the puts below change them in place.
              Map<String, Map<String, String>> combinedIdentities =
                  new HashMap<>(peopleIdentityMapsByEmail);
              for (String missingEmail : missingEmails.build()) {
                Map<String, String> identity = new HashMap<>();
                identity.put("email", missingEmail);
                combinedIdentities.put(missingEmail, identity);
              }
              Set<String> g1MemberEmails = emailsWithG1Membership.build();
              for (Map.Entry<String, Map<String, String>> e : combinedIdentities.entrySet()) {
                // For example, with device accounts a and b where only b has the feature, a gets
                // no and b gets yes. If the feature query failed, every entry gets no.
                e.getValue()
                    .put("isGoogleOne", g1MemberEmails.contains(e.getKey()) ? "yes" : "no");
              }
              for (Map.Entry<String, ListenableFuture<String>> e :
                  missingGaiaIdFutureByEmail.entrySet()) {
                String emailWithMissingId = e.getKey();
                ListenableFuture<String> missingGaiaIdFuture = e.getValue();
                try {
                  String obfuscatedGaiaId = Futures.getDone(missingGaiaIdFuture);
                  combinedIdentities.get(emailWithMissingId).put("id", obfuscatedGaiaId);
                } catch (ExecutionException ex) {
                  Log.e(
                      TAG,
                      "Failed to get GAIA ID. Dropping email. Error: " + ex.getCause());
                  // A failed id lookup removes the whole identity, including any profile data it
                  // had.
                  combinedIdentities.remove(emailWithMissingId);
                }
              }
              // The list order follows HashMap iteration, not the order of owners or device
              // accounts.
              return ImmutableList.copyOf(combinedIdentities.values());
            },
            backgroundExecutor);
  }

  /**
   * Uses the identifier string itself as the display name, account name and identifier, and
   * reports every account as a Gaia account.
   */
  private static class SimpleAccountConverter implements AccountConverter<String> {
    @Override
    public CharSequence getDisplayName(String data) {
      return data;
    }

    @Override
    public CharSequence getAccountName(String data) {
      return data;
    }

    @Override
    public String getAccountIdentifier(String data) {
      return data;
    }

    @Override
    public boolean isGaiaAccount(String data) {
      return true;
    }
  }
}
