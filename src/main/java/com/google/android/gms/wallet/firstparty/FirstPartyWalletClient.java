/*
 * Exposes first-party wallet operations as Tasks on top of a GoogleApi connection configured with
 * Wallet.API. Most calls go through doWrite with a TaskApiCall that reaches the connected
 * WalletClientImpl. That call sends the request plus a parameter Bundle built from the captured
 * options, and completes the TaskCompletionSource from a one-method callback. The client-token and
 * web-payment-data calls instead use the older FirstPartyWallet implementation and convert its
 * PendingResult into a Task. Environment, package name, account name and theme are fixed when the
 * client is built, so every request from one instance carries the same parameters.
 */
package com.google.android.gms.wallet.firstparty;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.Features;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WebPaymentData;
import com.google.android.gms.wallet.WebPaymentDataRequest;
import com.google.android.gms.wallet.firstparty.saveinstrument.GetSaveInstrumentDetailsRequest;
import com.google.android.gms.wallet.firstparty.saveinstrument.GetSaveInstrumentDetailsResponse;
import com.google.android.gms.wallet.firstparty.saveinstrument.SaveInstrumentRequest;
import com.google.android.gms.wallet.internal.WalletClientImpl;
import com.google.android.gms.wallet.internal.firstparty.FirstPartyWalletImpl;

/**
 * Client for First Party Wallet APIs.
 */
public class FirstPartyWalletClient extends GoogleApi<Wallet.WalletOptions> {

  /**
   * Used only for its package name, which goes into every parameter Bundle.
   */
  private final Context context;
  private final int environment;
  /**
   * Null when the options carry no account; otherwise the account's name, read once at
   * construction.
   */
  private final String accountName;
  private final int theme;

  /** Older {@link FirstPartyWallet} API used by the token and web payment data calls. */
  private final FirstPartyWallet oldApi = new FirstPartyWalletImpl();

  /**
   * The ApiExceptionMapper turns a failed Status into the exception that a failed Task carries.
   */
  public FirstPartyWalletClient(Context context, Wallet.WalletOptions walletOptions) {
    super(context, Wallet.API, walletOptions, new ApiExceptionMapper());
    this.context = context;
    this.environment = walletOptions.environment;
    this.accountName = walletOptions.account != null ? walletOptions.account.name : null;
    this.theme = walletOptions.theme;
  }

  /**
   * Same field setup as the public constructor, but the GoogleApi is given an explicit Looper;
   * package-private.
   */
  FirstPartyWalletClient(Context context, Wallet.WalletOptions walletOptions, Looper looper) {
    super(context, Wallet.API, walletOptions, looper, new ApiExceptionMapper());
    this.context = context;
    this.environment = walletOptions.environment;
    this.accountName = walletOptions.account != null ? walletOptions.account.name : null;
    this.theme = walletOptions.theme;
  }

  /**
   * Shared by initializeBuyFlow and executeBuyflow. saveInstrument and getSaveInstrumentDetails
   * build an identical Bundle inline, so a change to these parameters has to be made in all three
   * places. The startedByAndroidPay flag is always false here.
   */
  private Bundle buildDefaultParameters() {
    return WalletClientImpl.buildParameters(
        environment, context.getPackageName(), accountName, theme, false /* startedByAndroidPay */);
  }

  /** Initializes buy flow for {@link FirstPartyWalletClient}. */
  public Task<Void> initializeBuyFlow(InitializeBuyFlowRequest request) {
    // Declares the WALLET_1P_INITIALIZE_BUYFLOW feature and turns off automatic resolution when it
    // is missing. The Bundle passed back with the status is ignored, so the Task only reports
    // success or an ApiException.
    return doWrite(TaskApiCall.<WalletClientImpl, Void> builder()
        .run(
            (clientImpl, completionSource) -> {
              com.google.android.gms.wallet.internal.WalletClientImpl.BaseWalletServiceCallbacks
                  listener = new WalletClientImpl.BaseWalletServiceCallbacks() {
                    @Override
                    public void onInitializeBuyFlowStatusReceived(Status status, Bundle data) {
                      TaskUtil.setResultOrApiException(status, completionSource);
                    }
                  };
              // Parameters are built inside the lambda, so they are computed when the call runs,
              // not when it is queued.
              clientImpl.getService().initializeBuyFlow(request, buildDefaultParameters(), listener);
            })
        .setFeatures(Features.WALLET_1P_INITIALIZE_BUYFLOW)
        .setAutoResolveMissingFeatures(false)
        .build());
  }

  /** Makes request to start Android Wallet Buy Flow. */
  public Task<ExecuteBuyFlowResponse> executeBuyflow(ExecuteBuyFlowRequest request) {
    // Unlike initializeBuyFlow, this call declares no feature, so the builder's defaults apply.
    return doWrite(TaskApiCall.<WalletClientImpl, ExecuteBuyFlowResponse> builder()
        .run(
            (clientImpl, completionSource) -> {
              Bundle params = buildDefaultParameters();
              com.google.android.gms.wallet.internal.WalletClientImpl.BaseWalletServiceCallbacks
                  listener = new WalletClientImpl.BaseWalletServiceCallbacks() {
                    @Override
                    public void onExecuteBuyFlowStatusReceived(Status status, Bundle data) {
                      ExecuteBuyFlowResult result;
                      // Extras are read only when the status succeeds and a Bundle came back, and
                      // any extra absent from the Bundle reads as null. Otherwise the result holds
                      // the status alone; for example, a successful status with a null Bundle
                      // still yields a status-only result.
                      if (status.isSuccess() && data != null) {
                        String orderId =
                            data.getString("com.google.android.gms.wallet.firstparty.EXTRA_ORDER_ID");
                        String displayMessage =
                            data.getString("com.google.android.gms.wallet.firstparty.EXTRA_DISPLAY_MESSAGE");
                        byte[] integratorData =
                            data.getByteArray("com.google.android.gms.wallet.firstparty.EXTRA_INTEGRATOR_CALLBACK_DATA_TOKEN");

                        result = new ExecuteBuyFlowResultImpl(status, orderId, displayMessage, integratorData);
                      } else {
                        result = new ExecuteBuyFlowResultImpl(status);
                      }
                      ExecuteBuyFlowResponse response = new ExecuteBuyFlowResponse(result);
                      // Both branches wrap the result in a response, so the helper always receives
                      // a non-null response and settles the Task from the status.
                      AutoResolveHelper.internalSetResultOrApiException(status, response, completionSource);
                    }
                  };
              clientImpl.getService().executeBuyFlow(request, params, listener);
            })
        .build());
  }

