/*
 * Reads and writes SignInPassword as a SafeParcel. createFromParcel walks fields up to the end
 * given by the object header, keeping ids 1 and 2 and skipping the rest, while writeToParcel emits
 * those same two ids inside a header.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator to generate {@link SignInPassword} from parcel: field 1 is the id, field 2 the password.
 */
public class SignInPasswordCreator implements Parcelable.Creator<SignInPassword> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public SignInPassword createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        // Both start null, so a parcel lacking field 1 or field 2 yields a SignInPassword with
        // that value null.
        String id = null;
        String password = null;
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.createString(p, header);
                    break;
                case 2:
                    password = SafeParcelReader.createString(p, header);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel whose writer added,
                // say, a field 3 still yields its id and password.
                default:
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, end);
        return new SignInPassword(id, password);
    }

    @Override
    public SignInPassword[] newArray(int size) {
        return new SignInPassword[size];
    }

    static void writeToParcel(SignInPassword obj, Parcel p, int flags) {
        // The header value must be handed to finishObjectHeader once both fields are written; the
        // ids used here must equal the cases in createFromParcel.
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 1, obj.getId(), false);
        SafeParcelWriter.writeString(p, 2, obj.getPassword(), false);
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
