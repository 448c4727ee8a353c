/*
 * Exercises the payments method-channel plugin under Robolectric. Each test sends a call from the
 * Dart side through DartSide and checks the Intent the plugin started for result, with its request
 * code and extras. It then feeds a result back through the activity's onActivityResult and checks
 * the reply string, which reads "success <value>", "error <code> <message>" or "notImplemented".
 * Every test gets a fresh MainActivity. Replies for flows that open a screen stay null until that
 * screen returns and the main looper is idled. The custom themes are static on PaymentsListener,
 * so they are reset after each test to keep one test's theme out of the next.
 */
package com.google.android.flutter.plugins.payments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.flutter.app.DartSide;
import com.google.android.flutter.app.MainActivity;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.WebPaymentData;
import com.google.android.gms.wallet.firstparty.BaseIntentBuilder;
import com.google.android.gms.wallet.firstparty.WalletCustomTheme;
import com.google.android.gms.wallet.firstparty.alert.AlertIntentBuilder;
import com.google.android.gms.wallet.firstparty.bootstrap.BootstrapWidgetIntentBuilder;
import com.google.android.gms.wallet.firstparty.im.AddInstrumentIntentBuilder;
import com.google.android.gms.wallet.internal.IntentConstants;
import com.google.android.gms.wallet.internal.WalletService;
import com.google.commerce.payments.orchestration.proto.ui.instrumentmanager.InstrumentCallbackDataOuterClass.InstrumentCallbackData;
import com.google.moneta.integrator.ui.bootstrap.NativeBootstrapWidgetParametersOuterClass.NativeBootstrapWidgetParameters;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentsListenerTest {
  /**
   * The channel the plugin answers on in these tests; calls sent on any other name would not reach
   * it.
   */
  private static final String CHANNEL = "plugins.flutter.io/payments";
  /**
   * The plugin reads these extra keys from a returned screen's data, so the tests write them out
   * literally; the F1 extra is put as a long.
   */
  private static final String F1_INSTRUMENT_ID_EXTRA = "com.google.android.gms.wallet.f1InstrumentId";
  private static final String CLIENT_CALLBACK_DATA_EXTRA =
      "com.google.android.gms.wallet.firstparty.EXTRA_CLIENT_CALLBACK_DATA_TOKEN";
  private static final String INTEGRATOR_CALLBACK_DATA_EXTRA =
      "com.google.android.gms.wallet.firstparty.EXTRA_INTEGRATOR_CALLBACK_DATA_TOKEN";
  /**
   * Rebuilt before every test, so started screens and pending replies never carry over between
   * tests.
   */
  private MainActivity activity;

  @Before
  public void setUp() {
    // setup() runs create, start and resume, so the Flutter engine and its plugins are attached to
    // this activity before the first call.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @After
  public void clearThemes() {
    // The themes are static state; without clearing them, the theme test would change what the
    // other tests' screens carry.
    PaymentsListener.setCustomTheme(null);
    PaymentsListener.setCustomDarkTheme(null);
  }

  /**
   * Adds the environment and a fixed account first, then the key/value pairs in order, so a later
   * pair overrides either fixed key. keysAndValues must have an even length, or reading i + 1 runs
   * past the end. arguments("staging") yields only the two fixed keys.
   */
  private static Map<String, Object> arguments(String environment, Object... keysAndValues) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("paymentsEnvironment", environment);
    arguments.put("accountInUse", "user@example.com");
    for (int i = 0; i < keysAndValues.length; i += 2) {
      arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return arguments;
  }

  /** The screen the last call started, which must have been started for this request code. */
  private Intent startedScreen(int requestCode) {
    // Takes the oldest screen started for result that has not been checked yet, so each started
    // screen must be consumed once and in order. If nothing was started, started is null and
    // reading requestCode throws.
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(requestCode, started.requestCode);
    return started.intent;
  }

  /** The screen returns, through the activity, as Android returns it. */
  private void screenReturns(int requestCode, int resultCode, Intent data) {
    // Delivers the result the way Android would, with the same request code the plugin used to
    // start the screen.
    shadowOf(activity).callOnActivityResult(requestCode, resultCode, data);
    // Runs queued main-thread work so that any reply delivered through it has reached reply[0]
    // before the caller reads it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts a flow and returns its reply once its screen returned with this result. */
  private String flow(String method, int requestCode, int resultCode, Intent data)
      throws Exception {
    // Passes the test environment with both action tokens and encrypted params, so any of the flow
    // methods finds the arguments it needs.
    String[] reply =
        DartSide.send(
            activity,
            CHANNEL,
            method,
            arguments(
                "paymentsEnvironmentTest",
                "paymentsActionTokens", new byte[] {1},
                "encryptedParams", new byte[] {2}));
    // A flow must not answer before its screen returns.
    assertNull(reply[0]);
    // Consumes the started screen, so a later startedScreen call in the same test checks only its
    // own start.
    startedScreen(requestCode);
    screenReturns(requestCode, resultCode, data);
    return reply[0];
  }

  /**
   * Standard Base64 with padding, matching how the plugin's replies render byte arrays inside the
   * result map.
   */
  private static String base64(byte[] bytes) {
    return Base64.getEncoder().encodeToString(bytes);
  }

  @Test
  public void openPayments_startsTheLandingPageWithItsOptions() throws Exception {
    // openPayments answers success null at once and does not wait for the landing page to return.
    assertEquals(
        "success null",
        DartSide.call(
            activity,
            CHANNEL,
            "PaymentsService.openPayments",
            arguments("paymentsEnvironmentSandbox", "encryptedParams", new byte[] {1, 2, 3})));

    // 1234 is openPayments' request code; the other flows use 1235 to 1238.
    Intent started = startedScreen(1234);
    assertEquals(
        "com.google.android.gms.wallet.firstparty.ACTION_BOOTSTRAP_WIDGET", started.getAction());
    assertEquals(
        WalletConstants.ENVIRONMENT_SANDBOX,
        started.getIntExtra(BaseIntentBuilder.EXTRA_ENVIRONMENT, -1));
    // The account is built from accountInUse with the type "com.google".
    assertEquals(
        new Account("user@example.com", "com.google"),
        started.getParcelableExtra(IntentConstants.EXTRA_ACCOUNT));
    // The landing page uses widget type 4; the buyflow test expects 2.
    assertEquals(4, started.getIntExtra(BootstrapWidgetIntentBuilder.EXTRA_WIDGET_TYPE, -1));
    // The raw encryptedParams bytes are wrapped in a NativeBootstrapWidgetParameters proto, in the
    // embedded-landing-page field only, so the buyflow field stays unset.
    NativeBootstrapWidgetParameters parameters =
        NativeBootstrapWidgetParameters.parseFrom(
            started.getByteArrayExtra(BootstrapWidgetIntentBuilder.EXTRA_ENCRYPTED_PARAMS));
    assertArrayEquals(
        new byte[] {1, 2, 3}, parameters.getEmbeddedLandingPageParams().toByteArray());
    assertFalse(parameters.hasBuyflowCheckoutPurchaseParams());
  }

  @Test
  public void fixFlow_startsTheAlert_andAnswersWithItsResult_aSecondOneAnswersAlreadyDisplaying()
      throws Exception {
    // The first fixFlow stays pending while its alert is open.
    String[] reply =
        DartSide.send(
            activity,
            CHANNEL,
            "PaymentsService.fixFlow",
            arguments("paymentsEnvironmentTest", "paymentsActionTokens", new byte[] {4, 5}));
    Intent started = startedScreen(1235);
    assertEquals(
        "com.google.android.gms.wallet.firstparty.ACTION_ALERT_ACTION", started.getAction());
    assertEquals(
        WalletConstants.ENVIRONMENT_TEST,
        started.getIntExtra(BaseIntentBuilder.EXTRA_ENVIRONMENT, -1));
    assertArrayEquals(
        new byte[] {4, 5}, started.getByteArrayExtra(AlertIntentBuilder.EXTRA_INITIALIZE_TOKEN));

    // A second fixFlow while the alert is open answers at once with a success whose status is
    // fixFlowAlreadyDisplayingError. A second buyflow answers with an error instead.
    assertEquals(
        "success {fixFlowStatus=fixFlowAlreadyDisplayingError}",
        DartSide.call(
            activity,
            CHANNEL,
            "PaymentsService.fixFlow",
            arguments("paymentsEnvironmentTest", "paymentsActionTokens", new byte[] {6})));
    // The second call's answer did not resolve the first one.
    assertNull(reply[0]);

    // Null result data is accepted; with RESULT_OK the status alone is sent.
    screenReturns(1235, Activity.RESULT_OK, null);
    assertEquals("success {fixFlowStatus=fixFlowResultOk}", reply[0]);
  }

  @Test
  public void buyflow_startsTheWidgetWithItsPopover_andAnswersWithTheCallbackData_aSecondOneFails()
      throws Exception {
    // Production environment plus all three popover options, so each can be checked on the started
    // intent.
    String[] reply =
        DartSide.send(
            activity,
            CHANNEL,
            "PaymentsService.buyflow",
            arguments(
                "paymentsEnvironmentProduction",
                "encryptedParams", new byte[] {7, 8},
                "popoverInitialHeightFraction", 0.5,
                "popoverAutoDismissThresholdFraction", 0.25,
                "popoverLoadingStyle", "popoverLoadingStyleHidePopoverUntilContentLoaded"));
    Intent started = startedScreen(1236);
    assertEquals(
        WalletConstants.ENVIRONMENT_PRODUCTION,
        started.getIntExtra(BaseIntentBuilder.EXTRA_ENVIRONMENT, -1));
    assertEquals(2, started.getIntExtra(BootstrapWidgetIntentBuilder.EXTRA_WIDGET_TYPE, -1));
    assertArrayEquals(
        new byte[] {7, 8},
        NativeBootstrapWidgetParameters.parseFrom(
                started.getByteArrayExtra(BootstrapWidgetIntentBuilder.EXTRA_ENCRYPTED_PARAMS))
            .getBuyflowCheckoutPurchaseParams()
            .toByteArray());
    // The fractions are passed unchanged as doubles; a delta of 0 requires exact equality.
    assertEquals(
        0.5,
        started.getDoubleExtra(BootstrapWidgetIntentBuilder.EXTRA_POPOVER_INITIAL_HEIGHT_FRACTION, 0),
        0);
    assertEquals(
        0.25,
        started.getDoubleExtra(
            BootstrapWidgetIntentBuilder.EXTRA_POPOVER_AUTO_DISMISS_THRESHOLD_FRACTION, 0),
        0);
    // The loading-style name is turned into the int 1 in the extra.
    assertEquals(
        1, started.getIntExtra(BootstrapWidgetIntentBuilder.EXTRA_POPOVER_LOADING_STYLE, -1));

    // This second buyflow fails right away with the code buyflowAlreadyDisplayingError, and the
    // first stays pending.
    assertEquals(
        "error buyflowAlreadyDisplayingError Already displaying a buyflow.",
        DartSide.call(
            activity,
            CHANNEL,
            "PaymentsService.buyflow",
            arguments("paymentsEnvironmentProduction", "encryptedParams", new byte[] {9})));

    // Integrator callback bytes come back in the reply as Base64 under integratorCallbackData,
    // alongside the status.
    screenReturns(
        1236,
        Activity.RESULT_OK,
        new Intent().putExtra(INTEGRATOR_CALLBACK_DATA_EXTRA, new byte[] {10, 11}));
    assertEquals(
        "success {buyflowStatus=buyflowResultOk, integratorCallbackData="
            + base64(new byte[] {10, 11})
            + "}",
        reply[0]);
  }

  @Test
  public void instrumentManagerFlow_startsTheInstrumentManager_andAnswersWithTheF1InstrumentId()
      throws Exception {
    String[] reply =
        DartSide.send(
            activity,
            CHANNEL,
            "PaymentsService.instrumentManagerFlow",
            arguments("paymentsEnvironmentSandbox", "paymentsActionTokens", new byte[] {12}));
    Intent started = startedScreen(1237);
    assertEquals(
        "com.google.android.gms.wallet.firstparty.ACTION_ADD_INSTRUMENT", started.getAction());
    assertArrayEquals(
        new byte[] {12},
        started.getByteArrayExtra(AddInstrumentIntentBuilder.EXTRA_INITIALIZATION_TOKEN));

    // The callback data is an InstrumentCallbackData proto with F1 id 77. The reply carries the
    // raw bytes as Base64 and also the id parsed out of them.
    byte[] callbackData = InstrumentCallbackData.newBuilder().setF1InstrumentId(77).build().toByteArray();
    screenReturns(
        1237, Activity.RESULT_OK, new Intent().putExtra(CLIENT_CALLBACK_DATA_EXTRA, callbackData));
    assertEquals(
        "success {instrumentManagerFlowStatus=instrumentManagerFlowResultOk, clientCallbackData="
            + base64(callbackData)
            + ", instrumentManagerFlowCallbackDataF1InstrumentId=77}",
        reply[0]);
  }

  @Test
  public void clientToken_answersANewTokenFromTheService() throws Exception {
    // clientToken needs only the environment, not the account or tokens that arguments() adds.
    Map<String, Object> arguments = Map.of("paymentsEnvironment", "paymentsEnvironmentSandbox");
    String first = DartSide.call(activity, CHANNEL, "PaymentsService.clientToken", arguments);
    String second = DartSide.call(activity, CHANNEL, "PaymentsService.clientToken", arguments);

    // The reply is success followed by at least 20 Base64 characters; the reply itself is the
    // failure message.
    assertTrue(first, first.matches("success [A-Za-z0-9+/]{20,}=*"));
    // Each call gets a new token from the service rather than a cached one.
    assertFalse(first.equals(second));
  }

  @Test
  public void getIsReadyToPay_answersFalseForAnAccountThatHasNotPaid() throws Exception {
    // With a minimal request JSON, an account that has never paid is reported as not ready.
    assertEquals(
        "success false",
        DartSide.call(
            activity,
            CHANNEL,
            "PaymentsService.getIsReadyToPay",
            arguments("paymentsEnvironmentSandbox", "paymentDataRequestJson", "{}")));
  }

  @Test
  public void loadWebPaymentData_startsThePaymentSheet_andAnswersItsDataOrCanceled()
      throws Exception {
    Map<String, Object> arguments =
        arguments(
            "paymentsEnvironmentSandbox",
            "merchantOrigin", "https://shop.example.com",
            "paymentDataRequestJson", "{\"apiVersion\": 2}");
    String[] reply =
        DartSide.send(activity, CHANNEL, "PaymentsService.loadWebPaymentData", arguments);
    // The sheet gets the merchant origin and the request JSON unchanged as string extras.
    Intent sheet = startedScreen(1238);
    assertEquals(WalletService.ACTION_PAYMENT_SHEET, sheet.getAction());
    assertEquals(
        "https://shop.example.com", sheet.getStringExtra(WalletService.EXTRA_MERCHANT_ORIGIN));
    assertEquals("{\"apiVersion\": 2}", sheet.getStringExtra(WalletService.EXTRA_WALLET_PARAMETERS));

    // On RESULT_OK the reply is the returned payment data string, passed through unparsed.
    screenReturns(
        1238,
        Activity.RESULT_OK,
        new Intent().putExtra(WebPaymentData.EXTRA_WEB_PAYMENT_DATA, "{\"paid\": true}"));
    assertEquals("success {\"paid\": true}", reply[0]);

    // Once the first call has answered, the same arguments start the sheet again.
    reply = DartSide.send(activity, CHANNEL, "PaymentsService.loadWebPaymentData", arguments);
    startedScreen(1238);
    // A canceled sheet answers with the error code loadWebPaymentDataCanceled and a null message.
    screenReturns(1238, Activity.RESULT_CANCELED, null);
    assertEquals("error loadWebPaymentDataCanceled null", reply[0]);
  }

  /** An activity that can't start the screens that are started from it. */
  public static class RefusingActivity extends Activity {
    /**
     * Throws on every start. The test expects the exception's text in the reply, which shows the
     * payment sheet is started through this method.
     */
    @Override
    public void startIntentSenderForResult(
        IntentSender intent, int requestCode, Intent fillIn, int mask, int values, int extra)
        throws IntentSender.SendIntentException {
      throw new IntentSender.SendIntentException("refused");
    }
  }

  @Test
  public void loadWebPaymentData_whenThePaymentSheetCantStart_answersThatError() throws Exception {
    // Moves the plugins from the test's activity to one that refuses starts, while calls still go
    // through the original activity's engine.
    RefusingActivity refusing = Robolectric.buildActivity(RefusingActivity.class).setup().get();
    activity.getFlutterEngine().getPlugins().detachFromActivity();
    activity.getFlutterEngine().getPlugins().attachToActivity(refusing);

    // The failed start answers at once with the code loadWebPaymentDataError and the exception's
    // message, without waiting for any result.
    assertEquals(
        "error loadWebPaymentDataError refused",
        DartSide.call(
            activity,
            CHANNEL,
            "PaymentsService.loadWebPaymentData",
            arguments("paymentsEnvironmentSandbox", "merchantOrigin", "https://shop.example.com")));
  }

  @Test
  public void anyMethod_withAMissingOrUnknownEnvironment_answersEnvironmentUnknown()
      throws Exception {
    // A missing environment shows up as null in the message, and an unknown one shows up by its
    // value.
    assertEquals(
        "error paymentsEnvironmentUnknown Unknown payments environment: null",
        DartSide.call(activity, CHANNEL, "PaymentsService.clientToken", new HashMap<>()));
    assertEquals(
        "error paymentsEnvironmentUnknown Unknown payments environment: staging",
        DartSide.call(
            activity, CHANNEL, "PaymentsService.fixFlow", arguments("staging")));
    // No screen is started when the environment can't be resolved.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void resultCodes_mapToEachFlowsStatus() throws Exception {
    // Paired by index with resultCodes; RESULT_OK is -1 and RESULT_CANCELED is 0 on Android.
    String[] statuses = {"Ok", "Canceled", "Error", "UnknownError"};
    int[] resultCodes = {Activity.RESULT_OK, Activity.RESULT_CANCELED, 1, 5};
    for (int i = 0; i < resultCodes.length; i++) {
      // Only UnknownError drops the Result prefix. For example, code 1 gives fixFlowResultError
      // and code 5 gives fixFlowUnknownError.
      String status = statuses[i].equals("UnknownError") ? "UnknownError" : "Result" + statuses[i];
      assertEquals(
          "success {fixFlowStatus=fixFlow" + status + "}",
          flow("PaymentsService.fixFlow", 1235, resultCodes[i], null));
      assertEquals(
          "success {buyflowStatus=buyflow" + status + "}",
          flow("PaymentsService.buyflow", 1236, resultCodes[i], null));
      assertEquals(
          "success {instrumentManagerFlowStatus=instrumentManagerFlow" + status + "}",
          flow("PaymentsService.instrumentManagerFlow", 1237, resultCodes[i], null));
    }
    // The web payment sheet has no status map; code 1 becomes the error loadWebPaymentDataError
    // with a null message.
    assertEquals(
        "error loadWebPaymentDataError null",
        flow("PaymentsService.loadWebPaymentData", 1238, 1, null));
  }

  @Test
  public void instrumentManagerResult_takesTheF1IdFromTheCallbackDataFirst_thenTheExtra_butNotMinusOne()
      throws Exception {
    // Table rows: 0 has proto id 77, which wins over extra 42; 1 has a proto without an id, so
    // extra 42 is used; 2 has bytes that fail to parse, so extra 42 is used and the bytes are
    // still echoed; 3 has no callback data and extra -1, so no id key appears.
    byte[] withId = InstrumentCallbackData.newBuilder().setF1InstrumentId(77).build().toByteArray();
    byte[] withoutId = InstrumentCallbackData.getDefaultInstance().toByteArray();
    byte[] unparsable = {(byte) 0xFF};
    byte[][] callbackData = {withId, withoutId, unparsable, null};
    long[] f1InstrumentIdExtra = {42, 42, 42, -1};
    String[] f1InstrumentId = {"77", "42", "42", null};
    for (int i = 0; i < callbackData.length; i++) {
      // The extra is always put, so row 3 checks that -1 is dropped rather than that the extra is
      // missing.
      Intent data = new Intent().putExtra(F1_INSTRUMENT_ID_EXTRA, f1InstrumentIdExtra[i]);
      String expected = "success {instrumentManagerFlowStatus=instrumentManagerFlowResultOk";
      if (callbackData[i] != null) {
        data.putExtra(CLIENT_CALLBACK_DATA_EXTRA, callbackData[i]);
        expected += ", clientCallbackData=" + base64(callbackData[i]);
      }
      if (f1InstrumentId[i] != null) {
        expected += ", instrumentManagerFlowCallbackDataF1InstrumentId=" + f1InstrumentId[i];
      }
      assertEquals(
          expected + "}",
          flow("PaymentsService.instrumentManagerFlow", 1237, Activity.RESULT_OK, data));
    }
  }

  @Test
  public void theme_isTheLightOneInLightMode_theDarkOneInDarkMode_andNoneWithoutOne()
      throws Exception {
    // The constructor ints only tell the two themes apart in the equality checks.
    WalletCustomTheme light = new WalletCustomTheme(1);
    WalletCustomTheme dark = new WalletCustomTheme(2);
    PaymentsListener.setCustomTheme(light);
    Map<String, Object> arguments =
        arguments("paymentsEnvironmentTest", "encryptedParams", new byte[] {1});

    // Without a themeMode argument, the light theme is used.
    DartSide.call(activity, CHANNEL, "PaymentsService.openPayments", arguments);
    assertEquals(light, startedScreen(1234).getParcelableExtra(BaseIntentBuilder.EXTRA_CUSTOM_THEME));

    // Dark mode with no dark theme set omits the extra entirely rather than falling back to the
    // light one.
    arguments.put("themeMode", "themeModeDark");
    DartSide.call(activity, CHANNEL, "PaymentsService.openPayments", arguments);
    Bundle extras = startedScreen(1234).getExtras();
    assertFalse(extras.containsKey(BaseIntentBuilder.EXTRA_CUSTOM_THEME));

    PaymentsListener.setCustomDarkTheme(dark);
    DartSide.call(activity, CHANNEL, "PaymentsService.openPayments", arguments);
    assertEquals(dark, startedScreen(1234).getParcelableExtra(BaseIntentBuilder.EXTRA_CUSTOM_THEME));

    // System mode under Robolectric's default configuration picks the light theme.
    arguments.put("themeMode", "themeModeSystem");
    DartSide.call(activity, CHANNEL, "PaymentsService.openPayments", arguments);
    assertEquals(light, startedScreen(1234).getParcelableExtra(BaseIntentBuilder.EXTRA_CUSTOM_THEME));
  }
}
