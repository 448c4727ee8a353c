/*
 * Immutable SafeParcel holding a consent PendingIntent, a token type, a service id, a list of
 * scopes and a session id, fixed once by the package-private constructor and then only read
 * through getters. Serialization goes the other way through writeToParcel, which hands this object
 * to the creator also published as CREATOR. equals and hashCode cover the same five fields.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Request to save an account linking token. Every field may be null.
 */
public class SaveAccountLinkingTokenRequest extends AbstractSafeParcelable {
    /**
     * This one creator reads instances from a Parcel and, through its static writeToParcel, writes
     * them, so a change to the field layout must be made in both directions there.
     */
    public static final Parcelable.Creator<SaveAccountLinkingTokenRequest> CREATOR =
            new SaveAccountLinkingTokenRequestCreator();

    private final PendingIntent consentPendingIntent;
    private final String tokenType;
    private final String serviceId;
    private final List<String> scopes;
    private final String sessionId;

    SaveAccountLinkingTokenRequest(PendingIntent consentPendingIntent, String tokenType,
            String serviceId, List<String> scopes, String sessionId) {
        this.consentPendingIntent = consentPendingIntent;
        this.tokenType = tokenType;
        this.serviceId = serviceId;
        this.scopes = scopes;
        this.sessionId = sessionId;
    }

    public PendingIntent getConsentPendingIntent() {
        return consentPendingIntent;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; a field added to one must be added to the
        // other, or equal requests could land in different hash buckets.
        return Objects.hashCode(consentPendingIntent, tokenType, serviceId, scopes, sessionId);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) returns false before any cast is tried.
        if (!(other instanceof SaveAccountLinkingTokenRequest)) {
            return false;
        }
        SaveAccountLinkingTokenRequest that = (SaveAccountLinkingTokenRequest) other;
        return Objects.equal(consentPendingIntent, that.consentPendingIntent)
                && Objects.equal(tokenType, that.tokenType)
                && Objects.equal(serviceId, that.serviceId)
                && Objects.equal(scopes, that.scopes)
                && Objects.equal(sessionId, that.sessionId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SaveAccountLinkingTokenRequestCreator.writeToParcel(this, dest, flags);
    }
}
