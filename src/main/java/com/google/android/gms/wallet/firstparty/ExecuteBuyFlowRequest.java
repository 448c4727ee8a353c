/*
 * Holds the token of a buy flow to run; the array is stored and returned as given, not copied.
 */
package com.google.android.gms.wallet.firstparty;

/** Request to run an initialized buy flow, named by its initialization token. */
public final class ExecuteBuyFlowRequest {
  private final byte[] buyFlowInitializationToken;

  public ExecuteBuyFlowRequest(byte[] buyFlowInitializationToken) {
    this.buyFlowInitializationToken = buyFlowInitializationToken;
  }

  public byte[] getBuyFlowInitializationToken() {
    return buyFlowInitializationToken;
  }
}
