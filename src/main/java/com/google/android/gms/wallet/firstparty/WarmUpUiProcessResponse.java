package com.google.android.gms.wallet.firstparty;

/** Answer of {@link FirstPartyWalletClient#warmUpUiProcess}: the UI process is warm. */
public final class WarmUpUiProcessResponse {}
