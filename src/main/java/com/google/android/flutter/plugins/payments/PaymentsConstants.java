/*
 * String constants shared with the Dart side of the "plugins.flutter.io/payments" channel: the
 * channel name, method names, argument keys, argument values, and result, status and error keys.
 * Dart and Java match these by exact text, so a string changed here must change on both sides. The
 * class holds no state and cannot be instantiated.
 */
package com.google.android.flutter.plugins.payments;

/** Util class with static constants */
public final class PaymentsConstants {
  // Plugin identifier
  public static final String CHANNEL = "plugins.flutter.io/payments";

  // Methods names
  public static final String OPEN_METHOD = "PaymentsService.openPayments";
  public static final String BUYFLOW_METHOD = "PaymentsService.buyflow";
  public static final String FIX_FLOW_METHOD = "PaymentsService.fixFlow";
  public static final String INSTRUMENT_MANAGER_FLOW_METHOD =
          "PaymentsService.instrumentManagerFlow";
  public static final String CLIENT_TOKEN_METHOD = "PaymentsService.clientToken";
  public static final String LOAD_WEB_PAYMENT_DATA_METHOD =
          "PaymentsService.loadWebPaymentData";
  /**
   * The string carries a "get" prefix that the constant name lacks; callers must send the string,
   * not a name derived from the constant.
   */
  public static final String IS_READY_TO_PAY_METHOD =
          "PaymentsService.getIsReadyToPay";

  // Parameter keys
  public static final String ACCOUNT_IN_USE = "accountInUse";
  /**
   * Takes one of the four PAYMENTS_ENVIRONMENT_* values listed below, including the unknown one.
   */
  public static final String PAYMENTS_ENVIRONMENT = "paymentsEnvironment";
  /**
   * Same key and same light and dark strings that HelpListener matches for its theme.
   * THEME_MODE_SYSTEM, however, has no branch there and falls to its default.
   */
  public static final String THEME_MODE = "themeMode";
  public static final String PAYMENT_DATA_REQUEST_JSON = "paymentDataRequestJson";
  public static final String PAYMENTS_ACTION_TOKENS = "paymentsActionTokens";
  public static final String ENCRYPTED_PARAMS = "encryptedParams";
  public static final String INTEGRATOR_CALLBACK_DATA = "integratorCallbackData";
  /**
   * Takes one of the two POPOVER_LOADING_STYLE_* values below.
   */
  public static final String POPOVER_LOADING_STYLE = "popoverLoadingStyle";
  public static final String POPOVER_AUTO_DISMISS_THRESHOLD_FRACTION
          = "popoverAutoDismissThresholdFraction";
  public static final String POPOVER_INITIAL_HEIGHT_FRACTION = "popoverInitialHeightFraction";
  public static final String DISABLE_LANDSCAPE_ORIENTATION = "disableLandscapeOrientation";
  public static final String MERCHANT_ORIGIN = "merchantOrigin";

  // Parameter values
  public static final String PAYMENTS_ENVIRONMENT_TEST = "paymentsEnvironmentTest";
  public static final String PAYMENTS_ENVIRONMENT_SANDBOX = "paymentsEnvironmentSandbox";
  public static final String PAYMENTS_ENVIRONMENT_PRODUCTION = "paymentsEnvironmentProduction";
  public static final String PAYMENTS_ENVIRONMENT_UNKNOWN = "paymentsEnvironmentUnknown";
  public static final String CLIENT_CALLBACK_DATA = "clientCallbackData";
  public static final String THEME_MODE_SYSTEM = "themeModeSystem";
  public static final String THEME_MODE_LIGHT = "themeModeLight";
  public static final String THEME_MODE_DARK = "themeModeDark";
  public static final String INSTRUMENT_MANAGER_FLOW_CALLBACK_DATA_F1_INSTRUMENT_ID =
          "instrumentManagerFlowCallbackDataF1InstrumentId";
  public static final String POPOVER_LOADING_STYLE_SPINNER_INSIDE_POPOVER =
          "popoverLoadingStyleSpinnerInsidePopover";
  public static final String POPOVER_LOADING_STYLE_HIDE_POPOVER_UNTIL_CONTENT_LOADED =
          "popoverLoadingStyleHidePopoverUntilContentLoaded";

  // Error and status keys
  public static final String IS_READY_TO_PAY_ERROR = "isReadyToPayError";
  public static final String CLIENT_TOKEN_ERROR = "clientTokenError";
  public static final String LOAD_WEB_PAYMENT_DATA_ERROR = "loadWebPaymentDataError";
  public static final String LOAD_WEB_PAYMENT_DATA_CANCELED = "loadWebPaymentDataCanceled";
  /**
   * FIX_FLOW_STATUS is the key and the FIX_FLOW_RESULT_* and FIX_FLOW_*_ERROR strings that follow
   * are its values.
   */
  public static final String FIX_FLOW_STATUS = "fixFlowStatus";
  public static final String FIX_FLOW_RESULT_OK = "fixFlowResultOk";
  public static final String FIX_FLOW_RESULT_CANCELED = "fixFlowResultCanceled";
  public static final String FIX_FLOW_RESULT_ERROR = "fixFlowResultError";
  public static final String FIX_FLOW_ALREADY_DISPLAYING_ERROR =
          "fixFlowAlreadyDisplayingError";
  public static final String FIX_FLOW_INVALID_TOKEN_ERROR = "fixFlowInvalidTokenError";
  public static final String FIX_FLOW_INVALID_IDENTITY_ERROR = "fixFlowInvalidIdentityError";
  public static final String FIX_FLOW_UNKNOWN_ERROR = "fixFlowUnknownError";
  /**
   * Same key-and-values pattern as the fix flow, without the invalid-token and invalid-identity
   * errors.
   */
  public static final String BUYFLOW_STATUS = "buyflowStatus";
  public static final String BUYFLOW_RESULT_OK = "buyflowResultOk";
  public static final String BUYFLOW_RESULT_CANCELED = "buyflowResultCanceled";
  public static final String BUYFLOW_RESULT_ERROR = "buyflowResultError";
  public static final String BUYFLOW_ALREADY_DISPLAYING_ERROR =
          "buyflowAlreadyDisplayingError";
  public static final String BUYFLOW_UNKNOWN_ERROR = "buyflowUnknownError";
  /**
   * Has OK, canceled, error and unknown-error values but no already-displaying error, unlike the
   * fix flow and buyflow.
   */
  public static final String INSTRUMENT_MANAGER_FLOW_STATUS = "instrumentManagerFlowStatus";
  public static final String INSTRUMENT_MANAGER_FLOW_RESULT_OK =
          "instrumentManagerFlowResultOk";
  public static final String INSTRUMENT_MANAGER_FLOW_RESULT_CANCELED =
          "instrumentManagerFlowResultCanceled";
  public static final String INSTRUMENT_MANAGER_FLOW_RESULT_ERROR =
          "instrumentManagerFlowResultError";
  public static final String INSTRUMENT_MANAGER_FLOW_UNKNOWN_ERROR =
          "instrumentManagerFlowUnknownError";

  /**
   * Private so the class only serves as a namespace for its constants.
   */
  private PaymentsConstants() {}
}
