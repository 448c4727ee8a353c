/*
 * Tests the Identity entry points and the internal GIS client. Each factory method must return the
 * internal client class for both an activity and a plain context, and null arguments throw. The
 * GIS client test calls every task-returning method in turn; later calls check the default
 * account, auto-select flags and linking request stored by earlier ones, so the order of calls
 * matters. After each test the service registered for the client's start action is reset to null,
 * so each test begins without the one used before. SignInOptions is checked for its Bundle round
 * trip and its refusal of an empty session id.
 */
package com.google.android.gms.auth.api.identity;

import static com.google.android.gms.tasks.TaskResults.resultOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.api.identity.internal.InternalAuthorizationClient;
import com.google.android.gms.auth.api.identity.internal.InternalCredentialSavingClient;
import com.google.android.gms.auth.api.identity.internal.InternalIdentityGisInternalClient;
import com.google.android.gms.auth.api.identity.internal.InternalSignInClient;
import com.google.android.gms.auth.api.identity.internal.IdentityClientImpl;
import com.google.android.gms.common.internal.GmsClient;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
  private static final String APP = "com.example.app";

  @After
  public void restartService() {
    // Setting null for the start action drops whatever service the previous test used.
    GmsClient.setService(IdentityClientImpl.ACTION_START_SERVICE, null);
  }

  @Test
  public void identity_returnsEachClient_forAnActivityOrAContext() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Context context = RuntimeEnvironment.getApplication();
    IdentityGisInternalApiOptions options = new IdentityGisInternalApiOptions();

    assertTrue(Identity.getSignInClient(activity) instanceof InternalSignInClient);
    assertTrue(Identity.getSignInClient(context) instanceof InternalSignInClient);
    assertTrue(Identity.getAuthorizationClient(activity) instanceof InternalAuthorizationClient);
    assertTrue(Identity.getAuthorizationClient(context) instanceof InternalAuthorizationClient);
    assertTrue(
        Identity.getCredentialSavingClient(activity) instanceof InternalCredentialSavingClient);
    assertTrue(
        Identity.getCredentialSavingClient(context) instanceof InternalCredentialSavingClient);
    assertTrue(Identity.getIdentityGisInternalClient(activity, options)
        instanceof InternalIdentityGisInternalClient);
    assertTrue(Identity.getIdentityGisInternalClient(context, options)
        instanceof InternalIdentityGisInternalClient);
    // Null options are refused, as is a null context for the sign-in client.
    assertThrows(NullPointerException.class,
        () -> Identity.getIdentityGisInternalClient(context, null));
    // The cast selects the Context overload, since a bare null would match both it and the
    // Activity one.
    assertThrows(NullPointerException.class, () -> Identity.getSignInClient((Context) null));
  }

  @Test
  public void gisInternalClient_completesEachTask_fromTheServiceAnswer() throws Exception {
    IdentityGisInternalClient client = Identity.getIdentityGisInternalClient(
        RuntimeEnvironment.getApplication(), new IdentityGisInternalApiOptions());
    Account ann = new Account("ann@example.com", "com.google");
    Account bob = new Account("bob@example.com", "com.google");
    SignInCredential credential =
        new SignInCredential("ann@example.com", "Ann", null, null, null, null, "id-token");
    SaveAccountLinkingTokenRequest linking =
        new SaveAccountLinkingTokenRequest(null, "auth_code", "service", null, "session");

    // Before anything is stored there is no default account, and auto-select is off for the app.
    assertNull(resultOf(client.getDefaultAccount("flow", APP)).getAccount());
    assertFalse(resultOf(client.isAutoSelectEnabledForApp("flow", APP)));
    // The updates complete with null results; afterwards the default account is ANN and
    // auto-select is on.
    assertNull(resultOf(client.updateDefaultAccount("flow", ann, APP)));
    assertNull(resultOf(client.setAutoSelectEnabledForApp("flow", true, APP)));
    assertEquals(ann, resultOf(client.getDefaultAccount("flow", APP)).getAccount());
    assertTrue(resultOf(client.isAutoSelectEnabledForApp("flow", APP)));
    // Opt-in holds only for the stored account with the stored app: bob, or another package,
    // answers false.
    assertTrue(resultOf(client.isOptedInForAutoSelect(ann, APP)));
    assertFalse(resultOf(client.isOptedInForAutoSelect(bob, APP)));
    assertFalse(resultOf(client.isOptedInForAutoSelect(ann, "com.example.other")));

    // completeSignIn hands back the credential taken from the wrapper.
    assertEquals(credential, resultOf(client.completeSignIn(
        "flow", null, new InternalSignInCredentialWrapper(credential))).getSignInCredential());
    // The linking request completed for APP is kept and returned by the matching getter, equal to
    // the one given.
    assertNull(resultOf(client.completeSaveAccountLinkingToken(linking, "flow", ann, APP)));
    assertEquals(linking, resultOf(client.getCachedSaveAccountLinkingTokenRequest("flow", APP)));
    // With nothing to match, the result has no accounts and is not updating; listing credentials
    // is likewise empty.
    MatchPasswordResult match = resultOf(client.matchPassword(null, "flow"));
    assertTrue(match.getAccounts().isEmpty());
    assertFalse(match.isUpdatingPassword());
    assertTrue(
        resultOf(client.listSignInCredentials("flow", null)).getSignInCredentials().isEmpty());
    // The save, record, reset and deposit calls all complete with a null result.
    assertNull(resultOf(client.savePassword(null, Arrays.asList(ann), "flow")));
    assertNull(resultOf(client.recordCancelledSignIn("flow", APP)));
    assertNull(resultOf(client.resetSignInCancellationCounter("flow", APP)));
    assertNull(resultOf(client.recordGrants("flow", ann, APP)));
    assertNull(resultOf(client.depositIdToken(ann, null, "nonce", null)));
  }

  @Test
  public void signInOptions_roundTripTheirSessionIdThroughABundle_andRefuseAnEmptyOne() {
    SignInOptions options = SignInOptions.builder().setSessionId("session-1").build();
    // The session id survives toBundle and fromBundle, and also copying from existing options.
    assertEquals("session-1",
        SignInOptions.Builder.fromBundle(options.toBundle()).build().getSessionId());
    assertEquals("session-1",
        SignInOptions.Builder.fromSignInOptions(options).build().getSessionId());
    // A bundle without a session id builds options whose session id is null.
    assertNull(SignInOptions.Builder.fromBundle(new Bundle()).build().getSessionId());

    // An empty session id is refused both by the setter and when read from a bundle under
    // "session_id".
    assertThrows(IllegalArgumentException.class,
        () -> SignInOptions.builder().setSessionId(""));
    Bundle empty = new Bundle();
    empty.putString("session_id", "");
    assertThrows(IllegalArgumentException.class, () -> SignInOptions.Builder.fromBundle(empty));
  }
}
