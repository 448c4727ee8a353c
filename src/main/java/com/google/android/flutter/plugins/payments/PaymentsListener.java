/*
 * Bridges Dart calls on a Flutter method channel to Google Wallet first-party flows and tasks, and
 * answers each call through its MethodChannel.Result. onMethodCall first maps the environment and
 * theme-mode arguments. It then either launches an activity under a fixed request code and parks
 * the Result in a pending field, or starts a Task whose listeners answer directly.
 * onActivityResult routes by request code to a helper that turns the result code and intent extras
 * into a reply, and for most flows clears the pending field. Launching calls need an attached
 * activity, and detaching drops every pending Result; the static light and dark themes are shared
 * by all instances.
 */
package com.google.android.flutter.plugins.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WebPaymentData;
import com.google.android.gms.wallet.WebPaymentDataRequest;
import com.google.android.gms.wallet.firstparty.BaseIntentBuilder;
import com.google.android.gms.wallet.firstparty.FirstPartyWalletClient;
import com.google.android.gms.wallet.firstparty.GetClientTokenRequest;
import com.google.android.gms.wallet.firstparty.WalletCustomTheme;
import com.google.android.gms.wallet.firstparty.alert.AlertIntentBuilder;
import com.google.android.gms.wallet.firstparty.bootstrap.BootstrapWidgetIntentBuilder;
import com.google.android.gms.wallet.firstparty.im.AddInstrumentIntentBuilder;
import com.google.commerce.payments.orchestration.proto.ui.instrumentmanager.InstrumentCallbackDataOuterClass;
import com.google.common.collect.ImmutableMap;
import com.google.common.io.BaseEncoding;
import com.google.moneta.integrator.ui.bootstrap.NativeBootstrapWidgetParametersOuterClass;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Locale;

/**
 * PaymentsListener handles method calls received over the method channel and launches the
 * corresponding Payments flows.
 */
