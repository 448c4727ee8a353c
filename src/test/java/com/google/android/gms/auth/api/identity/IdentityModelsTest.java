/*
 * Round-trips the identity API's parcelable models through SafeParcel. Each model with every field
 * set is written and read back and must equal itself, must still read equal with an extra unknown
 * field, and must refuse a parcel that ends before the object does. A second test builds each
 * model with its optional fields null and checks that they read back null, then shows that a
 * save-password request written without a password is refused on read.
 */
package com.google.android.gms.auth.api.identity;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.assertEndingEarlyRefused;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.roundTrip;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.withUnknownField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentityModelsTest {

  @Test
  public void everyModel_readsBackEqual_skipsUnknownFields_andRefusesAnObjectEndingEarly() {
    // One immutable PendingIntent is shared by every model that carries one.
    PendingIntent intent = PendingIntent.getActivity(
        RuntimeEnvironment.getApplication(), 0, new Intent("save"), PendingIntent.FLAG_IMMUTABLE);
    SignInCredential credential =
        new SignInCredential(
            "ann@example.com", "Ann Lee", "Ann", "Lee", Uri.parse("https://example.com/a.png"),
            "secret", "id-token");
    // Nested models are included as well: a credential inside its wrapper inside a list result,
    // and a password inside its request.
    List<Parcelable> full =
        Arrays.asList(
            new GetSignInIntentRequest("client", "example.com", "session"),
            new BeginSignInRequest.PasswordRequestOptions(true),
            new BeginSignInRequest.GoogleIdTokenRequestOptions(
                true, "client", "nonce", true, "service", Arrays.asList("email", "profile")),
            new ListSignInCredentialsResult(
                Arrays.asList(new InternalSignInCredentialWrapper(credential))),
            new MatchPasswordResult(
                Arrays.asList(new Account("ann@example.com", "com.google")), true),
            new SaveAccountLinkingTokenRequest(
                intent, "auth_code", "service", Arrays.asList("email"), "session"),
            new SaveAccountLinkingTokenResult(intent),
            SavePasswordRequest.builder()
                .setSignInPassword(new SignInPassword("ann@example.com", "secret"))
                .setSessionId("session")
                .build(),
            new SavePasswordResult(intent),
            new CompleteSignInResult(credential),
            new GetDefaultAccountResult(new Account("ann@example.com", "com.google")),
            credential);
    // Three checks per model: a plain round trip, a round trip with an added unknown field that
    // the reader has to skip, and a parcel cut short, which must be refused.
    for (Parcelable model : full) {
      assertEquals(model, roundTrip(model));
      assertEquals(model, withUnknownField(model));
      assertEndingEarlyRefused(model);
    }
  }

  @Test
  public void optionalFieldsLeftNull_readBackNull() {
    List<Parcelable> empty =
        Arrays.asList(
            new GetSignInIntentRequest(null, null, null),
            new BeginSignInRequest.PasswordRequestOptions(false),
            new BeginSignInRequest.GoogleIdTokenRequestOptions(
                false, null, null, false, null, null),
            new ListSignInCredentialsResult(null),
            new InternalSignInCredentialWrapper(null),
            new MatchPasswordResult(null, false),
            new SaveAccountLinkingTokenRequest(null, null, null, null, null),
            new SaveAccountLinkingTokenResult(null),
            SavePasswordRequest.builder().setSignInPassword(new SignInPassword(null, null)).build(),
            new SavePasswordResult(null),
            new SignInCredential(null, null, null, null, null, null, null));
    // Null fields must come back null for the model read back to equal the original.
    for (Parcelable model : empty) {
      assertEquals(model, roundTrip(model));
    }
    // The password is required: a request read without one is refused.
    Parcel noPassword = Parcel.obtain();
    // An object header with no fields after it is written, so reading it leaves the password
    // unset.
    int start = SafeParcelWriter.beginObjectHeader(noPassword);
    SafeParcelWriter.finishObjectHeader(noPassword, start);
    // The position is rewound so that reading starts at the header.
    noPassword.setDataPosition(0);
    assertThrows(
        NullPointerException.class, () -> SavePasswordRequest.CREATOR.createFromParcel(noPassword));
  }
}
