/*
 * Moves GetDefaultAccountResult in and out of SafeParcel form: a bounding header followed by
 * tagged fields. The account travels as field 1, both written and read, using Account's own
 * CREATOR. Any other id found while reading is skipped.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator to generate {@link GetDefaultAccountResult} from parcel: field 1 is the account.
 */
public class GetDefaultAccountResultCreator implements Parcelable.Creator<GetDefaultAccountResult> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public GetDefaultAccountResult createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        Account account = null;
        // Reads tagged fields until the bound set by the header, in any order.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    account =
                            SafeParcelReader.createParcelable(p, header, Account.CREATOR);
                    break;
                default:
                    // An unknown id is skipped using its recorded size rather than failing, so
                    // extra fields are tolerated.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Checks that reading finished exactly at the bound.
        SafeParcelReader.ensureAtEnd(p, end);
        return new GetDefaultAccountResult(account);
    }

    @Override
    public GetDefaultAccountResult[] newArray(int size) {
        return new GetDefaultAccountResult[size];
    }

    static void writeToParcel(GetDefaultAccountResult obj, Parcel p, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(p);
        // The false argument means a null account writes no field, so reading leaves the account
        // null.
        SafeParcelWriter.writeParcelable(p, 1, obj.getAccount(), flags, false);
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