  /** Calls {@link FirstPartyWallet#getClientToken} and returns the client token bytes. */
  public Task<byte[]> getClientToken(GetClientTokenRequest request) {
    // asGoogleApiClient adapts this GoogleApi for the older PendingResult-based API. The converter
    // unwraps the raw token bytes from the GetClientTokenResponse inside the result.
    return PendingResultUtil.toTask(
        oldApi.getClientToken(asGoogleApiClient(), request),
        new PendingResultUtil.ResultConverter<GetClientTokenResult, byte[]>() {
          @Override
          public byte[] convert(GetClientTokenResult result) {
            return result.getClientTokenResponse().getClientToken();
          }
        });
  }

  /** Calls {@link FirstPartyWallet#loadWebPaymentData} and returns the web payment data. */
  public Task<WebPaymentData> loadWebPaymentData(WebPaymentDataRequest request) {
    // Same PendingResult-to-Task bridge as getClientToken, unwrapping the WebPaymentData from the
    // result.
    return PendingResultUtil.toTask(
        oldApi.loadWebPaymentData(asGoogleApiClient(), request),
        new PendingResultUtil.ResultConverter<LoadWebPaymentDataResult, WebPaymentData>() {
          @Override
          public WebPaymentData convert(LoadWebPaymentDataResult result) {
            return result.getWebPaymentData();
          }
        });
  }

  /**
   * Uses an anonymous TaskApiCall rather than the builder, so no feature requirement is declared.
   * The Bundle delivered with the status is discarded, and the Task carries no value.
   */
  public Task<Void> saveInstrument(final SaveInstrumentRequest request) {
    return doWrite(new TaskApiCall<WalletClientImpl, Void>() {
      @Override
      protected void doExecute(WalletClientImpl clientImpl, final TaskCompletionSource<Void> completionSource)
          throws RemoteException {
        Bundle params = WalletClientImpl.buildParameters(
            environment, context.getPackageName(), accountName, theme,
            false /* startedByAndroidPay */);

        clientImpl.getService().saveInstrument(request, params,
            new WalletClientImpl.BaseWalletServiceCallbacks() {
              @Override
              public void onSaveInstrumentStatusReceived(Status status, Bundle data) {
                TaskUtil.setResultOrApiException(status, completionSource);
              }
            });
      }
    });
  }

  public Task<GetSaveInstrumentDetailsResponse> getSaveInstrumentDetails(
      final GetSaveInstrumentDetailsRequest request) {
    // Unlike saveInstrument, the callback delivers a response object. TaskUtil completes the Task
    // with that response when the status succeeds, or with an ApiException otherwise.
    return doWrite(new TaskApiCall<WalletClientImpl, GetSaveInstrumentDetailsResponse>() {
      @Override
      protected void doExecute(
          WalletClientImpl clientImpl, final TaskCompletionSource<GetSaveInstrumentDetailsResponse> completionSource)
          throws RemoteException {
        Bundle params = WalletClientImpl.buildParameters(
            environment, context.getPackageName(), accountName, theme,
            false /* startedByAndroidPay */);
        clientImpl.getService().getSaveInstrumentDetails(
            request, params, new WalletClientImpl.BaseWalletServiceCallbacks() {
              @Override
              public void onGetSaveInstrumentDetailsResponse(
                  Status status, GetSaveInstrumentDetailsResponse response, Bundle data) {
                TaskUtil.setResultOrApiException(status, response, completionSource);
              }
            });
      }
    });
  }

  /**
   * Sets up biometric authentication public/private keys for the account.
   */
  public Task<SetUpBiometricAuthenticationKeysResponse> setUpBiometricAuthenticationKeys() {
    // Request and callback wiring are left to WalletClientImpl, which completes the source
    // directly. The call needs WALLET_BIOMETRIC_AUTH_KEYS and keeps the builder's default
    // missing-feature handling.
    return doWrite(TaskApiCall.<WalletClientImpl, SetUpBiometricAuthenticationKeysResponse>builder()
        .run((clientImpl, completionSource) -> clientImpl.setUpBiometricAuthenticationKeys(completionSource))
        .setFeatures(Features.WALLET_BIOMETRIC_AUTH_KEYS)
        .build());
  }

  /**
   * Asks the wallet service to warm up its UI process in the background.
   */
  public Task<WarmUpUiProcessResponse> warmUpUiProcess() {
    // Same delegation as setUpBiometricAuthenticationKeys, but automatic resolution is turned off
    // when WALLET_WARM_UP_UI_PROCESS is missing.
    return doWrite(TaskApiCall.<WalletClientImpl, WarmUpUiProcessResponse>builder()
        .run((clientImpl, completionSource) -> clientImpl.warmUpUiProcess(completionSource))
        .setFeatures(Features.WALLET_WARM_UP_UI_PROCESS)
        .setAutoResolveMissingFeatures(false)
        .build());
  }
}
