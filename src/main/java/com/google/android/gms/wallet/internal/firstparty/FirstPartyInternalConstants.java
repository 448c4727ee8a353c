/*
 * Defines the action names and extra keys for first-party wallet screens as compile-time string
 * constants, which are copied into each class that uses them. Most actions sit under
 * com.google.android.gms.wallet.firstparty, but several do not, so a value cannot be worked out
 * from its constant name. The class holds no state and cannot be instantiated.
 */
package com.google.android.gms.wallet.internal.firstparty;

public final class FirstPartyInternalConstants {
    /**
     * Has the same simple name as IntentConstants.ACTION_ADD_INSTRUMENT, but the firstparty
     * segment makes the value different, so qualify the class when both are imported.
     */
    public static final String ACTION_ADD_INSTRUMENT = "com.google.android.gms.wallet.firstparty.ACTION_ADD_INSTRUMENT";
    public static final String ACTION_ADD_INSTRUMENT_FROM_NOTIFICATION = "com.google.android.gms.wallet.firstparty.ACTION_ADD_INSTRUMENT_FROM_NOTIFICATION";
    public static final String ACTION_ADD_INSTRUMENT_WIDGET = "com.google.android.gms.wallet.firstparty.ACTION_ADD_INSTRUMENT_WIDGET";
    public static final String ACTION_ALERT_ACTION = "com.google.android.gms.wallet.firstparty.ACTION_ALERT_ACTION";
    /**
     * Uses com.google.android.gms.firstparty, without the wallet segment.
     */
    public static final String ACTION_BENDER3 = "com.google.android.gms.firstparty.ACTION_BENDER3";
    public static final String ACTION_BOOTSTRAP_WIDGET = "com.google.android.gms.wallet.firstparty.ACTION_BOOTSTRAP_WIDGET";
    /**
     * Uses the plain wallet namespace with no firstparty segment, and ACTION_TV_CHECKOUT below
     * does the same.
     */
    public static final String ACTION_CHECKOUT = "com.google.android.gms.wallet.ACTION_CHECKOUT";
    public static final String ACTION_COLLECT_ADDRESS = "com.google.android.gms.wallet.firstparty.ACTION_COLLECT_ADDRESS";
    public static final String ACTION_CREATE_CUSTOMER = "com.google.android.gms.wallet.firstparty.ACTION_CREATE_CUSTOMER";
    public static final String ACTION_DELETE_INSTRUMENT = "com.google.android.gms.wallet.firstparty.ACTION_DELETE_INSTRUMENT";
    public static final String ACTION_EMBEDDED_LANDING_PAGE = "com.google.android.gms.wallet.firstparty.ACTION_EMBEDDED_LANDING_PAGE";
    public static final String ACTION_EMBEDDED_SETTINGS = "com.google.android.gms.wallet.firstparty.ACTION_EMBEDDED_SETTINGS";
    /**
     * The value ends in _ACTIVITY, which the constant name leaves out, and ACTION_VERIFY_PIN does
     * the same.
     */
    public static final String ACTION_FILTER = "com.google.android.gms.wallet.firstparty.ACTION_FILTER_ACTIVITY";
    public static final String ACTION_FIX_INSTRUMENT = "com.google.android.gms.wallet.firstparty.ACTION_FIX_INSTRUMENT";
    public static final String ACTION_INVOICE_SUMMARY = "com.google.android.gms.wallet.firstparty.ACTION_INVOICE_SUMMARY";
    public static final String ACTION_PAYMENT_METHODS = "com.google.android.gms.wallet.firstparty.ACTION_PAYMENT_METHODS";
    public static final String ACTION_PURCHASE_MANAGER = "com.google.android.gms.wallet.firstparty.ACTION_PURCHASE_MANAGER";
    public static final String ACTION_SELECT_CUSTOMER = "com.google.android.gms.wallet.firstparty.ACTION_SELECT_CUSTOMER";
    /**
     * Lives in a setupwizard namespace and ends in SETUP_PAYMENTS rather than the constant's own
     * words.
     */
    public static final String ACTION_SETUP_WIZARD = "com.google.android.gms.wallet.setupwizard.ACTION_SETUP_PAYMENTS";
    public static final String ACTION_STATEMENTS_VIEW = "com.google.android.gms.wallet.firstparty.ACTION_STATEMENTS_VIEW";
    /**
     * The value spells TIME_LINE with an underscore, so it does not match the constant name.
     */
    public static final String ACTION_TIMELINE_VIEW = "com.google.android.gms.wallet.firstparty.ACTION_TIME_LINE_VIEW";
    public static final String ACTION_TV_CHECKOUT = "com.google.android.gms.wallet.ACTION_TV_CHECKOUT";
    public static final String ACTION_UPDATE_CUSTOMER = "com.google.android.gms.wallet.firstparty.ACTION_UPDATE_CUSTOMER";
    /**
     * Its value also differs from IntentConstants.ACTION_UPDATE_INSTRUMENT.
     */
    public static final String ACTION_UPDATE_INSTRUMENT = "com.google.android.gms.wallet.firstparty.ACTION_UPDATE_INSTRUMENT";
    public static final String ACTION_USER_MANAGEMENT = "com.google.android.gms.wallet.firstparty.ACTION_USER_MANAGEMENT";
    public static final String ACTION_VERIFY_IDENTITY = "com.google.android.gms.wallet.firstparty.ACTION_VERIFY_IDENTITY";
    public static final String ACTION_VERIFY_PIN = "com.google.android.gms.wallet.firstparty.ACTION_VERIFY_PIN_ACTIVITY";
    public static final String ACTION_WARM_UP_UI_PROCESS = "com.google.android.gms.wallet.firstparty.ACTION_WARM_UP_UI_PROCESS";
    public static final String ACTION_WEB_VIEW_WIDGET = "com.google.android.gms.wallet.firstparty.ACTION_WEB_VIEW_WIDGET";
    /**
     * These extra keys repeat the upper-case constant name after the prefix, unlike the camel-case
     * keys in IntentConstants.
     */
    public static final String EXTRA_ACTIVITY_PARAMETERS = "com.google.android.gms.wallet.firstparty.EXTRA_ACTIVITY_PARAMETERS";
    public static final String EXTRA_BUY_FLOW_STATE_TOKEN = "com.google.android.gms.wallet.firstparty.EXTRA_BUY_FLOW_STATE_TOKEN";
    /**
     * The prefix adds a setupwizard segment after firstparty.
     */
    public static final String EXTRA_SETUP_WIZARD_REQUIRE_CACHED_RESPONSE = "com.google.android.gms.wallet.firstparty.setupwizard.EXTRA_SETUP_WIZARD_REQUIRE_CACHED_RESPONSE";

    private FirstPartyInternalConstants() {
    }
}
