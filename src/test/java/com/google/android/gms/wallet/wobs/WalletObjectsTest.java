/*
 * Checks that the wallet object models survive a parcel round trip with every field set and with
 * none. The full message nests a time interval and two URI objects, so the recursive field
 * comparison covers nested models too.
 */
package com.google.android.gms.wallet.wobs;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.assertEndingEarlyRefused;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.roundTrip;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.withUnknownField;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;

import java.util.Arrays;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The models define no equals: they are compared field by field, nested models included. */
@RunWith(RobolectricTestRunner.class)
public class WalletObjectsTest {

  private static void assertSameFields(Object expected, Object actual) {
    assertTrue(new EqualsBuilder().setTestRecursive(true).append(expected, actual).isEquals());
  }

  @Test
  public void messageAndTextModule_fullAndEmpty() {
    WalletObjectMessage message =
        WalletObjectMessage.newBuilder()
            .setHeader("Gate change")
            .setBody("Now boarding at B12")
            .setDisplayInterval(new TimeInterval(1_700_000_000_000L, 1_700_003_600_000L))
            .setActionUri(new UriData("https://example.com/flight", "Flight"))
            .setImageUri(new UriData("https://example.com/logo.png", "Logo"))
            .build();
    // Only the fully set objects also go through the unknown-field and early-ending checks.
    for (Parcelable full : Arrays.asList(message, new TextModuleData("Seat", "12A"))) {
      assertSameFields(full, roundTrip(full));
      assertSameFields(full, withUnknownField(full));
      assertEndingEarlyRefused(full);
    }
    // Null strings and an unset builder must read back as null, because the reflective comparison
    // counts null and an empty string as different.
    for (Parcelable empty : Arrays.asList(WalletObjectMessage.newBuilder().build(),
        new TextModuleData(null, null), new UriData(null, null))) {
      assertSameFields(empty, roundTrip(empty));
    }
  }
}
