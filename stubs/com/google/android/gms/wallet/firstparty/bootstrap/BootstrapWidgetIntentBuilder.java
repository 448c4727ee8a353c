// Stand-in for Play services' BootstrapWidgetIntentBuilder: the intent of the wallet's bootstrap
// widget screen (landing page, buy flow), with every option set.
package com.google.android.gms.wallet.firstparty.bootstrap;

import android.app.Activity;
import com.google.android.gms.wallet.firstparty.BaseIntentBuilder;
import com.google.android.gms.wallet.internal.firstparty.FirstPartyInternalConstants;

public class BootstrapWidgetIntentBuilder extends BaseIntentBuilder<BootstrapWidgetIntentBuilder> {
  private static final String PREFIX = "com.google.android.gms.wallet.firstparty.bootstrap.";
  public static final String EXTRA_ENCRYPTED_PARAMS = PREFIX + "EXTRA_ENCRYPTED_PARAMS";
  public static final String EXTRA_WIDGET_TYPE = PREFIX + "EXTRA_WIDGET_TYPE";
  public static final String EXTRA_POPOVER_INITIAL_HEIGHT_FRACTION =
      PREFIX + "EXTRA_POPOVER_INITIAL_HEIGHT_FRACTION";
  public static final String EXTRA_POPOVER_AUTO_DISMISS_THRESHOLD_FRACTION =
      PREFIX + "EXTRA_POPOVER_AUTO_DISMISS_THRESHOLD_FRACTION";
  public static final String EXTRA_POPOVER_LOADING_STYLE = PREFIX + "EXTRA_POPOVER_LOADING_STYLE";

  public BootstrapWidgetIntentBuilder(Activity activity) {
    super(FirstPartyInternalConstants.ACTION_BOOTSTRAP_WIDGET);
  }

  public BootstrapWidgetIntentBuilder setEncryptedParams(byte[] encryptedParams) {
    intent.putExtra(EXTRA_ENCRYPTED_PARAMS, encryptedParams);
    return this;
  }

  public BootstrapWidgetIntentBuilder setWidgetType(int widgetType) {
    intent.putExtra(EXTRA_WIDGET_TYPE, widgetType);
    return this;
  }

  public BootstrapWidgetIntentBuilder setPopoverInitialHeightFraction(double fraction) {
    intent.putExtra(EXTRA_POPOVER_INITIAL_HEIGHT_FRACTION, fraction);
    return this;
  }

  public BootstrapWidgetIntentBuilder setPopoverAutoDismissThresholdFraction(double fraction) {
    intent.putExtra(EXTRA_POPOVER_AUTO_DISMISS_THRESHOLD_FRACTION, fraction);
    return this;
  }

  public BootstrapWidgetIntentBuilder setPopoverLoadingStyle(int popoverLoadingStyle) {
    intent.putExtra(EXTRA_POPOVER_LOADING_STYLE, popoverLoadingStyle);
    return this;
  }
}
