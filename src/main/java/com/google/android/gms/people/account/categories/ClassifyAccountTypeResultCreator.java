/*
 * Converts ClassifyAccountTypeResult to and from the safe-parcel format. writeToParcel stores the
 * account type and data set as string fields 1 and 2, and the category and match tag as int fields
 * 3 and 4. createFromParcel reads them back by field id and hands them to the public constructor,
 * which turns the ints back into enums.
 */
package com.google.android.gms.people.account.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An implementation of Parcelable.Creator for {@link ClassifyAccountTypeResult}.
 */
public class ClassifyAccountTypeResultCreator implements Parcelable.Creator<ClassifyAccountTypeResult> {
    @Override
    public ClassifyAccountTypeResult createFromParcel(Parcel in) {
        int size = SafeParcelReader.validateObjectHeader(in);
        String accountType = null;
        String dataSet = null;
        // These defaults apply when field 3 or 4 is absent; the constructor then looks up the enum
        // for number 0.
        int category = 0;
        int matchTag = 0;
        while (in.dataPosition() < size) {
            int parcelableFlags = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(parcelableFlags)) {
                case 1:
                    accountType = SafeParcelReader.createString(in, parcelableFlags);
                    break;
                case 2:
                    dataSet = SafeParcelReader.createString(in, parcelableFlags);
                    break;
                case 3:
                    category = SafeParcelReader.readInt(in, parcelableFlags);
                    break;
                case 4:
                    matchTag = SafeParcelReader.readInt(in, parcelableFlags);
                    break;
                // Unknown field ids are skipped so parcels with extra fields still read, and a
                // repeated id overwrites the earlier value.
                default:
                    SafeParcelReader.skipUnknownField(in, parcelableFlags);
            }
        }
        SafeParcelReader.ensureAtEnd(in, size);

        ClassifyAccountTypeResult classifyAccountTypeResult = new ClassifyAccountTypeResult(accountType, dataSet, category, matchTag);
        return classifyAccountTypeResult;
    }

    @Override
    public ClassifyAccountTypeResult[] newArray(int size) {
        return new ClassifyAccountTypeResult[size];
    }

    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(ClassifyAccountTypeResult classifyAccountTypeResult, Parcel dest, int parcelableFlags) {
        int size = SafeParcelWriter.beginObjectHeader(dest);
        // The strings are written with the null flag false, so a null account type or data set is
        // left out and the reader keeps its null default.
        SafeParcelWriter.writeString(dest, 1, classifyAccountTypeResult.getAccountType(), false);
        SafeParcelWriter.writeString(dest, 2, classifyAccountTypeResult.getDataSet(), false);
        SafeParcelWriter.writeInt(dest, 3, classifyAccountTypeResult.getCategoryAsInt());
        SafeParcelWriter.writeInt(dest, 4, classifyAccountTypeResult.getMatchTagAsInt());
        SafeParcelWriter.finishObjectHeader(dest, size);
    }
}
