/*
 * Pairs a Status with the GetClientTokenResponse it arrived with, storing both as given, null
 * included. FirstPartyWalletClient.getClientToken unwraps token bytes from a result of this kind.
 */
package com.google.android.gms.wallet.firstparty;

import com.google.android.gms.common.api.Status;

/** Implementation of {@link GetClientTokenResult}. */
public class GetClientTokenResultImpl implements GetClientTokenResult {
  private final Status status;
  private final GetClientTokenResponse response;

  public GetClientTokenResultImpl(Status status, GetClientTokenResponse response) {
    this.status = status;
    this.response = response;
  }

  @Override
  public Status getStatus() {
    return status;
  }

  @Override
  public GetClientTokenResponse getClientTokenResponse() {
    return response;
  }
}
