/*
 * A parcelable request filled through an inner Builder: newBuilder() creates the request with no
 * theme, facilitated payments off and dark/light mode 1, then returns a Builder bound to it whose
 * setter writes straight into that request. Parceling goes through GetClientTokenRequestCreator.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Request for a client token, styled by an optional custom theme. */
public final class GetClientTokenRequest extends AbstractSafeParcelable {
  public static final Parcelable.Creator<GetClientTokenRequest> CREATOR =
      new GetClientTokenRequestCreator();

  WalletCustomTheme walletCustomTheme;
  boolean enableFacilitatedPayments;
  int darkLightMode;

  GetClientTokenRequest(
      WalletCustomTheme walletCustomTheme, boolean enableFacilitatedPayments, int darkLightMode) {
    this.walletCustomTheme = walletCustomTheme;
    this.enableFacilitatedPayments = enableFacilitatedPayments;
    this.darkLightMode = darkLightMode;
  }

  public static Builder newBuilder() {
    return new GetClientTokenRequest(null, false, 1).new Builder();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    GetClientTokenRequestCreator.writeToParcel(this, out, flags);
  }

  /** Sets the fields of a new request. */
  public final class Builder {
    private Builder() {}

    public Builder setWalletCustomTheme(WalletCustomTheme theme) {
      walletCustomTheme = theme;
      return this;
    }

    public GetClientTokenRequest build() {
      // Returns the very request the builder writes into, not a copy, so a setter called after
      // build() changes the request already returned.
      return GetClientTokenRequest.this;
    }
  }
}
