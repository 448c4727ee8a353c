/*
 * Serializes a SavePasswordRequest in safe-parcel form, storing the SignInPassword as field id 1
 * and the session id as field id 2. createFromParcel collects the fields found before the header's
 * end position and passes them to the request constructor. writeToParcel writes them in id order.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Creator to generate {@link SavePasswordRequest} from parcel. */
public class SavePasswordRequestCreator implements Parcelable.Creator<SavePasswordRequest> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public SavePasswordRequest createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        SignInPassword signInPassword = null;
        String sessionId = null;
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    signInPassword = SafeParcelReader.createParcelable(p, header, SignInPassword.CREATOR);
                    break;
                case 2:
                    sessionId = SafeParcelReader.createString(p, header);
                    break;
                default:
                    // Other ids are skipped by length rather than rejected.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, end);
        // The constructor checks signInPassword for null, so a parcel without field 1 makes this
        // call throw instead of returning a request.
        return new SavePasswordRequest(signInPassword, sessionId);
    }

    @Override
    public SavePasswordRequest[] newArray(int size) {
        return new SavePasswordRequest[size];
    }

    static void writeToParcel(SavePasswordRequest obj, Parcel p, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeParcelable(p, 1, obj.getSignInPassword(), flags, false);
        // A null session id writes no field 2, and reading it back yields null again.
        SafeParcelWriter.writeString(p, 2, obj.getSessionId(), false);
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
