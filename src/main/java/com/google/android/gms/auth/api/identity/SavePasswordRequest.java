package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Saving Password request.
 */
public class SavePasswordRequest extends AbstractSafeParcelable {
    /**
     * Parceling goes through SavePasswordRequestCreator, which uses field 1 for the password and
     * field 2 for the session id.
     */
    public static final Parcelable.Creator<SavePasswordRequest> CREATOR =
            new SavePasswordRequestCreator();

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Converts a {@link SavePasswordRequest} to {@link Builder}.
     *
     * @param request it is the existing request
     * @return {@link Builder} that contains the same parameters with {@code request}.
     */
    public static Builder toBuilder(SavePasswordRequest request) {
        Preconditions.checkNotNull(request);
        // The password is copied as is. A null session id is not passed on, so the builder keeps
        // its own null.
        Builder requestBuilder = builder().setSignInPassword(request.getSignInPassword());
        String sessionId = request.getSessionId();
        if (sessionId != null) {
            requestBuilder.setSessionId(sessionId);
        }
        return requestBuilder;
    }

    /**
     * Builder for {@link SavePasswordRequest}.
     */
    public static final class Builder {
        private SignInPassword signInPassword;
        private String sessionId;

        /**
         * Server Password credential.
         */
        public Builder setSignInPassword(SignInPassword signInPassword) {
            this.signInPassword = signInPassword;
            return this;
        }

        /**
         * Session Id of the request.
         */
        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Builds a request with the given parameters.
         *
         * @return {@link SavePasswordRequest} instance.
         */
        public SavePasswordRequest build() {
            // Throws if no SignInPassword was set, because the constructor requires one.
            return new SavePasswordRequest(signInPassword, sessionId);
        }
    }

    private final SignInPassword signInPassword;
    private final String sessionId;

    SavePasswordRequest(
            SignInPassword signInPassword, String sessionId) {
        // The password is required, so a parcel without field 1 also fails in createFromParcel.
        // sessionId may be null.
        this.signInPassword = Preconditions.checkNotNull(signInPassword);
        this.sessionId = sessionId;
    }

    /**
     * Server Password credential.
     */
    public SignInPassword getSignInPassword() {
        return signInPassword;
    }

    /**
     * Session Id of the request.
     */
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int hashCode() {
        // Both fields are hashed so that hashCode agrees with equals.
        return Objects.hashCode(signInPassword, sessionId);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also returns false for null.
        if (!(other instanceof SavePasswordRequest)) {
            return false;
        }
        SavePasswordRequest otherRequest = (SavePasswordRequest) other;
        return (Objects.equal(signInPassword, otherRequest.signInPassword) &&
                Objects.equal(sessionId, otherRequest.sessionId));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SavePasswordRequestCreator.writeToParcel(this, dest, flags);
    }
}
