// Stand-in for Play services' wallet client: its service is the in-process WalletService
// stand-in, which offers every wallet feature; it builds the parameters each call sends.
package com.google.android.gms.wallet.internal;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wallet.Features;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WebPaymentData;
import com.google.android.gms.wallet.firstparty.GetClientTokenResponse;
import com.google.android.gms.wallet.firstparty.SetUpBiometricAuthenticationKeysResponse;
import com.google.android.gms.wallet.firstparty.WarmUpUiProcessResponse;
import com.google.android.gms.wallet.firstparty.saveinstrument.GetSaveInstrumentDetailsResponse;

public class WalletClientImpl implements Api.Client {
  public static final String EXTRA_ENVIRONMENT = "com.google.android.gms.wallet.EXTRA_ENVIRONMENT";
  public static final String EXTRA_PACKAGE_NAME = "androidPackageName";
  public static final String EXTRA_BUYER_ACCOUNT_NAME =
      "com.google.android.gms.wallet.EXTRA_BUYER_ACCOUNT_NAME";
  public static final String EXTRA_THEME = "com.google.android.gms.wallet.EXTRA_THEME";
  public static final String EXTRA_STARTED_BY_ANDROID_PAY =
      "com.google.android.gms.wallet.EXTRA_STARTED_BY_ANDROID_PAY";

  private final Context context;
  private final Wallet.WalletOptions options;
  private final WalletService service;

  public WalletClientImpl(Context context, Wallet.WalletOptions options) {
    this.context = context;
    this.options = options;
    this.service = new WalletService(context);
  }

  /** The parameters of a call: who calls, in which environment, for which buyer and theme. */
  public static Bundle buildParameters(
      int environment,
      String packageName,
      String accountName,
      int theme,
      boolean startedByAndroidPay) {
    Bundle parameters = new Bundle();
    parameters.putInt(EXTRA_ENVIRONMENT, environment);
    parameters.putString(EXTRA_PACKAGE_NAME, packageName);
    parameters.putString(EXTRA_BUYER_ACCOUNT_NAME, accountName);
    parameters.putInt(EXTRA_THEME, theme);
    parameters.putBoolean(EXTRA_STARTED_BY_ANDROID_PAY, startedByAndroidPay);
    return parameters;
  }

  /** The parameters of a call made with this client's options. */
  public Bundle buildDefaultParameters() {
    return buildParameters(
        options.environment,
        context.getPackageName(),
        options.account != null ? options.account.name : null,
        options.theme,
        false);
  }

  public WalletService getService() {
    return service;
  }

  @Override
  public Feature[] getAvailableFeatures() {
    return Features.ALL_FEATURES;
  }

  public void setUpBiometricAuthenticationKeys(
      TaskCompletionSource<SetUpBiometricAuthenticationKeysResponse> completionSource) {
    service.setUpBiometricAuthenticationKeys(
        buildDefaultParameters(),
        new BaseWalletServiceCallbacks() {
          @Override
          public void onSetUpBiometricAuthenticationKeysResponse(
              Status status, SetUpBiometricAuthenticationKeysResponse response) {
            TaskUtil.setResultOrApiException(status, response, completionSource);
          }
        });
  }

  public void warmUpUiProcess(TaskCompletionSource<WarmUpUiProcessResponse> completionSource) {
    service.warmUpUiProcess(
        buildDefaultParameters(),
        new BaseWalletServiceCallbacks() {
          @Override
          public void onWarmUpUiProcessResponse(Status status, WarmUpUiProcessResponse response) {
            TaskUtil.setResultOrApiException(status, response, completionSource);
          }
        });
  }

  /** What the wallet service answers; a caller overrides the answers it waits for. */
  public static class BaseWalletServiceCallbacks {
    public void onIsReadyToPayResponse(Status status, boolean isReadyToPay, Bundle data) {}

    public void onGetClientTokenResponse(
        Status status, GetClientTokenResponse response, Bundle data) {}

    public void onWebPaymentDataLoaded(Status status, WebPaymentData webPaymentData, Bundle data) {}

    public void onInitializeBuyFlowStatusReceived(Status status, Bundle data) {}

    public void onExecuteBuyFlowStatusReceived(Status status, Bundle data) {}

    public void onSaveInstrumentStatusReceived(Status status, Bundle data) {}

    public void onGetSaveInstrumentDetailsResponse(
        Status status, GetSaveInstrumentDetailsResponse response, Bundle data) {}

    public void onSetUpBiometricAuthenticationKeysResponse(
        Status status, SetUpBiometricAuthenticationKeysResponse response) {}

    public void onWarmUpUiProcessResponse(Status status, WarmUpUiProcessResponse response) {}
  }
}
