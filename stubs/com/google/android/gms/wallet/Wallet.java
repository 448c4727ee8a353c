// Stand-in for Play services' Wallet: the wallet API, its options and the payments client.
package com.google.android.gms.wallet;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.wallet.internal.WalletClientImpl;

public final class Wallet {
  public static final Api.ClientKey<WalletClientImpl> CLIENT_KEY = new Api.ClientKey<>();

  public static final Api<WalletOptions> API =
      new Api<>(
          "Wallet.API",
          new Api.AbstractClientBuilder<WalletClientImpl, WalletOptions>() {
            @Override
            public WalletClientImpl buildClient(
                Context context,
                Looper looper,
                ClientSettings commonSettings,
                WalletOptions options,
                ConnectionCallbacks connectedListener,
                OnConnectionFailedListener connectionFailedListener) {
              return new WalletClientImpl(context, options);
            }
          },
          CLIENT_KEY);

  private Wallet() {}

  public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
    return new PaymentsClient(activity, options);
  }

  /** The environment, buyer account and theme of a wallet client's calls. */
  public static final class WalletOptions implements Api.ApiOptions.HasOptions {
    public final int environment;
    public final int theme;
    public final Account account;

    private WalletOptions(Builder builder) {
      environment = builder.environment;
      theme = builder.theme;
      account = builder.account;
    }

    /** Builds the options; production and the light theme unless set. */
    public static final class Builder {
      /**
       * In this stub the theme always stays THEME_LIGHT, because the builder offers no setter for
       * it. Play services' builder has setTheme.
       */
      private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;
      private int theme = WalletConstants.THEME_LIGHT;
      private Account account;

      public Builder setEnvironment(int environment) {
        this.environment = environment;
        return this;
      }

      public Builder setAccount(Account account) {
        this.account = account;
        return this;
      }

      public WalletOptions build() {
        return new WalletOptions(this);
      }
    }
  }
}
