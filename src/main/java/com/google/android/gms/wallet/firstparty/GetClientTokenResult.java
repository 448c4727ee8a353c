/*
 * The result of a client token call, giving its response alongside the status.
 */
package com.google.android.gms.wallet.firstparty;

import com.google.android.gms.common.api.Result;

/** Result of {@link FirstPartyWallet#getClientToken}. */
public interface GetClientTokenResult extends Result {
  GetClientTokenResponse getClientTokenResponse();
}
