/*
 * Serializes a SaveAccountLinkingTokenRequest in safe-parcel form. writeToParcel stores the
 * consent PendingIntent, token type, service id, scope list and session id under field ids 1 to 5,
 * and createFromParcel reads them back by id into a new request. Writer and reader must agree on
 * each id and its type, but the order of fields in the parcel does not matter.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class SaveAccountLinkingTokenRequestCreator implements Parcelable.Creator<SaveAccountLinkingTokenRequest> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public SaveAccountLinkingTokenRequest createFromParcel(Parcel p) {
        // Reads the object header and returns the parcel position where this object's data ends;
        // the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(p);
        PendingIntent consentPendingIntent = null;
        String tokenType = null;
        String serviceId = null;
        List<String> scopes = null;
        String sessionId = null;
        // Each pass reads one field header and dispatches on its id, so a field missing from the
        // parcel leaves its local at null.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    consentPendingIntent = SafeParcelReader.createParcelable(p, header, PendingIntent.CREATOR);
                    break;
                case 2:
                    tokenType = SafeParcelReader.createString(p, header);
                    break;
                case 3:
                    serviceId = SafeParcelReader.createString(p, header);
                    break;
                case 4:
                    scopes = SafeParcelReader.createStringList(p, header);
                    break;
                case 5:
                    sessionId = SafeParcelReader.createString(p, header);
                    break;
                default:
                    // Ids outside 1 to 5 are skipped by their recorded length, so a parcel
                    // carrying extra fields still parses.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(p, end);
        return new SaveAccountLinkingTokenRequest(consentPendingIntent, tokenType, serviceId, scopes, sessionId);
    }

    @Override
    public SaveAccountLinkingTokenRequest[] newArray(int size) {
        return new SaveAccountLinkingTokenRequest[size];
    }

    /**
     * With writeNull false, a null value writes no field, and the reader then leaves that value
     * null.
     */
    static void writeToParcel(SaveAccountLinkingTokenRequest obj, Parcel p, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeParcelable(p, 1, obj.getConsentPendingIntent(), flags, false);
        SafeParcelWriter.writeString(p, 2, obj.getTokenType(), false);
        SafeParcelWriter.writeString(p, 3, obj.getServiceId(), false);
        SafeParcelWriter.writeStringList(p, 4, obj.getScopes(), false);
        SafeParcelWriter.writeString(p, 5, obj.getSessionId(), false);
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
