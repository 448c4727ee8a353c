/*
 * Reads and writes InternalSignInCredentialWrapper in SafeParcel form. A header bounds the object,
 * and inside it only field 1, the SignInCredential, is read through that class's CREATOR. Any
 * other field is skipped. writeToParcel writes the same single field inside a header it opens and
 * then closes.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator to generate {@link InternalSignInCredentialWrapper} from parcel: field 1 is the
 * credential.
 */
public class InternalSignInCredentialWrapperCreator
        implements Parcelable.Creator<InternalSignInCredentialWrapper> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public InternalSignInCredentialWrapper createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        SignInCredential signInCredential = null;
        // Reads fields until the bound, whatever their order.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    signInCredential =
                            SafeParcelReader.createParcelable(p, header, SignInCredential.CREATOR);
                    break;
                default:
                    // Unknown ids are passed over by their recorded size, so a parcel that carries
                    // more fields still reads.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Checks that the read position lands exactly on the bound.
        SafeParcelReader.ensureAtEnd(p, end);
        return new InternalSignInCredentialWrapper(signInCredential);
    }

    @Override
    public InternalSignInCredentialWrapper[] newArray(int size) {
        return new InternalSignInCredentialWrapper[size];
    }

    static void writeToParcel(InternalSignInCredentialWrapper obj, Parcel p, int flags) {
        // Opens the header first; finishObjectHeader later fills in the size that the reader's
        // bound comes from.
        int header = SafeParcelWriter.beginObjectHeader(p);
        // With false, a null credential is left out, and reading then gives null back.
        SafeParcelWriter.writeParcelable(p, 1, obj.getSignInCredential(), flags, false);
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
