/*
 * Immutable SafeParcel result wrapping one PendingIntent, the only field equality and hashing look
 * at. Writing to a Parcel is delegated to the creator that also serves as CREATOR.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Result of saving an account linking token.
 */
public class SaveAccountLinkingTokenResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SaveAccountLinkingTokenResult> CREATOR =
            new SaveAccountLinkingTokenResultCreator();

    private final PendingIntent pendingIntent;

    SaveAccountLinkingTokenResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    @Override
    public int hashCode() {
        // Hash and equality both rest on pendingIntent alone, so two results wrapping equal
        // intents behave as the same key in a map or set.
        return Objects.hashCode(pendingIntent);
    }

    @Override
    public boolean equals(Object other) {
        // Null and unrelated types are rejected here, before the cast.
        if (!(other instanceof SaveAccountLinkingTokenResult)) {
            return false;
        }
        SaveAccountLinkingTokenResult that = (SaveAccountLinkingTokenResult) other;
        return Objects.equal(pendingIntent, that.pendingIntent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SaveAccountLinkingTokenResultCreator.writeToParcel(this, dest, flags);
    }
}
