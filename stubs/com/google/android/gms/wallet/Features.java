// Stand-in for Play services' wallet Features: what a wallet call needs the service to offer.
package com.google.android.gms.wallet;

import com.google.android.gms.common.Feature;

public final class Features {
  public static final Feature WALLET_1P_INITIALIZE_BUYFLOW =
      new Feature("wallet_1p_initialize_buyflow", 1);
  public static final Feature WALLET_BIOMETRIC_AUTH_KEYS =
      new Feature("wallet_biometric_auth_keys", 1);
  public static final Feature WALLET_WARM_UP_UI_PROCESS =
      new Feature("wallet_warm_up_ui_process", 1);
  public static final Feature[] ALL_FEATURES = {
    WALLET_1P_INITIALIZE_BUYFLOW, WALLET_BIOMETRIC_AUTH_KEYS, WALLET_WARM_UP_UI_PROCESS
  };

  private Features() {}
}
