// Stand-in for Play services' WebPaymentData: the wallet data (JSON) that the payment sheet
// returns, as the string extra EXTRA_WEB_PAYMENT_DATA of its result.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class WebPaymentData {
  public static final String EXTRA_WEB_PAYMENT_DATA =
      "com.google.android.gms.wallet.EXTRA_WEB_PAYMENT_DATA";

  private final String walletData;

  public WebPaymentData(String walletData) {
    this.walletData = walletData;
  }

  public String getWalletData() {
    return walletData;
  }

  /** The payment sheet's data in its result, or null when the result holds none. */
  public static WebPaymentData getFromIntent(Intent data) {
    if (data == null || !data.hasExtra(EXTRA_WEB_PAYMENT_DATA)) {
      return null;
    }
    return new WebPaymentData(data.getStringExtra(EXTRA_WEB_PAYMENT_DATA));
  }
}
