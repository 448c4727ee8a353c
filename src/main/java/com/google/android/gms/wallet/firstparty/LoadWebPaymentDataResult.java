/*
 * The result of loading web payment data, giving that data alongside the Result status.
 */
package com.google.android.gms.wallet.firstparty;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.wallet.WebPaymentData;

/** Result of {@link FirstPartyWallet#loadWebPaymentData}. */
public interface LoadWebPaymentDataResult extends Result {
  WebPaymentData getWebPaymentData();
}
