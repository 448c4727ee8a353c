package com.google.android.gms.wallet.firstparty;

/** Answer of {@link FirstPartyWalletClient#setUpBiometricAuthenticationKeys}: the keys are set up. */
public final class SetUpBiometricAuthenticationKeysResponse {}
