// Stand-in for Play services' AlertIntentBuilder: the intent of the wallet's alert (fix flow)
// screen, with every option set.
package com.google.android.gms.wallet.firstparty.alert;

import android.app.Activity;
import com.google.android.gms.wallet.firstparty.BaseIntentBuilder;
import com.google.android.gms.wallet.internal.firstparty.FirstPartyInternalConstants;

public class AlertIntentBuilder extends BaseIntentBuilder<AlertIntentBuilder> {
  public static final String EXTRA_INITIALIZE_TOKEN =
      "com.google.android.gms.wallet.firstparty.alert.EXTRA_INITIALIZE_TOKEN";

  public AlertIntentBuilder(Activity activity) {
    super(FirstPartyInternalConstants.ACTION_ALERT_ACTION);
  }

  public AlertIntentBuilder setInitializeToken(byte[] initializeToken) {
    intent.putExtra(EXTRA_INITIALIZE_TOKEN, initializeToken);
    return this;
  }
}
