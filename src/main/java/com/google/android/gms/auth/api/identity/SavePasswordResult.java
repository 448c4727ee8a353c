/*
 * Immutable result wrapping a single PendingIntent; it compares and hashes by that intent only and
 * leaves its parcel layout to the creator assigned to CREATOR.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Result of saving a password.
 */
public class SavePasswordResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SavePasswordResult> CREATOR =
            new SavePasswordResultCreator();

    private final PendingIntent pendingIntent;

    /**
     * Package-private, so results are constructed only from within this package.
     */
    SavePasswordResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pendingIntent);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SavePasswordResult)) {
            return false;
        }
        SavePasswordResult that = (SavePasswordResult) other;
        return Objects.equal(pendingIntent, that.pendingIntent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator's static writer chooses the field numbers, and its createFromParcel must
        // read back the same numbers.
        SavePasswordResultCreator.writeToParcel(this, dest, flags);
    }
}
