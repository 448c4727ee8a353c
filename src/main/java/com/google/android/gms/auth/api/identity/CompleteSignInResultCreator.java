/*
 * Reads and writes CompleteSignInResult in SafeParcel form: a header that marks where the object
 * ends, followed by fields tagged by id. createFromParcel walks the tagged fields up to that end
 * and keeps only field 1, the credential. writeToParcel emits the same id, so the two stay paired.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator to generate {@link CompleteSignInResult} from parcel: field 1 is the credential.
 */
public class CompleteSignInResultCreator implements Parcelable.Creator<CompleteSignInResult> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public CompleteSignInResult createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        SignInCredential signInCredential = null;
        // Loops until the end from the header, so fields are taken in whatever order they were
        // written.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    signInCredential =
                            SafeParcelReader.createParcelable(p, header, SignInCredential.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so a parcel with extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(p, end);
        return new CompleteSignInResult(signInCredential);
    }

    @Override
    public CompleteSignInResult[] newArray(int size) {
        return new CompleteSignInResult[size];
    }

    static void writeToParcel(CompleteSignInResult obj, Parcel p, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(p);
        // With the last argument false, a null credential writes no field, and reading then leaves
        // it null.
        SafeParcelWriter.writeParcelable(p, 1, obj.getSignInCredential(), flags, false);
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
