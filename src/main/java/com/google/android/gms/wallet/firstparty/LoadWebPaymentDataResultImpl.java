/*
 * Pairs a Status with the WebPaymentData loaded alongside it and returns each as given.
 * FirstPartyWalletClient.loadWebPaymentData reads the data through getWebPaymentData to complete
 * its Task.
 */
package com.google.android.gms.wallet.firstparty;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.WebPaymentData;

/**
 * Implementation of {@link LoadWebPaymentDataResult}.
 */
public class LoadWebPaymentDataResultImpl implements LoadWebPaymentDataResult {

  private final Status status;
  private final WebPaymentData wpd;

  public LoadWebPaymentDataResultImpl(Status status, WebPaymentData wpd) {
    this.status = status;
    this.wpd = wpd;
  }

  @Override
  public Status getStatus() {
    return status;
  }

  @Override
  public WebPaymentData getWebPaymentData() {
    return wpd;
  }

}
