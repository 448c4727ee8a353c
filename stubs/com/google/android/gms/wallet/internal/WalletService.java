// Stand-in for Play services' wallet service, a billing service that is not rebuilt. It runs in
// process behind WalletClientImpl.getService() and answers as for an account that has not paid:
// not ready to pay; a new opaque client token; web payment data only through the payment sheet
// (resolution required, with the sheet's pending intent); a failed buy flow; success with an
// empty response for the rest.
package com.google.android.gms.wallet.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.WebPaymentDataRequest;
import com.google.android.gms.wallet.firstparty.ExecuteBuyFlowRequest;
import com.google.android.gms.wallet.firstparty.GetClientTokenRequest;
import com.google.android.gms.wallet.firstparty.GetClientTokenResponse;
import com.google.android.gms.wallet.firstparty.InitializeBuyFlowRequest;
import com.google.android.gms.wallet.firstparty.SetUpBiometricAuthenticationKeysResponse;
import com.google.android.gms.wallet.firstparty.WarmUpUiProcessResponse;
import com.google.android.gms.wallet.firstparty.saveinstrument.GetSaveInstrumentDetailsRequest;
import com.google.android.gms.wallet.firstparty.saveinstrument.GetSaveInstrumentDetailsResponse;
import com.google.android.gms.wallet.firstparty.saveinstrument.SaveInstrumentRequest;
import java.security.SecureRandom;

public class WalletService {
  public static final String ACTION_PAYMENT_SHEET =
      "com.google.android.gms.wallet.ACTION_PAYMENT_SHEET";
  public static final String EXTRA_MERCHANT_ORIGIN =
      "com.google.android.gms.wallet.EXTRA_MERCHANT_ORIGIN";
  public static final String EXTRA_WALLET_PARAMETERS =
      "com.google.android.gms.wallet.EXTRA_WALLET_PARAMETERS";
  public static final String EXTRA_CURRENCY_CODE = IntentConstants.EXTRA_CURRENCY_CODE;
  public static final String EXTRA_TOTAL_PRICE = "com.google.android.gms.wallet.EXTRA_TOTAL_PRICE";

  private static final SecureRandom random = new SecureRandom();
  private static final Status NOT_PAID =
      new Status(CommonStatusCodes.ERROR, "The account has no payment method");

  private final Context context;

  WalletService(Context context) {
    this.context = context;
  }

  public void isReadyToPay(
      IsReadyToPayRequest request,
      Bundle parameters,
      WalletClientImpl.BaseWalletServiceCallbacks callbacks) {
    callbacks.onIsReadyToPayResponse(Status.RESULT_SUCCESS, false, Bundle.EMPTY);
  }

  public void getClientToken(
      GetClientTokenRequest request,
      Bundle parameters,
      WalletClientImpl.BaseWalletServiceCallbacks callbacks) {
    // The request and the parameters are ignored: each call gives 32 fresh bytes from
    // SecureRandom, whereas Play services obtains the client token from its servers.
    byte[] token = new byte[32];
    random.nextBytes(token);
    callbacks.onGetClientTokenResponse(
        Status.RESULT_SUCCESS, new GetClientTokenResponse(token), Bundle.EMPTY);
  }

  /** Answers that the payment sheet, which the pending intent starts, must get the data. */
  public void loadWebPaymentData(
      WebPaymentDataRequest request,
      Bundle parameters,
      WalletClientImpl.BaseWalletServiceCallbacks callbacks) {
    Intent sheet =
        new Intent(ACTION_PAYMENT_SHEET)
            .setPackage("com.google.android.gms")
            .putExtras(parameters)
            .putExtra(EXTRA_MERCHANT_ORIGIN, request.getMerchantOrigin())
            .putExtra(EXTRA_WALLET_PARAMETERS, request.getWalletParameters());
    if (request.getCart() != null) {
      sheet.putExtra(EXTRA_CURRENCY_CODE, request.getCart().getCurrencyCode());
      sheet.putExtra(EXTRA_TOTAL_PRICE, request.getCart().getTotalPrice());
    }
    PendingIntent resolution =
        PendingIntent.getActivity(
            context,
            0,
            sheet,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    callbacks.onWebPaymentDataLoaded(
        new Status(
            CommonStatusCodes.RESOLUTION_REQUIRED, "The payment sheet must be shown", resolution),
        null,
        Bundle.EMPTY);
  }

  public void initializeBuyFlow(
      InitializeBuyFlowRequest request,
      Bundle parameters,
      WalletClientImpl.BaseWalletServiceCallbacks callbacks) {
    callbacks.onInitializeBuyFlowStatusReceived(NOT_PAID, Bundle.EMPTY);
  }

  public void executeBuyFlow(
      ExecuteBuyFlowRequest request,
      Bundle parameters,
      WalletClientImpl.BaseWalletServiceCallbacks callbacks) {
    callbacks.onExecuteBuyFlowStatusReceived(NOT_PAID, Bundle.EMPTY);
  }

  public void saveInstrument(
      SaveInstrumentRequest request,
      Bundle parameters,
      WalletClientImpl.BaseWalletServiceCallbacks callbacks) {
    callbacks.onSaveInstrumentStatusReceived(Status.RESULT_SUCCESS, Bundle.EMPTY);
  }

  public void getSaveInstrumentDetails(
      GetSaveInstrumentDetailsRequest request,
      Bundle parameters,
      WalletClientImpl.BaseWalletServiceCallbacks callbacks) {
    callbacks.onGetSaveInstrumentDetailsResponse(
        Status.RESULT_SUCCESS, new GetSaveInstrumentDetailsResponse(), Bundle.EMPTY);
  }

  public void setUpBiometricAuthenticationKeys(
      Bundle parameters, WalletClientImpl.BaseWalletServiceCallbacks callbacks) {
    callbacks.onSetUpBiometricAuthenticationKeysResponse(
        Status.RESULT_SUCCESS, new SetUpBiometricAuthenticationKeysResponse());
  }

  public void warmUpUiProcess(
      Bundle parameters, WalletClientImpl.BaseWalletServiceCallbacks callbacks) {
    callbacks.onWarmUpUiProcessResponse(Status.RESULT_SUCCESS, new WarmUpUiProcessResponse());
  }
}
