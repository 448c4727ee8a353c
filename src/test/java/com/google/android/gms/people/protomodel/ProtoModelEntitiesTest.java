/*
 * Round-trips the people proto-model entities as parcels. Full ones are also checked with an
 * unknown field and for ending early, and empty ones with every field null.
 */
package com.google.android.gms.people.protomodel;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.assertEndingEarlyRefused;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.roundTrip;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.withUnknownField;
import static org.junit.Assert.assertEquals;

import android.os.Parcelable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtoModelEntitiesTest {

  @Test
  public void entities_fullAndEmpty() {
    // One default metadata instance is nested in the full entities and is itself tested as an
    // empty one.
    PersonFieldMetadataEntity metadata = new PersonFieldMetadataEntity();
    for (Parcelable full : Arrays.asList(new BirthdayEntity(metadata, 86_400_000L),
        new DeviceVersionEntity(35), new EmailEntity(metadata, "ann@example.com"))) {
      assertEquals(full, roundTrip(full));
      assertEquals(full, withUnknownField(full));
      assertEndingEarlyRefused(full);
    }
    // Null arguments leave every field unset, and these objects must still read back equal, even
    // with an unknown field added.
    for (Parcelable empty : Arrays.asList(metadata, new BirthdayEntity(null, null),
        new DeviceVersionEntity(null), new EmailEntity(null, null))) {
      assertEquals(empty, roundTrip(empty));
      assertEquals(empty, withUnknownField(empty));
    }
  }
}
