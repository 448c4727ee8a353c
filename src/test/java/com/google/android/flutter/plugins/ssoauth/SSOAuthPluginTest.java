/*
 * Drives the sign-in plugin through its method channel from a Robolectric activity, acting as the
 * Dart side: each call is answered as one string such as "success ..." or "error code message",
 * and the tests compare those strings. setUp builds the activity and puts two device accounts on
 * the account manager, one of them with an extra feature string. The tests then init the plugin
 * with scopes, sign in or switch identity, and check what is saved for silent sign-in, which
 * tokens the account manager holds and what the identities list reports. Calls that open a screen
 * are sent without waiting; the screen is answered through the shadow activity, and the reply is
 * polled by pumping the main looper. Order matters within a test, because init and sign-in state
 * carry over from call to call.
 */
package com.google.android.flutter.plugins.ssoauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.UserManager;

import com.google.android.flutter.app.DartSide;
import com.google.android.flutter.app.MainActivity;
import com.google.android.flutter.app.ShadowGoogleAccountManager;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.libraries.onegoogle.owners.GoogleOwner;
import com.google.android.libraries.onegoogle.owners.GoogleOwnersProvider;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Every test runs with ShadowGoogleAccountManager installed in place of the class it shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAccountManager.class)
public class SSOAuthPluginTest {
  /**
   * The channel the calls are sent on; the identities-changed push to Dart is checked on the same
   * name.
   */
  private static final String CHANNEL = "plugins.flutter.io/sso_auth";
  private static final String ANN = "ann@example.com";
  private static final String BOB = "bob@example.com";
  /**
   * The token checks look tokens up under "oauth2:" followed by these scopes joined with one
   * space, so this order fixes that token type string.
   */
  private static final List<String> SCOPES = List.of("email", "https://example.com/auth/drive");

  private MainActivity activity;

  @Before
  public void setUp() {
    // setup() takes the activity through create, start and resume before any call is sent.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    DartSide.addAccount(activity, ANN);
    // BOB is added with an extra feature string, and getIdentities later reports him as
    // isGoogleOne=yes; ANN, added without it, reports no.
    DartSide.addAccount(activity, BOB, "service_googleone");
  }

  /**
   * Sends a call and waits for its reply, for methods that finish without opening a screen.
   */
  private String call(String method, Object arguments) throws Exception {
    return DartSide.call(activity, CHANNEL, method, arguments);
  }

  private void init(List<String> scopes) throws Exception {
    // init answers "success null" and fixes the scopes that later sign-in and token calls request;
    // calling it again replaces them, as errorCodes and switchToIdentity do midway.
    assertEquals("success null", call("init", Map.of("scopes", scopes)));
  }

  /**
   * Expected text of a signed-in account in a reply; for example, accountData("7", "a@x") gives
   * "{id=7, email=a@x}".
   */
  private static String accountData(String id, String email) {
    return "{id=" + id + ", email=" + email + "}";
  }

  /**
   * Expected ids come from the account setup at run time rather than being written into the tests.
   */
  private static String id(String email) throws Exception {
    return GoogleAuthUtil.getAccountId(
        org.robolectric.RuntimeEnvironment.getApplication(), email);
  }

  /** Sends a call that starts a screen, answers the screen, and waits for the call's reply. */
  private String answerScreen(String method, int resultCode, Intent data) throws Exception {
    // send returns at once with an array whose first slot is filled when the reply arrives; the
    // reply is only awaited after the screen's result is delivered.
    String[] reply = DartSide.send(activity, CHANNEL, method, Map.of());
    // The plugin's screen is the next activity started for result, and its requestCode is echoed
    // back so the result reaches the pending call.
    ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
    shadowOf(activity).callOnActivityResult(screen.requestCode, resultCode, data);
    return await(reply);
  }

  /**
   * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so a reply posted
   * to the main thread gets delivered; after about 5 seconds it returns null, which fails the
   * caller's assertion.
   */
  private static String await(String[] reply) throws Exception {
    for (int i = 0; reply[0] == null && i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return reply[0];
  }

  /**
   * Result data for the account chooser: the chosen email under KEY_ACCOUNT_NAME.
   */
  private static Intent chosen(String email) {
    return new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email);
  }

