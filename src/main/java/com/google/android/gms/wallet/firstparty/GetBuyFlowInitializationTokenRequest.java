/*
 * A parcelable request holding the buy flow parameters in encrypted and unencrypted form; writing
 * is left to GetBuyFlowInitializationTokenRequestCreator, which CREATOR also uses to rebuild the
 * request from a parcel.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Request for a buy flow initialization token, from the buy flow's parameters. */
public final class GetBuyFlowInitializationTokenRequest extends AbstractSafeParcelable {
  public static final Parcelable.Creator<GetBuyFlowInitializationTokenRequest> CREATOR =
      new GetBuyFlowInitializationTokenRequestCreator();

  /**
   * Package-private, so the creator in the same package can read and set them; neither is checked
   * for null.
   */
  byte[] encryptedBuyFlowParameters;
  byte[] unencryptedBuyFlowParameters;

  public GetBuyFlowInitializationTokenRequest(
      byte[] encryptedBuyFlowParameters, byte[] unencryptedBuyFlowParameters) {
    this.encryptedBuyFlowParameters = encryptedBuyFlowParameters;
    this.unencryptedBuyFlowParameters = unencryptedBuyFlowParameters;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    GetBuyFlowInitializationTokenRequestCreator.writeToParcel(this, out, flags);
  }
}
