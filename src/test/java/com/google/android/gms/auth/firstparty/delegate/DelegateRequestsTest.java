/*
 * Checks that three delegate workflow requests survive SafeParcel writing and reading. Each
 * request goes through a plain round trip, a read with an extra field of unknown id placed first,
 * and a read that must be refused because the object is declared to end too early. Each request is
 * reduced by its fields helper to a list of accessor values, and those lists are compared. This is
 * done both for a fully set request and for one left mostly empty.
 */
package com.google.android.gms.auth.firstparty.delegate;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.assertEndingEarlyRefused;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.roundTrip;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.withUnknownField;
import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.auth.firstparty.shared.AppDescription;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The requests define no equals: they are compared by what their accessors give. */
@RunWith(RobolectricTestRunner.class)
public class DelegateRequestsTest {
  private static final AppDescription APP = new AppDescription("com.example.app");

  /**
   * Builds an authenticator response from a parcel holding a fresh Binder. The parcel is rewound
   * first because the response's constructor reads the binder from the current position.
   */
  private static AccountAuthenticatorResponse response() {
    Parcel p = Parcel.obtain();
    p.writeStrongBinder(new Binder());
    p.setDataPosition(0);
    return new AccountAuthenticatorResponse(p);
  }

  private static Bundle bundle(String value) {
    Bundle b = new Bundle();
    b.putString("key", value);
    return b;
  }

  /**
   * The response is compared only by whether it is present, and the options bundle only by its
   * "key" string, since neither type is compared by value. getOptions must be non-null even for
   * the empty request, both before and after reading, or this helper throws.
   */
  private static List<Object> fields(StartAddAccountSessionWorkflowRequest r) {
    return Arrays.asList(r.version, r.getAllowedDomains(), r.getOptions().getString("key"),
        r.getCallingAppDescription(), r.getAccountType(), r.getAmResponse() != null,
        r.isSetupWizard(), r.useImmersiveMode(), r.getPurchaserGaiaEmail(), r.getPurchaserName());
  }

  /**
   * The session bundle may be null, as in emptyFinish, so it is checked before its "key" string is
   * read.
   */
  private static List<Object> fields(FinishSessionWorkflowRequest r) {
    return Arrays.asList(r.version,
        r.getSessionBundle() == null ? null : r.getSessionBundle().getString("key"),
        r.getCallingAppDescription(), r.getAccountType(), r.getAmResponse() != null);
  }

  private static List<Object> fields(AccountRemovalAllowedWorkflowRequest r) {
    return Arrays.asList(r.amResponse != null, r.account, r.showLockScreen);
  }

  @Test
  public void startAddAccountSession_fullAndEmpty() {
    StartAddAccountSessionWorkflowRequest full =
        new StartAddAccountSessionWorkflowRequest(APP, "com.google")
            .setAllowedDomains(Arrays.asList("example.com"))
            .setOptions(bundle("option"))
            .setAmResponse(response())
            .setIsSetupWizard(true)
            .setUseImmersiveMode(true)
            .setPurchaserGaiaEmail("buyer@example.com")
            .setPurchaserName("Buyer");
    // Holds only the required app and a null account type, so the round trip must keep these nulls
    // and unset values as they are.
    StartAddAccountSessionWorkflowRequest empty =
        new StartAddAccountSessionWorkflowRequest(APP, null);

    assertEquals(fields(full), fields(roundTrip(full)));
    assertEquals(fields(full), fields(withUnknownField(full)));
    assertEndingEarlyRefused(full);
    assertEquals(fields(empty), fields(roundTrip(empty)));
  }

  @Test
  public void finishSessionAndAccountRemoval_fullAndEmpty() {
    FinishSessionWorkflowRequest finish =
        new FinishSessionWorkflowRequest(1, bundle("session"), APP, "com.google", response());
    // Every object argument is null, to check that absent fields read back as null rather than
    // making the read fail.
    FinishSessionWorkflowRequest emptyFinish =
        new FinishSessionWorkflowRequest(1, null, null, null, null);
    AccountRemovalAllowedWorkflowRequest removal =
        new AccountRemovalAllowedWorkflowRequest(
            response(), new Account("ann@example.com", "com.google"), true);
    AccountRemovalAllowedWorkflowRequest emptyRemoval =
        new AccountRemovalAllowedWorkflowRequest(null, null, false);

    assertEquals(fields(finish), fields(roundTrip(finish)));
    assertEquals(fields(finish), fields(withUnknownField(finish)));
    assertEndingEarlyRefused(finish);
    assertEquals(fields(emptyFinish), fields(roundTrip(emptyFinish)));
    assertEquals(fields(removal), fields(roundTrip(removal)));
    assertEquals(fields(removal), fields(withUnknownField(removal)));
    assertEndingEarlyRefused(removal);
    assertEquals(fields(emptyRemoval), fields(roundTrip(emptyRemoval)));
  }
}
