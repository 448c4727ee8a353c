/*
 * Checks that the account-category request and result parcel correctly. Full objects go through
 * roundTrip, withUnknownField and assertEndingEarlyRefused, while empty ones must survive
 * roundTrip.
 */
package com.google.android.gms.people.account.categories;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.assertEndingEarlyRefused;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.roundTrip;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.withUnknownField;
import static org.junit.Assert.assertEquals;

import android.os.Parcelable;

import com.google.android.gms.people.account.categories.AccountCategoryEnum.AccountCategory;
import com.google.android.gms.people.account.categories.AccountCategoryMatchTagEnum.AccountCategoryMatchTag;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountCategoriesTest {

  @Test
  public void requestAndResult_fullAndEmpty() {
    ClassifyAccountTypeRequest request = new ClassifyAccountTypeRequest("com.google", "plus");
    // The result is built from the request above, with UNKNOWN for both the category and the match
    // tag.
    for (Parcelable full : Arrays.asList(request, ClassifyAccountTypeResult.create(
        request, AccountCategory.UNKNOWN, AccountCategoryMatchTag.UNKNOWN))) {
      assertEquals(full, roundTrip(full));
      assertEquals(full, withUnknownField(full));
      assertEndingEarlyRefused(full);
    }
    // Unset strings stay null; an unset category and match tag are UNKNOWN.
    for (Parcelable empty : Arrays.asList(new ClassifyAccountTypeRequest(null, null),
        ClassifyAccountTypeResult.newBuilder().build())) {
      // Empty objects are only round-tripped; unlike the full ones, they are not checked with an
      // unknown field or for ending early.
      assertEquals(empty, roundTrip(empty));
    }
  }
}
