/*
 * Parcelable holder for a buy-flow initialization token as raw bytes, serialized through
 * GetBuyFlowInitializationTokenResponseCreator with the token in field 2.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Response holding a buy flow initialization token. */
public final class GetBuyFlowInitializationTokenResponse extends AbstractSafeParcelable {
  public static final Parcelable.Creator<GetBuyFlowInitializationTokenResponse> CREATOR =
      new GetBuyFlowInitializationTokenResponseCreator();
  byte[] buyFlowInitializationToken;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    GetBuyFlowInitializationTokenResponseCreator.writeToParcel(this, out, flags);
  }

  public GetBuyFlowInitializationTokenResponse(
      byte[] buyFlowInitializationToken) {
    this.buyFlowInitializationToken = buyFlowInitializationToken;
  }

  /**
   * Package-private; starts with an empty token instead of null.
   */
  GetBuyFlowInitializationTokenResponse() {
    this(new byte[0]);
  }

  /**
   * Returns the stored array itself, so changes the caller makes to it show in this object.
   */
  public byte[] getBuyFlowInitializationToken() {
    return buyFlowInitializationToken;
  }
}
