// Stand-in for Play services' PaymentsClient: asks the wallet service whether the buyer can pay.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.os.Bundle;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.internal.WalletClientImpl;

public class PaymentsClient extends GoogleApi<Wallet.WalletOptions> {
  PaymentsClient(Activity activity, Wallet.WalletOptions options) {
    super(activity, Wallet.API, options, new ApiExceptionMapper());
  }

  public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
    return doWrite(
        TaskApiCall.<WalletClientImpl, Boolean>builder()
            .run(
                (client, completionSource) ->
                    client
                        .getService()
                        .isReadyToPay(
                            request,
                            client.buildDefaultParameters(),
                            new WalletClientImpl.BaseWalletServiceCallbacks() {
                              @Override
                              public void onIsReadyToPayResponse(
                                  Status status, boolean isReadyToPay, Bundle data) {
                                TaskUtil.setResultOrApiException(
                                    status, isReadyToPay, completionSource);
                              }
                            }))
            .build());
  }
}