public class PaymentsListener
    implements MethodChannel.MethodCallHandler,
        PluginRegistry.ActivityResultListener,
        FlutterPlugin,
        ActivityAware {
  private static final String TAG = "flutter";
  /**
   * Request codes passed to startActivityForResult. onActivityResult claims only these five
   * values, so they must differ from one another (duplicate case labels would not compile) and
   * from codes that other listeners use on the same activity.
   */
  private static final int BILLING_LANDING_REQUEST_CODE = 1234;
  private static final int FIX_FLOW_REQUEST_CODE = 1235;
  private static final int BUYFLOW_REQUEST_CODE = 1236;
  private static final int INSTRUMENT_MANAGER_FLOW_REQUEST_CODE = 1237;
  private static final int LOAD_WEB_PAYMENT_DATA_RESOLUTION_REQUEST_CODE = 1238;

  // The instrument id when the user did not select an instrument.
  private static final int DEFAULT_F1_INSTRUMENT_ID = -1;

  /**
   * Set in onAttachedToEngine and nulled in onDetachedFromEngine.
   */
  private MethodChannel channel;
  private Context applicationContext;
  /**
   * Set by attachToActivity and nulled by detachFromActivity; every launch method,
   * loadWebPaymentData and getIsReadyToPay dereference it.
   */
  private Activity activity;
  private ActivityPluginBinding binding;
  /**
   * Each field holds the Dart Result of a flow whose activity is still open. A non-null value
   * marks the flow as outstanding, and for the fix flow, buyflow and instrument manager it blocks
   * a second call of the same kind.
   */
  private Result pendingFixFlowResult;
  private Result pendingBuyflowResult;
  private Result pendingInstrumentManagerFlowResult;
  private Result pendingLoadWebPaymentDataResult;
  /**
   * Static, so a theme set once through the setters applies to every instance and every later
   * flow; null means no custom theme for that mode.
   */
  private static WalletCustomTheme customTheme;
  private static WalletCustomTheme customDarkTheme;
  // A boolean that indicates if the app is in light mode. If false, then the app is in dark mode.
  // The default mode of the app is light mode.
  private boolean isLightMode = true;

  /** Sets the custom theme applied to the Payments flows in light mode. */
  public static void setCustomTheme(WalletCustomTheme theme) {
    customTheme = theme;
  }

  /** Sets the custom theme applied to the Payments flows in dark mode. */
  public static void setCustomDarkTheme(WalletCustomTheme theme) {
    customDarkTheme = theme;
  }

  private void createMethodChannel(BinaryMessenger messenger) {
    // The channel name must match the one the Dart side opens, or calls never arrive.
    channel = new MethodChannel(messenger, "plugins.flutter.io/payments");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    createMethodChannel(binding.getBinaryMessenger());
    applicationContext = binding.getApplicationContext();
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    // Unregistering the handler before dropping the channel stops further calls from reaching this
    // detached instance.
    channel.setMethodCallHandler(null);
    channel = null;
    applicationContext = null;
  }

  private void attachToActivity(ActivityPluginBinding binding) {
    this.activity = binding.getActivity();
    this.binding = binding;
    // Registering as a result listener lets onActivityResult receive results for flows launched
    // from this activity.
    binding.addActivityResultListener(this);
  }

  private void detachFromActivity() {
    // Pending Results are dropped without a reply. A flow that finishes after a configuration
    // change therefore finds its field null and only logs a warning.
    this.activity = null;
    binding.removeActivityResultListener(this);
    binding = null;
    pendingBuyflowResult = null;
    pendingFixFlowResult = null;
    pendingInstrumentManagerFlowResult = null;
    pendingLoadWebPaymentDataResult = null;
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    attachToActivity(binding);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    detachFromActivity();
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    attachToActivity(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    detachFromActivity();
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    // Every method, including unknown ones, needs a recognised environment. A missing or unknown
    // value is answered with an error before the method name is checked, so notImplemented is
    // never reached for such calls.
    String paymentsEnvironmentConstant = call.argument("paymentsEnvironment");
    Integer environment = getWalletEnvironment(paymentsEnvironmentConstant);
    if (environment == null) {
      result.error(
          "paymentsEnvironmentUnknown",
          "Unknown payments environment: " + paymentsEnvironmentConstant,
          null);
      return;
    }
    String themeMode = call.argument("themeMode");
    // Any value other than "themeModeDark", including null, selects light mode. The flag stays on
    // the instance and is read later by applyTheme and getClientToken.
    isLightMode = !"themeModeDark".equals(themeMode);
    switch (call.method) {
      case "PaymentsService.openPayments":
        // Answered with success at once, without waiting for the activity; its later activity
        // result is consumed with no reply.
        bootstrapPaymentsLandingPage(
            environment,
            call.argument("accountInUse"),
            call.argument("encryptedParams"));
        result.success(null);
        break;
      case "PaymentsService.fixFlow":
        // A second fix flow while one is outstanding gets a status map rather than an error, in
        // the same shape as a normal fix-flow reply.
        if (pendingFixFlowResult != null) {
          result.success(ImmutableMap.of("fixFlowStatus", "fixFlowAlreadyDisplayingError"));
          break;
        }
        // The Result is stored before launching so onActivityResult can answer it when
        // FIX_FLOW_REQUEST_CODE comes back.
        pendingFixFlowResult = result;
        launchFixFlow(
            environment, call.argument("accountInUse"), call.argument("paymentsActionTokens"));
        break;
      case "PaymentsService.buyflow":
        if (pendingBuyflowResult != null) {
          result.error("buyflowAlreadyDisplayingError", "Already displaying a buyflow.", null);
          break;
        }
        pendingBuyflowResult = result;
        // The popover arguments may be null. bootstrapBuyflow sets only those present, and an
        // unrecognised loading-style string becomes null through getPopoverLoadingStyle.
        bootstrapBuyflow(
            getWalletEnvironment(call.argument("paymentsEnvironment")),
            call.argument("accountInUse"),
            call.argument("encryptedParams"),
            call.argument("popoverInitialHeightFraction"),
            call.argument("popoverAutoDismissThresholdFraction"),
            getPopoverLoadingStyle(call.argument("popoverLoadingStyle")));
        break;
      case "PaymentsService.instrumentManagerFlow":
        if (pendingInstrumentManagerFlowResult != null) {
          Log.w(TAG, "Instrument manager flow already displayed.");
          break;
        }
        // Cleared in onActivityResult, not in the static result helper.
        pendingInstrumentManagerFlowResult = result;
        launchInstrumentManagerFlow(
            environment, call.argument("accountInUse"), call.argument("paymentsActionTokens"));
        break;
      case "PaymentsService.clientToken":
        // These three cases pass the Result on, and it is answered asynchronously from Task
        // listeners rather than from onActivityResult.
        getClientToken(environment, result);
        break;
      case "PaymentsService.loadWebPaymentData":
        loadWebPaymentData(
            environment,
            call.argument("merchantOrigin"),
            call.argument("paymentDataRequestJson"),
            call.argument("accountInUse"),
            result);
        break;
      case "PaymentsService.getIsReadyToPay":
        getIsReadyToPay(
            environment,
            call.argument("paymentDataRequestJson"),
            call.argument("accountInUse"),
            result);
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  /**
   * Receives the activity result for an activity this plugin launched. Returns true only for the
   * request codes used by this plugin.
   */
  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
    Log.d(
        TAG,
        String.format(
            Locale.ROOT,
            "Payments plugin result: request code = %d, result code = %d",
            requestCode,
            resultCode));
    switch (requestCode) {
      // The landing page's Dart call was already answered in onMethodCall, so its result is only
      // claimed.
      case BILLING_LANDING_REQUEST_CODE:
        return true;
      case FIX_FLOW_REQUEST_CODE:
        setResultForFixFlow(resultCode);
        return true;
      case BUYFLOW_REQUEST_CODE:
        setResultForBuyflow(resultCode, intent);
        return true;
      case INSTRUMENT_MANAGER_FLOW_REQUEST_CODE:
        // The pending Result is passed in and cleared here because the helper is static and cannot
        // reach instance fields.
        setResultForInstrumentManagerFlow(
            pendingInstrumentManagerFlowResult, resultCode, intent);
        pendingInstrumentManagerFlowResult = null;
        return true;
      case LOAD_WEB_PAYMENT_DATA_RESOLUTION_REQUEST_CODE:
        setResultForLoadWebPaymentData(resultCode, intent);
        return true;
    }
    // Codes this plugin did not issue return false, so other listeners on the binding can handle
    // them.
    return false;
  }

  private void bootstrapPaymentsLandingPage(
      int paymentsEnvironment, String accountInUse, byte[] encryptedParams) {
    NativeBootstrapWidgetParametersOuterClass.NativeBootstrapWidgetParameters.Builder
        nativeBootstrapWidgetParameters =
            NativeBootstrapWidgetParametersOuterClass.NativeBootstrapWidgetParameters.newBuilder();
    // The encrypted bytes go into the protobuf's landing-page field, and the serialised message
    // becomes the intent's encrypted params.
    nativeBootstrapWidgetParameters.setEmbeddedLandingPageParams(
        ByteString.copyFrom(encryptedParams));
    BootstrapWidgetIntentBuilder builder = new BootstrapWidgetIntentBuilder(activity);
    builder
        .setEnvironment(paymentsEnvironment)
        .setBuyerAccount(new android.accounts.Account(accountInUse, "com.google"))
        .setEncryptedParams(nativeBootstrapWidgetParameters.build().toByteArray())
        // Landing page widget type.
        .setWidgetType(4);
    // The theme is applied before build() so it is part of the launched intent.
    applyTheme(builder);
    // Requires an attached activity; the outcome arrives in onActivityResult under
    // BILLING_LANDING_REQUEST_CODE.
    activity.startActivityForResult(builder.build(), BILLING_LANDING_REQUEST_CODE);
  }

  private void launchFixFlow(
      int paymentsEnvironment, String accountInUse, byte[] paymentsActionToken) {
    AlertIntentBuilder fixFlowIntentBuilder =
        new AlertIntentBuilder(activity)
            .setEnvironment(paymentsEnvironment)
            .setBuyerAccount(new android.accounts.Account(accountInUse, "com.google"))
            .setInitializeToken(paymentsActionToken);
    applyTheme(fixFlowIntentBuilder);
    activity.startActivityForResult(fixFlowIntentBuilder.build(), FIX_FLOW_REQUEST_CODE);
  }

  /**
   * Sets the result after the fix flow host Activity returns.
   *
   * @param resultCode The result code of the alert. If the user cancels the alert, this will be
   *     {@link Activity#RESULT_CANCELED}.
   */
  private void setResultForFixFlow(int resultCode) {
    // The field is null if detachFromActivity ran between the launch and the result; the reply is
    // then lost and only logged.
    if (pendingFixFlowResult == null) {
      Log.w(TAG, "pendingFixFlowResult was null when result code was FIX_FLOW_REQUEST_CODE");
      return;
    }
    // For example, RESULT_OK (-1) maps to "fixFlowResultOk", while a code such as 2 falls through
    // to "fixFlowUnknownError".
    ImmutableMap<String, String> result =
        ImmutableMap.of("fixFlowStatus", toFixFlowStatus(resultCode));
    pendingFixFlowResult.success(result);
    // Clearing the field lets the next fix-flow call launch instead of getting the
    // already-displaying status.
    pendingFixFlowResult = null;
  }

  private static String toFixFlowStatus(int result) {
    switch (result) {
      case Activity.RESULT_CANCELED:
        return "fixFlowResultCanceled";
      case Activity.RESULT_OK:
        return "fixFlowResultOk";
      // Error result from the alert flow.
      case 1:
        return "fixFlowResultError";
      default:
        return "fixFlowUnknownError";
    }
  }

  private void bootstrapBuyflow(
      int paymentsEnvironment,
      String accountInUse,
      byte[] encryptedParams,
      Double popoverInitialHeightFraction,
      Double popoverAutoDismissThresholdFraction,
      Integer popoverLoadingStyle) {
    NativeBootstrapWidgetParametersOuterClass.NativeBootstrapWidgetParameters.Builder
        nativeBootstrapWidgetParameters =
            NativeBootstrapWidgetParametersOuterClass.NativeBootstrapWidgetParameters.newBuilder();
    // Same wrapping as the landing page, but into the checkout-purchase field of the protobuf.
    nativeBootstrapWidgetParameters.setBuyflowCheckoutPurchaseParams(
        ByteString.copyFrom(encryptedParams));
    BootstrapWidgetIntentBuilder builder = new BootstrapWidgetIntentBuilder(activity);
    builder
        .setEnvironment(paymentsEnvironment)
        .setBuyerAccount(new android.accounts.Account(accountInUse, "com.google"))
        .setEncryptedParams(nativeBootstrapWidgetParameters.build().toByteArray())
        // Buyflow widget type.
        .setWidgetType(2);
    // Each popover setting is applied only when Dart supplied it, otherwise the builder keeps its
    // own default.
    if (popoverInitialHeightFraction != null) {
      builder.setPopoverInitialHeightFraction(popoverInitialHeightFraction);
    }
    if (popoverAutoDismissThresholdFraction != null) {
      builder.setPopoverAutoDismissThresholdFraction(popoverAutoDismissThresholdFraction);
    }
    if (popoverLoadingStyle != null) {
      builder.setPopoverLoadingStyle(popoverLoadingStyle);
    }
    applyTheme(builder);
    activity.startActivityForResult(builder.build(), BUYFLOW_REQUEST_CODE);
  }

  /**
   * Sets the result after the buyflow host Activity returns.
   *
   * @param resultCode The result code of the buyflow. If the user cancels the buyflow, this will
   *     be {@link Activity#RESULT_CANCELED}.
   */
  private void setResultForBuyflow(int resultCode, Intent intent) {
    if (pendingBuyflowResult == null) {
      Log.w(TAG, "pendingBuyflowResult was null when result code was BUYFLOW_REQUEST_CODE");
      return;
    }
    // The reply always carries buyflowStatus and gains integratorCallbackData whenever the
    // returned intent has that extra, whatever the result code.
    ImmutableMap.Builder<String, String> resultMapBuilder = ImmutableMap.builder();
    resultMapBuilder.put("buyflowStatus", toBuyflowStatus(resultCode));
    maybeAddIntegratorCallbackData(resultMapBuilder, intent);
    pendingBuyflowResult.success(resultMapBuilder.build());
    pendingBuyflowResult = null;
  }

  private static void maybeAddIntegratorCallbackData(
      ImmutableMap.Builder<String, String> resultMapBuilder, Intent intent) {
    // With a null intent or no extra, the map is left with the status alone.
    if (intent == null
        || !intent.hasExtra(
            "com.google.android.gms.wallet.firstparty.EXTRA_INTEGRATOR_CALLBACK_DATA_TOKEN")) {
      return;
    }
    // The bytes are sent as a Base64 string because the reply map is typed String to String.
    String callbackDataString =
        toBase64(
            intent.getByteArrayExtra(
                "com.google.android.gms.wallet.firstparty.EXTRA_INTEGRATOR_CALLBACK_DATA_TOKEN"));
    resultMapBuilder.put("integratorCallbackData", callbackDataString);
  }

  private static String toBuyflowStatus(int result) {
    switch (result) {
      case Activity.RESULT_CANCELED:
        return "buyflowResultCanceled";
      case Activity.RESULT_OK:
        return "buyflowResultOk";
      // Error result from the buyflow.
      case 1:
        return "buyflowResultError";
      default:
        return "buyflowUnknownError";
    }
  }

  private void launchInstrumentManagerFlow(
      int paymentsEnvironment, String accountInUse, byte[] paymentsActionToken) {
    // Unlike the buyflow, this intent carries the action token directly rather than a wrapped
    // protobuf.
    AddInstrumentIntentBuilder instrumentIntentBuilder =
        new AddInstrumentIntentBuilder(activity)
            .setInitializationToken(paymentsActionToken)
            .setBuyerAccount(new android.accounts.Account(accountInUse, "com.google"))
            .setEnvironment(paymentsEnvironment);
    applyTheme(instrumentIntentBuilder);
    Log.d(TAG, "start instrument manager flow");
    activity.startActivityForResult(
        instrumentIntentBuilder.build(), INSTRUMENT_MANAGER_FLOW_REQUEST_CODE);
  }

  /**
   * Sets the result after the instrument manager host Activity results back.
   *
   * @param resultCode The result code of the instrument manager. If the user cancels the
   *     instrument manager, this will be {@link Activity#RESULT_CANCELED}.
   */
  static void setResultForInstrumentManagerFlow(
      Result originalCallback, int resultCode, Intent data) {
    // Null when no flow is pending, for example after detachFromActivity dropped it.
    if (originalCallback == null) {
      Log.w(TAG, "pendingInstrumentManagerFlowResult was null when handling result");
      return;
    }
    Log.d(TAG, "finish instrument manager flow with result code " + resultCode);
    // The reply is a map keyed by instrumentManagerFlowStatus that, on success only, may also hold
    // clientCallbackData and an F1 instrument id.
    originalCallback.success(toInstrumentManagerFlowResultMap(resultCode, data));
  }

  private static final java.lang.String EXTRA_CLIENT_CALLBACK_DATA_TOKEN =
      "com.google.android.gms.wallet.firstparty.EXTRA_CLIENT_CALLBACK_DATA_TOKEN";

  private static ImmutableMap<String, Object> toInstrumentManagerFlowResultMap(
      int resultCode, Intent intent) {
    // Values are Object because the F1 instrument id is a long while the other values are strings.
    ImmutableMap.Builder<String, Object> resultMapBuilder = ImmutableMap.builder();
    switch (resultCode) {
      case Activity.RESULT_CANCELED:
        resultMapBuilder.put("instrumentManagerFlowStatus", "instrumentManagerFlowResultCanceled");
        break;
      case Activity.RESULT_OK:
        resultMapBuilder.put("instrumentManagerFlowStatus", "instrumentManagerFlowResultOk");
        // Tracks whether the protobuf supplied the id, so that the intent-extra fallback below
        // runs only when it did not.
        boolean isF1InstrumentIdExtracted = false;
        if (intent != null && intent.hasExtra(EXTRA_CLIENT_CALLBACK_DATA_TOKEN)) {
          byte[] instrumentCallbackData =
              intent.getByteArrayExtra(EXTRA_CLIENT_CALLBACK_DATA_TOKEN);
          // The raw bytes are forwarded as Base64 before parsing, so Dart receives them even if
          // parsing fails.
          resultMapBuilder.put("clientCallbackData", toBase64(instrumentCallbackData));
          try {
            // A parse failure is only logged. The status stays Ok and no id comes from this
            // source.
            InstrumentCallbackDataOuterClass.InstrumentCallbackData tpCData =
                InstrumentCallbackDataOuterClass.InstrumentCallbackData.parseFrom(
                    instrumentCallbackData, ExtensionRegistryLite.getEmptyRegistry());
            if (tpCData.hasF1InstrumentId()) {
              // Setting the flag keeps the fallback from putting the same key again, which
              // ImmutableMap.Builder.build would reject as a duplicate.
              isF1InstrumentIdExtracted = true;
              resultMapBuilder.put("instrumentManagerFlowCallbackDataF1InstrumentId", tpCData.getF1InstrumentId());
            }
          } catch (InvalidProtocolBufferException e) {
            Log.e(TAG, "Failed to parse InstrumentCallbackData.", e);
          }
        }
        // If F1 instrument ID is not extracted from ClientCallbackData (either because
        // ClientCallbackData doesn't exist or it does not contain F1 instrument ID), then the
        // f1InstrumentId Intent extra is used as a fallback.
        if (!isF1InstrumentIdExtracted
            && intent != null
            && intent.hasExtra("com.google.android.gms.wallet.f1InstrumentId")) {
          // A missing extra reads as -1, the same as DEFAULT_F1_INSTRUMENT_ID, so an extra of 42
          // adds 42 while -1 adds nothing.
          long f1InstrumentId =
              intent.getLongExtra("com.google.android.gms.wallet.f1InstrumentId", -1);
          if (f1InstrumentId != DEFAULT_F1_INSTRUMENT_ID) {
            resultMapBuilder.put("instrumentManagerFlowCallbackDataF1InstrumentId", f1InstrumentId);
          }
        }
        break;
      // Error result from the instrument manager flow.
      case 1:
        resultMapBuilder.put("instrumentManagerFlowStatus", "instrumentManagerFlowResultError");
        break;
      default:
        resultMapBuilder.put("instrumentManagerFlowStatus", "instrumentManagerFlowUnknownError");
    }
    return resultMapBuilder.build();
  }

  private void getClientToken(int environment, final Result result) {
    // Uses the application context rather than the activity, so the token can be fetched while no
    // activity is attached.
    Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder().setEnvironment(environment).build();
    GetClientTokenRequest.Builder request = GetClientTokenRequest.newBuilder();
    // Same selection as applyTheme, but the theme travels in the request instead of an intent.
    if (customTheme != null && isLightMode) {
      request.setWalletCustomTheme(customTheme);
    } else if (customDarkTheme != null && !isLightMode) {
      request.setWalletCustomTheme(customDarkTheme);
    }
    Task<byte[]> clientToken =
        new FirstPartyWalletClient(applicationContext, walletOptions)
            .getClientToken(request.build());
    // Exactly one listener answers the Result, depending on whether the task fails or succeeds.
    clientToken.addOnFailureListener(
        e -> {
          Log.e(TAG, "Exception from getClientToken task", e);
          result.error("clientTokenError", e.getMessage(), null);
        });
    clientToken.addOnSuccessListener(
        token -> {
          result.success(token);
        });
  }

  private void loadWebPaymentData(
      int paymentsEnvironment,
      String merchantOrigin,
      String paymentDataRequestJson,
      String accountInUse,
      Result result) {
    Wallet.WalletOptions walletOptions =
        new Wallet.WalletOptions.Builder()
            .setEnvironment(paymentsEnvironment)
            .setAccount(new android.accounts.Account(accountInUse, "com.google"))
            .build();
    Task<WebPaymentData> loadWebPaymentDataTask =
        new FirstPartyWalletClient(activity, walletOptions)
            .loadWebPaymentData(
                WebPaymentDataRequest.newBuilder()
                    .setMerchantOrigin(merchantOrigin)
                    .setWalletParameters(paymentDataRequestJson)
                    .setCart(Cart.newBuilder().setCurrencyCode("USD").setTotalPrice("0").build())
                    .build());
    loadWebPaymentDataTask.addOnFailureListener(
        e -> {
          // A resolvable failure launches the resolution UI and parks the Result for
          // onActivityResult. Any other failure, or a failure to start the resolution, is answered
          // at once as loadWebPaymentDataError.
          if (e instanceof ResolvableApiException) {
            pendingLoadWebPaymentDataResult = result;
            try {
              ResolvableApiException resolvable = (ResolvableApiException) e;
              resolvable.startResolutionForResult(
                  activity, LOAD_WEB_PAYMENT_DATA_RESOLUTION_REQUEST_CODE);
              return;
            } catch (IntentSender.SendIntentException sendE) {
              // Cleared so a later resolution result cannot answer this Result a second time.
              pendingLoadWebPaymentDataResult = null;
              handleLoadWebPaymentDataError(sendE, result);
              return;
            }
          }
          handleLoadWebPaymentDataError(e, result);
        });
    loadWebPaymentDataTask.addOnSuccessListener(
        paymentData -> {
          result.success(paymentData.getWalletData());
        });
  }

  private void getIsReadyToPay(
      int paymentsEnvironment, String paymentDataRequestJson, String accountInUse, Result result) {
    Wallet.WalletOptions walletOptions =
        new Wallet.WalletOptions.Builder()
            .setAccount(new android.accounts.Account(accountInUse, "com.google"))
            .setEnvironment(paymentsEnvironment)
            .build();
    // Unlike getClientToken, this needs the attached activity for the client.
    PaymentsClient paymentsClient = Wallet.getPaymentsClient(activity, walletOptions);
    // The same JSON field that loadWebPaymentData uses as wallet parameters is parsed here into an
    // IsReadyToPayRequest.
    IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(paymentDataRequestJson);
    Task<Boolean> isReadyToPayTask = paymentsClient.isReadyToPay(request);
    isReadyToPayTask.addOnFailureListener(
        e -> {
          Log.w(TAG, "newIsReadyToPay returns a failure.");
          // Guards a null exception so the error message becomes null instead of throwing.
          result.error("isReadyToPayError", e == null ? null : e.getMessage(), null);
        });
    isReadyToPayTask.addOnSuccessListener(
        isReadyToPay -> {
          result.success(isReadyToPay);
        });
  }

  /** Handles the result of the loadWebPaymentData resolution. */
  private void setResultForLoadWebPaymentData(int resultCode, Intent data) {
    if (pendingLoadWebPaymentDataResult == null) {
      Log.w(TAG, "pendingLoadWebPaymentDataResult was null when handling result");
      return;
    }

    // RESULT_OK reads WebPaymentData from the intent, RESULT_CANCELED yields a
    // loadWebPaymentDataCanceled error, and any other code a loadWebPaymentDataError with a null
    // message.
    switch (resultCode) {
      case Activity.RESULT_OK:
        WebPaymentData webPaymentData = WebPaymentData.getFromIntent(data);
        pendingLoadWebPaymentDataResult.success(webPaymentData.getWalletData());
        break;
      case Activity.RESULT_CANCELED:
        pendingLoadWebPaymentDataResult.error("loadWebPaymentDataCanceled", null, null);
        break;
      default:
        handleLoadWebPaymentDataError(null, pendingLoadWebPaymentDataResult);
    }
  }

  private void handleLoadWebPaymentDataError(Exception e, Result result) {
    // e is null only from the default branch of setResultForLoadWebPaymentData; then nothing is
    // logged.
    if (e != null) {
      Log.e(TAG, "Exception from loadWebPaymentData task", e);
    }
    result.error("loadWebPaymentDataError", e == null ? null : e.getMessage(), null);
  }

  /** Applies the theme to the Intent builder. */
  private <T extends BaseIntentBuilder<T>> void applyTheme(T intentBuilder) {
    // Light mode uses only customTheme and dark mode only customDarkTheme. There is no fallback
    // between them, so a missing theme for the current mode leaves the builder untouched.
    if (customTheme != null && isLightMode) {
      intentBuilder.setCustomTheme(customTheme);
    } else if (customDarkTheme != null && !isLightMode) {
      intentBuilder.setCustomTheme(customDarkTheme);
    }
  }

  private static Integer getWalletEnvironment(String paymentsEnvironmentConstant) {
    if ("paymentsEnvironmentProduction".equals(paymentsEnvironmentConstant)) {
      return com.google.android.gms.wallet.WalletConstants.ENVIRONMENT_PRODUCTION;
    } else if ("paymentsEnvironmentSandbox".equals(paymentsEnvironmentConstant)) {
      return com.google.android.gms.wallet.WalletConstants.ENVIRONMENT_SANDBOX;
    } else if ("paymentsEnvironmentTest".equals(paymentsEnvironmentConstant)) {
      return com.google.android.gms.wallet.WalletConstants.ENVIRONMENT_TEST;
    } else {
      // Any other string, including null, gives null, which onMethodCall answers with
      // paymentsEnvironmentUnknown.
      return null;
    }
  }

  private static Integer getPopoverLoadingStyle(String popoverLoadingStyleString) {
    if ("popoverLoadingStyleHidePopoverUntilContentLoaded".equals(popoverLoadingStyleString)) {
      return 1;
    } else if ("popoverLoadingStyleSpinnerInsidePopover".equals(popoverLoadingStyleString)) {
      return 0;
    }
    // Unknown or absent styles give null, so bootstrapBuyflow leaves the builder's loading style
    // unset.
    return null;
  }

  /** Converts a byte[] to a Base64-encoded string. */
  private static String toBase64(byte[] bytes) {
    return BaseEncoding.base64().encode(bytes);
  }
}
