/*
 * Converts MatchPasswordResult to and from a Parcel in the safe-parcel format. Field 1 holds a
 * typed list of Account objects and field 2 holds the isUpdatingPassword flag. The reader fills
 * both by id and then builds the result, so the ids and types must match writeToParcel.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class MatchPasswordResultCreator implements Parcelable.Creator<MatchPasswordResult> {

  public static final int CONTENT_DESCRIPTION = 0;

  @Override
  public MatchPasswordResult createFromParcel(final Parcel parcel) {
    int fieldCount = SafeParcelReader.validateObjectHeader(parcel);
    // These are the defaults when a field is absent: accounts is null and isUpdatingPassword is
    // false.
    List<Account> accounts = null;
    boolean isUpdatingPassword = false;
    while (parcel.dataPosition() < fieldCount) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          // Account.CREATOR is the platform's Parcelable creator for android.accounts.Account and
          // rebuilds each list element.
          accounts = SafeParcelReader.createTypedList(parcel, readHeader, Account.CREATOR);
          break;
        case 2:
          isUpdatingPassword = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        default:
          // Skipping unknown ids lets parcels with extra fields still be read.
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, fieldCount);
    MatchPasswordResult matchPasswordResult = new MatchPasswordResult(accounts, isUpdatingPassword);
    return matchPasswordResult;
  }

  @Override
  public MatchPasswordResult[] newArray(int size) {
    return new MatchPasswordResult[size];
  }

  static void writeToParcel(MatchPasswordResult matchPasswordResult, Parcel parcel, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeTypedList(parcel, 1, matchPasswordResult.getAccounts(), false);
    SafeParcelWriter.writeBoolean(parcel, 2, matchPasswordResult.isUpdatingPassword());
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
