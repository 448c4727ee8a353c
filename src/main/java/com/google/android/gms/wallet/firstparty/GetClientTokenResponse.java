/*
 * Parcelable holder for client token bytes, serialized through GetClientTokenResponseCreator with
 * the token in field 2. FirstPartyWalletClient.getClientToken returns these bytes.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Response holding a client token. */
public final class GetClientTokenResponse extends AbstractSafeParcelable {
  public static final Parcelable.Creator<GetClientTokenResponse> CREATOR =
      new GetClientTokenResponseCreator();
  byte[] clientToken;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    GetClientTokenResponseCreator.writeToParcel(this, out, flags);
  }

  public GetClientTokenResponse(byte[] clientToken) {
    this.clientToken = clientToken;
  }

  /**
   * Package-private; gives an empty token rather than null.
   */
  GetClientTokenResponse() {
    this(new byte[0]);
  }

  /**
   * Returns the stored array, not a copy.
   */
  public byte[] getClientToken() {
    return clientToken;
  }
}
