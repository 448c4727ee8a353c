/*
 * Holds the token for initializing a buy flow; the array is stored and returned as given, without
 * a copy.
 */
package com.google.android.gms.wallet.firstparty;

/** Request to initialize a buy flow with its initialization token. */
public final class InitializeBuyFlowRequest {
  private final byte[] buyFlowInitializationToken;

  public InitializeBuyFlowRequest(byte[] buyFlowInitializationToken) {
    this.buyFlowInitializationToken = buyFlowInitializationToken;
  }

  public byte[] getBuyFlowInitializationToken() {
    return buyFlowInitializationToken;
  }
}
