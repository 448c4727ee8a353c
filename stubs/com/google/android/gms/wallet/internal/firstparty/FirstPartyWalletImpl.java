// Stand-in for Play services' first-party wallet API: runs each call on the wallet client of the
// GoogleApiClient and completes its PendingResult with the service's answer.
package com.google.android.gms.wallet.internal.firstparty;

import android.os.Bundle;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WebPaymentData;
import com.google.android.gms.wallet.WebPaymentDataRequest;
import com.google.android.gms.wallet.firstparty.FirstPartyWallet;
import com.google.android.gms.wallet.firstparty.GetClientTokenRequest;
import com.google.android.gms.wallet.firstparty.GetClientTokenResponse;
import com.google.android.gms.wallet.firstparty.GetClientTokenResult;
import com.google.android.gms.wallet.firstparty.GetClientTokenResultImpl;
import com.google.android.gms.wallet.firstparty.LoadWebPaymentDataResult;
import com.google.android.gms.wallet.firstparty.LoadWebPaymentDataResultImpl;
import com.google.android.gms.wallet.internal.WalletClientImpl;

public class FirstPartyWalletImpl implements FirstPartyWallet {
  @Override
  public PendingResult<GetClientTokenResult> getClientToken(
      GoogleApiClient client, GetClientTokenRequest request) {
    PendingResult<GetClientTokenResult> result = new PendingResult<>();
    WalletClientImpl walletClient = client.getClient(Wallet.CLIENT_KEY);
    walletClient
        .getService()
        .getClientToken(
            request,
            walletClient.buildDefaultParameters(),
            new WalletClientImpl.BaseWalletServiceCallbacks() {
              @Override
              public void onGetClientTokenResponse(
                  Status status, GetClientTokenResponse response, Bundle data) {
                result.setResult(new GetClientTokenResultImpl(status, response));
              }
            });
    return result;
  }

  @Override
  public PendingResult<LoadWebPaymentDataResult> loadWebPaymentData(
      GoogleApiClient client, WebPaymentDataRequest request) {
    PendingResult<LoadWebPaymentDataResult> result = new PendingResult<>();
    WalletClientImpl walletClient = client.getClient(Wallet.CLIENT_KEY);
    walletClient
        .getService()
        .loadWebPaymentData(
            request,
            walletClient.buildDefaultParameters(),
            new WalletClientImpl.BaseWalletServiceCallbacks() {
              @Override
              public void onWebPaymentDataLoaded(
                  Status status, WebPaymentData webPaymentData, Bundle data) {
                result.setResult(new LoadWebPaymentDataResultImpl(status, webPaymentData));
              }
            });
    return result;
  }
}
