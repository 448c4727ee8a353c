/*
 * Checks the first-party wallet parcelables and client under Robolectric. Parcels are written,
 * read back and compared reflectively field by field, and an empty object header shows what absent
 * fields default to. Client calls are judged by how their tasks settle.
 */
package com.google.android.gms.wallet.firstparty;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.assertEndingEarlyRefused;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.roundTrip;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.withUnknownField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.firstparty.saveinstrument.GetSaveInstrumentDetailsRequest;
import com.google.android.gms.wallet.firstparty.saveinstrument.SaveInstrumentRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstPartyWalletTest {

  /**
   * Recursive mode compares nested objects such as the custom theme by their fields instead of
   * their own equals; a mismatch fails without naming the field.
   */
  private static void assertSameFields(Object expected, Object actual) {
    assertTrue(new EqualsBuilder().setTestRecursive(true).append(expected, actual).isEquals());
  }

  @Test
  public void requestsAndResponses_roundTrip_andAbsentFieldsReadAsTheirDefaults() {
    GetClientTokenRequest clientToken =
        GetClientTokenRequest.newBuilder().setWalletCustomTheme(new WalletCustomTheme(7)).build();
    // Set after build so these fields travel at non-default values; 2 differs from the 1 that an
    // absent darkLightMode reads as.
    clientToken.enableFacilitatedPayments = true;
    clientToken.darkLightMode = 2;
    for (Parcelable full :
        Arrays.asList(
            clientToken,
            new GetBuyFlowInitializationTokenRequest(new byte[] {1}, new byte[] {2}),
            new GetClientTokenResponse(new byte[] {3}),
            new GetBuyFlowInitializationTokenResponse(new byte[] {4}))) {
      assertSameFields(full, roundTrip(full));
      assertSameFields(full, withUnknownField(full));
      assertEndingEarlyRefused(full);
    }
    // Nulls must come back as nulls, because EqualsBuilder counts null against an empty array as a
    // mismatch.
    for (Parcelable empty :
        Arrays.asList(
            GetClientTokenRequest.newBuilder().build(),
            new GetBuyFlowInitializationTokenRequest(null, null),
            new GetClientTokenResponse(null))) {
      assertSameFields(empty, roundTrip(empty));
    }

    Parcel noFields = Parcel.obtain();
    // Begins and at once finishes an object header, so the parcel holds an object with zero
    // fields.
    SafeParcelWriter.finishObjectHeader(noFields, SafeParcelWriter.beginObjectHeader(noFields));
    // Rewinds, since writing left the position at the end and the creator reads from there.
    noFields.setDataPosition(0);
    GetClientTokenRequest read = GetClientTokenRequest.CREATOR.createFromParcel(noFields);
    assertNull(read.walletCustomTheme);
    assertEquals(1, read.darkLightMode);
    noFields.recycle();
  }

  @Test
  public void client_buyFlowFailsWithTheServicesStatus_theOtherCallsSucceed() {
    FirstPartyWalletClient client =
        new FirstPartyWalletClient(
            RuntimeEnvironment.getApplication(),
            new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                .build());
    List<Object> outcomes = new ArrayList<>();
    for (Task<?> task :
        Arrays.asList(
            client.initializeBuyFlow(new InitializeBuyFlowRequest(new byte[] {1})),
            client.executeBuyflow(new ExecuteBuyFlowRequest(new byte[] {1})))) {
      // The cast expects an ApiException; any other failure type throws ClassCastException inside
      // the listener.
      task.addOnFailureListener(e -> outcomes.add(((ApiException) e).getStatusCode()));
    }
    assertEquals(List.of(CommonStatusCodes.ERROR, CommonStatusCodes.ERROR), outcomes);

    outcomes.clear();
    for (Task<?> task :
        Arrays.asList(
            client.saveInstrument(new SaveInstrumentRequest()),
            client.getSaveInstrumentDetails(new GetSaveInstrumentDetailsRequest()),
            client.setUpBiometricAuthenticationKeys(),
            client.warmUpUiProcess())) {
      task.addOnSuccessListener(outcomes::add);
    }
    // A failing call adds nothing, so any failure shows as a count below 4. Only the first result,
    // from saveInstrument, is checked, and it is null.
    assertEquals(4, outcomes.size());
    assertNull(outcomes.get(0));
  }
}
