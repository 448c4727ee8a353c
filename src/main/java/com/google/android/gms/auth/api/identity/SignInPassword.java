/*
 * Immutable id-and-password pair passed between processes; SignInPasswordCreator writes id as
 * field 1 and password as field 2 and rebuilds the pair from them.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Server password credential: an id and its password.
 */
public class SignInPassword extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInPassword> CREATOR = new SignInPasswordCreator();

    private final String id;
    private final String password;

    SignInPassword(String id, String password) {
        this.id = id;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal pairs always share a hash code.
        return Objects.hashCode(id, password);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SignInPassword)) {
            return false;
        }
        SignInPassword that = (SignInPassword) other;
        // Both id and password must match: the same id with a different password is a different
        // object.
        return Objects.equal(id, that.id)
                && Objects.equal(password, that.password);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SignInPasswordCreator.writeToParcel(this, dest, flags);
    }
}
