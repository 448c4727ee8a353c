/*
 * Reads and writes a ClassifyAccountTypeRequest in the safe-parcel format. writeToParcel stores
 * the account type as field 1 and the data set as field 2 inside an object header.
 * createFromParcel reads the fields back by id until the header's end, then builds a new request
 * from them.
 */
package com.google.android.gms.people.account.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An implementation of Parcelable.Creator for {@link ClassifyAccountTypeRequest}.
 */
public class ClassifyAccountTypeRequestCreator implements Parcelable.Creator<ClassifyAccountTypeRequest> {
    @Override
    public ClassifyAccountTypeRequest createFromParcel(Parcel in) {
        // The returned value acts as this object's end position: the loop below reads field
        // headers until the data position reaches it.
        int size = SafeParcelReader.validateObjectHeader(in);
        String accountType = null;
        String dataSet = null;
        while (in.dataPosition() < size) {
            int parcelableFlags = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(parcelableFlags)) {
                case 1:
                    accountType = SafeParcelReader.createString(in, parcelableFlags);
                    break;
                case 2:
                    dataSet = SafeParcelReader.createString(in, parcelableFlags);
                    break;
                // Unknown field ids are skipped, so a parcel carrying extra fields still yields a
                // request; an absent field leaves its string null.
                default:
                    SafeParcelReader.skipUnknownField(in, parcelableFlags);
            }
        }
        SafeParcelReader.ensureAtEnd(in, size);

        ClassifyAccountTypeRequest classifyAccountTypeRequest = new ClassifyAccountTypeRequest(accountType, dataSet);
        return classifyAccountTypeRequest;
    }

    @Override
    public ClassifyAccountTypeRequest[] newArray(int size) {
        return new ClassifyAccountTypeRequest[size];
    }

    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(ClassifyAccountTypeRequest classifyAccountTypeRequest, Parcel dest, int parcelableFlags) {
        int size = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, classifyAccountTypeRequest.getAccountType(), false);
        SafeParcelWriter.writeString(dest, 2, classifyAccountTypeRequest.getDataSet(), false);
        SafeParcelWriter.finishObjectHeader(dest, size);
    }
}
