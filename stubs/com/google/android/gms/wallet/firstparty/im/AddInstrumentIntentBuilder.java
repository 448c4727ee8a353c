// Stand-in for Play services' AddInstrumentIntentBuilder: the intent of the wallet's instrument
// manager screen, with every option set.
package com.google.android.gms.wallet.firstparty.im;

import android.app.Activity;
import com.google.android.gms.wallet.firstparty.BaseIntentBuilder;
import com.google.android.gms.wallet.internal.firstparty.FirstPartyInternalConstants;

public class AddInstrumentIntentBuilder extends BaseIntentBuilder<AddInstrumentIntentBuilder> {
  public static final String EXTRA_INITIALIZATION_TOKEN =
      "com.google.android.gms.wallet.firstparty.im.EXTRA_INITIALIZATION_TOKEN";

  public AddInstrumentIntentBuilder(Activity activity) {
    super(FirstPartyInternalConstants.ACTION_ADD_INSTRUMENT);
  }

  public AddInstrumentIntentBuilder setInitializationToken(byte[] initializationToken) {
    intent.putExtra(EXTRA_INITIALIZATION_TOKEN, initializationToken);
    return this;
  }
}
