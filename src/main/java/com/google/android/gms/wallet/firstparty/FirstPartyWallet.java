/*
 * Declares two calls that each take a GoogleApiClient and a request and return a PendingResult,
 * from which the caller later gets the client token or the web payment data.
 */
package com.google.android.gms.wallet.firstparty;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wallet.WebPaymentDataRequest;

/** The older first-party wallet API, whose calls answer through a PendingResult. */
public interface FirstPartyWallet {
  PendingResult<GetClientTokenResult> getClientToken(
      GoogleApiClient client, GetClientTokenRequest request);

  PendingResult<LoadWebPaymentDataResult> loadWebPaymentData(
      GoogleApiClient client, WebPaymentDataRequest request);
}
