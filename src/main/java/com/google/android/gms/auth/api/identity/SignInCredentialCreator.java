/*
 * Serializes a SignInCredential in safe-parcel form using seven fields: id, display name, given
 * name and family name as strings 1 to 4, the profile picture Uri as parcelable 5, and password
 * and ID token as strings 6 and 7. createFromParcel gathers whichever of these appear before the
 * header's end position and passes all seven to the constructor in that fixed order. writeToParcel
 * writes each getter's value under the matching id.
 */
package com.google.android.gms.auth.api.identity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator implementation for {@link SignInCredential}.
 */
public class SignInCredentialCreator implements Parcelable.Creator<SignInCredential> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public SignInCredential createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        String id = null;
        String displayName = null;
        String givenName = null;
        String familyName = null;
        Uri profilePictureUri = null;
        String password = null;
        String googleIdToken = null;
        // Fields can arrive in any order, because each one is matched by its id rather than its
        // position.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.createString(p, header);
                    break;
                case 2:
                    displayName = SafeParcelReader.createString(p, header);
                    break;
                case 3:
                    givenName = SafeParcelReader.createString(p, header);
                    break;
                case 4:
                    familyName = SafeParcelReader.createString(p, header);
                    break;
                case 5:
                    // The Uri is rebuilt through its own CREATOR, unlike the plain string fields.
                    profilePictureUri = SafeParcelReader.createParcelable(p, header, Uri.CREATOR);
                    break;
                case 6:
                    password = SafeParcelReader.createString(p, header);
                    break;
                case 7:
                    googleIdToken = SafeParcelReader.createString(p, header);
                    break;
                default:
                    // Ids beyond 7 are skipped by their recorded length.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Throws if parsing ended short of or past the header's end position.
        SafeParcelReader.ensureAtEnd(p, end);
        // The argument order here must match the constructor's parameter order, because six of the
        // seven arguments are plain Strings and a swap would still compile.
        return new SignInCredential(
                id, displayName, givenName, familyName, profilePictureUri, password, googleIdToken);
    }

    @Override
    public SignInCredential[] newArray(int size) {
        return new SignInCredential[size];
    }

    static void writeToParcel(SignInCredential obj, Parcel p, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 1, obj.getId(), false);
        SafeParcelWriter.writeString(p, 2, obj.getDisplayName(), false);
        SafeParcelWriter.writeString(p, 3, obj.getGivenName(), false);
        SafeParcelWriter.writeString(p, 4, obj.getFamilyName(), false);
        // flags is passed through to the Uri's own writeToParcel.
        SafeParcelWriter.writeParcelable(p, 5, obj.getProfilePictureUri(), flags, false);
        SafeParcelWriter.writeString(p, 6, obj.getPassword(), false);
        SafeParcelWriter.writeString(p, 7, obj.getGoogleIdToken(), false);
        // Fills in the object's total length in the header reserved at the start of this method.
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