  /**
   * Removes the account of type "com.google" directly, then idles the main looper so callbacks
   * posted by the removal run before the next assertion.
   */
  private void removeAccount(String email) {
    AccountManager.get(activity).removeAccountExplicitly(new Account(email, "com.google"));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void signIn_answersTheChosenAccount_savedForSilentSignInWhileOnTheDevice()
      throws Exception {
    init(SCOPES);
    String[] reply = DartSide.send(activity, CHANNEL, "signIn", Map.of());
    ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
    // The sign-in screen is opened with the GOOGLE_SIGN_IN action and carries the scopes passed to
    // init.
    assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", screen.intent.getAction());
    assertTrue(screen.intent.getStringArrayListExtra("scopes").containsAll(SCOPES));
    // BOB is chosen, so the reply is BOB even though ANN was added to the device first.
    shadowOf(activity).callOnActivityResult(screen.requestCode, Activity.RESULT_OK, chosen(BOB));
    String bob = accountData(id(BOB), BOB);
    assertEquals("success " + bob, await(reply));

    // The chosen account is now saved: silent sign-in, the offline user and the existence check
    // all find BOB.
    assertEquals("success " + bob, call("signInSilently", Map.of("shouldRecoverAuth", true)));
    assertEquals("success " + bob, call("fetchOfflineUser", null));
    assertEquals("success true", call("validateAccountExists", Map.of("email", BOB)));

    // Once BOB leaves the device, the saved account no longer counts: the existence check answers
    // false, and both silent paths answer errorNoIdentity with different messages.
    removeAccount(BOB);
    assertEquals("success false", call("validateAccountExists", Map.of("email", BOB)));
    assertEquals(
        "error errorNoIdentity No identity found during silent sign in",
        call("fetchOfflineUser", null));
    assertEquals(
        "error errorNoIdentity No identity saved for silent sign in",
        call("signInSilently", Map.of("shouldRecoverAuth", false)));
  }

  @Test
  public void errorCodes_failuresWipeTheSavedAccount_cancelsAndOtherAccountsDoNot()
      throws Exception {
    // Empty scopes are enough for signIn, and ANN becomes the saved account.
    init(List.of());
    assertEquals(
        "success " + accountData(id(ANN), ANN),
        answerScreen("signIn", Activity.RESULT_OK, chosen(ANN)));

    // A canceled screen answers errorUserCanceled but leaves ANN saved; checking an unknown email
    // also only answers false.
    assertTrue(
        answerScreen("signIn", Activity.RESULT_CANCELED, new Intent())
            .startsWith("error errorUserCanceled "));
    assertEquals("success false", call("validateAccountExists", Map.of("email", "x@example.com")));
    assertEquals("success " + accountData(id(ANN), ANN), call("fetchOfflineUser", null));

    // Choosing an email that is not on the device answers errorSignInFailed and wipes the saved
    // account.
    assertTrue(
        answerScreen("switchAccount", Activity.RESULT_OK, chosen("gone@example.com"))
            .startsWith("error errorSignInFailed "));
    assertTrue(call("fetchOfflineUser", null).startsWith("error errorNoIdentity "));

    // With scopes requested, switching to an unknown identity fails with errorSignInRequired, and
    // no saved account is present afterwards.
    init(SCOPES);
    assertTrue(
        call("switchToIdentity", Map.of("email", "gone@example.com", "id", "1"))
            .startsWith("error errorSignInRequired "));
    assertTrue(call("fetchOfflineUser", null).startsWith("error errorNoIdentity "));
  }

  @Test
  public void getToken_answersTheScopesToken_untilClearAuthCacheClearsIt() throws Exception {
    init(SCOPES);
    Map<String, Object> arguments = Map.of("email", ANN, "shouldRecoverAuth", false);
    String token = call("getToken", arguments).substring("success ".length());
    assertEquals(
        token,
        AccountManager.get(activity)
            .peekAuthToken(new Account(ANN, "com.google"), "oauth2:" + String.join(" ", SCOPES)));
    // A second request answers the same stored token.
    assertEquals("success " + token, call("getToken", arguments));

    // After clearAuthCache drops that token, the next request still succeeds but with a different
    // token.
    assertEquals("success null", call("clearAuthCache", Map.of("token", token)));
    String next = call("getToken", arguments);
    assertTrue(next.startsWith("success "));
    assertNotEquals("success " + token, next);
  }

  @Test
  public void switchToIdentity_savesIt_afterATokenOnlyWhenScopesAreRequested() throws Exception {
    AccountManager accountManager = AccountManager.get(activity);
    init(List.of());
    Map<String, String> ann = Map.of("email", ANN, "id", id(ANN));
    // The reply echoes the identity map it was given, so the map's own toString is the expected
    // text.
    assertEquals("success " + ann, call("switchToIdentity", ann));
    assertEquals("success " + ann, call("fetchOfflineUser", null));
    // With no scopes, switching fetches no token, and nothing is stored under the bare "oauth2:"
    // type.
    assertNull(accountManager.peekAuthToken(new Account(ANN, "com.google"), "oauth2:"));

    init(SCOPES);
    Map<String, String> bob = Map.of("email", BOB, "id", id(BOB));
    // With scopes, switching saves BOB for silent sign-in and leaves a token under the scopes'
    // type.
    assertEquals("success " + bob, call("switchToIdentity", bob));
    assertEquals("success " + bob, call("signInSilently", Map.of("shouldRecoverAuth", true)));
    assertNotNull(
        accountManager.peekAuthToken(
            new Account(BOB, "com.google"), "oauth2:" + String.join(" ", SCOPES)));
  }

  @Test
  public void getAuthTokenUrl_answersAFreshWebLoginUrl_onTheAccountsAuthority() throws Exception {
    String original = "https://mail.example.com/inbox?folder=1";
    Map<String, Object> arguments = Map.of("email", ANN, "originalUrl", original);
    // The URL is parsed so that scheme, authority, path and query can be checked one by one.
    Uri url = Uri.parse(call("getAuthTokenUrl", arguments).substring("success ".length()));
    assertEquals("https", url.getScheme());
    assertEquals("accounts.google.com", url.getAuthority());
    assertEquals("/accounts/weblogin", url.getPath());
    // The original URL comes back whole as the continue parameter, its own query included.
    assertEquals(original, url.getQueryParameter("continue"));
    assertNotEquals(url.toString(), call("getAuthTokenUrl", arguments));

    // An email that is not on the device answers AUTH_URL_FETCH_FAILED.
    assertEquals(
        "error AUTH_URL_FETCH_FAILED Auth token failed to fetch",
        call("getAuthTokenUrl", Map.of("email", "gone@example.com", "originalUrl", original)));
  }

  @Test
  public void getIdentities_answersDeviceAccountsWithOwnersData_andAnAddedAccountIsSentToDart()
      throws Exception {
    String identities = call("getIdentities", null);
    // Owner data arrives later than the first answer, so the list is fetched again every 20 ms, up
    // to 50 times, until ANN's entry carries displayName=ann.
    for (int i = 0; !identity(identities, ANN).contains("displayName=ann") && i < 50; i++) {
      Thread.sleep(20);
      identities = call("getIdentities", null);
    }
    String ann = identity(identities, ANN);
    String bob = identity(identities, BOB);
    assertTrue(ann, ann.contains("id=" + id(ANN)));
    assertTrue(ann, ann.contains("isGoogleOne=no"));
    assertTrue(bob, bob.contains("id=" + id(BOB)));
    assertTrue(bob, bob.contains("displayName=bob"));
    assertTrue(bob, bob.contains("isGoogleOne=yes"));
    // With both accounts present, the recommended identity is one of them; the test does not fix
    // which.
    String recommended = call("getRecommendedIdentity", null);
    assertTrue(recommended, recommended.contains("email=" + ANN) || recommended.contains("email=" + BOB));

    // The log is cleared so that only messages from the next addAccount are searched.
    ShadowLog.clear();
    DartSide.addAccount(activity, "carl@example.com");
    // Adding an account pushes onIdentitiesChangedMethod with null arguments to Dart, seen under
    // the DartExecutor log tag, and the next list includes the new account.
    assertTrue(
        ShadowLog.getLogsForTag("DartExecutor").stream()
            .anyMatch(
                item -> item.msg.equals("to Dart: " + CHANNEL + " onIdentitiesChangedMethod null")));
    assertTrue(call("getIdentities", null).contains("email=carl@example.com"));

    removeAccount(ANN);
    removeAccount(BOB);
    removeAccount("carl@example.com");
    // With every account removed, the list is empty and no identity is recommended.
    assertEquals("success []", call("getIdentities", null));
    assertEquals("success null", call("getRecommendedIdentity", null));
  }

  @Test
  public void identitiesMerge_looksUpMissingIds_dropsAccountsWhoseLookupFails() throws Exception {
    // ANN's owner carries id 42 and a display name; the second owner has no id and no device
    // account behind it.
    GoogleOwner ann =
        GoogleOwner.newBuilder().setAccountName(ANN).setDisplayName("Ann").setObfuscatedGaiaId("42")
            .build();
    GoogleOwner gone =
        GoogleOwner.newBuilder().setAccountName("gone@example.com").setDisplayName("Gone").build();
    // A new plugin is set up on the activity's Dart executor with these two owners, so the
    // identities below come from this fixed owner list.
    new SSOAuthPlugin()
        .initInstance(
            activity.getFlutterEngine().getDartExecutor(),
            activity,
            new Delegate(activity, new GoogleSignInWrapper()),
            new GivenOwners(ann, gone));

    String identities = call("getIdentities", null);
    // ANN keeps the owner's id 42 and display name.
    assertTrue(identities, identity(identities, ANN).contains("id=42"));
    assertTrue(identities, identity(identities, ANN).contains("displayName=Ann"));
    // BOB has no owner entry, yet he is still listed with his looked-up account id and the feature
    // flag.
    assertTrue(identities, identity(identities, BOB).contains("id=" + id(BOB)));
    assertTrue(identities, identity(identities, BOB).contains("isGoogleOne=yes"));
    // The owner whose id lookup fails is dropped from the list altogether.
    assertTrue(identities, !identities.contains("gone@example.com"));
  }

  /** An owners provider that answers the owners given. */
  private static class GivenOwners implements GoogleOwnersProvider {
    private final ImmutableList<GoogleOwner> owners;

    /**
     * copyOf makes an immutable copy, so later writes to the array passed in don't change what the
     * loads answer.
     */
    GivenOwners(GoogleOwner... owners) {
      this.owners = ImmutableList.copyOf(owners);
    }

    /**
     * Listener registration is ignored, so this provider never reports an owners change.
     */
    @Override
    public void addOnOwnersChangedListener(OnOwnersChangedListener observer) {}

    @Override
    public void removeOnOwnersChangedListener(OnOwnersChangedListener observer) {}

    @Override
    public ListenableFuture<ImmutableList<GoogleOwner>> loadOwners() {
      // Both loads complete at once with the same list.
      return Futures.immediateFuture(owners);
    }

    @Override
    public ListenableFuture<ImmutableList<GoogleOwner>> loadCachedOwners() {
      return Futures.immediateFuture(owners);
    }

    @Override
    public ListenableFuture<GoogleOwner> loadOwner(String accountName) {
      // The single-owner and avatar loads throw, so any use of them in these tests shows up as a
      // failure.
      throw new UnsupportedOperationException();
    }

    @Override
    public ListenableFuture<Bitmap> loadOwnerAvatar(String accountName, AvatarSize size) {
      throw new UnsupportedOperationException();
    }

    @Override
    public ListenableFuture<Bitmap> loadCachedOwnerAvatar(String gaiaId, AvatarSize size) {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Splits a printed list of maps on "}, {" and returns the piece that holds "email=" plus the
   * given email; for example, "[{email=a, id=1}, {email=b, id=2}]" with "b" gives "email=b,
   * id=2}]". If no piece matches, it fails with the whole list as the message.
   */
  private static String identity(String identities, String email) {
    return Arrays.stream(identities.split("\\}, \\{"))
        .filter(identity -> identity.contains("email=" + email))
        .findFirst()
        .orElseThrow(() -> new AssertionError(identities));
  }

  @Test
  public void launchFlows_startTheirScreens_addAccountAnswersTheAddedAccount() throws Exception {
    String[] reply = DartSide.send(activity, CHANNEL, "launchAddAccountFlowMethod", Map.of());
    // The add-account flow answers only once an account has been added, so the reply is still
    // empty right after sending.
    assertNull(reply[0]);
    // The add-account request is made with allowSkip set to false.
    assertEquals(
        false,
        shadowOf(AccountManager.get(activity)).getNextAddAccountOptions().getBoolean("allowSkip", true));
    // Adding carl completes the pending call with carl's account data.
    DartSide.addAccount(activity, "carl@example.com");
    assertEquals("success " + accountData(id("carl@example.com"), "carl@example.com"), await(reply));

    // Manage-my-account opens the account settings screen for the given email.
    assertEquals("success null", call("launchManageMyAccountFlowMethod", Map.of("email", ANN)));
    Intent myAccount = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.google.android.gms.accountsettings.MY_ACCOUNT", myAccount.getAction());
    assertEquals(ANN, myAccount.getStringExtra("accountName"));
    // Manage-accounts opens the system sync settings.
    assertEquals("success null", call("launchManageAccountsFlowMethod", null));
    assertEquals(
        android.provider.Settings.ACTION_SYNC_SETTINGS,
        shadowOf(activity).getNextStartedActivity().getAction());
    // hashedUserID is answered as not implemented.
    assertEquals("notImplemented", call("hashedUserID", null));
  }

  @Test
  public void launchAddAccountFlow_refusesDemoUsers() throws Exception {
    // For a demo user the flow is refused with DEMO_USER before any request reaches the account
    // manager, so no add-account options are queued.
    shadowOf(activity.getSystemService(UserManager.class)).setIsDemoUser(true);
    assertEquals(
        "error DEMO_USER Demo users cannot add accounts",
        call("launchAddAccountFlowMethod", null));
    assertNull(shadowOf(AccountManager.get(activity)).peekNextAddAccountOptions());
  }
}
