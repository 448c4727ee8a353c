/*
 * Holds a sign-in intent request made of three strings, any of which may be null. The constructor
 * is package-private and the fields are final. equals and hashCode use all three fields, and
 * GetSignInIntentRequestCreator sets the parcel layout.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Request for a sign-in intent. Every field may be null.
 */
public class GetSignInIntentRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetSignInIntentRequest> CREATOR =
            new GetSignInIntentRequestCreator();

    private final String serverClientId;
    private final String hostedDomainFilter;
    private final String sessionId;

    GetSignInIntentRequest(String serverClientId, String hostedDomainFilter, String sessionId) {
        this.serverClientId = serverClientId;
        this.hostedDomainFilter = hostedDomainFilter;
        this.sessionId = sessionId;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public String getHostedDomainFilter() {
        return hostedDomainFilter;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal requests hash alike.
        return Objects.hashCode(serverClientId, hostedDomainFilter, sessionId);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetSignInIntentRequest)) {
            return false;
        }
        GetSignInIntentRequest otherRequest = (GetSignInIntentRequest) other;
        // All three strings must match for two requests to be equal, and they are compared through
        // Objects.equal.
        return Objects.equal(serverClientId, otherRequest.serverClientId)
                && Objects.equal(hostedDomainFilter, otherRequest.hostedDomainFilter)
                && Objects.equal(sessionId, otherRequest.sessionId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelling goes through the creator, so the field ids live in one place for both writing
        // and reading.
        GetSignInIntentRequestCreator.writeToParcel(this, dest, flags);
    }
}
