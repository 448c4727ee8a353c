/*
 * Wraps the result of a buy flow run, stored as passed, so it may be null.
 */
package com.google.android.gms.wallet.firstparty;

/** What {@link FirstPartyWalletClient#executeBuyflow} completes with. */
public final class ExecuteBuyFlowResponse {
  private final ExecuteBuyFlowResult result;

  public ExecuteBuyFlowResponse(ExecuteBuyFlowResult result) {
    this.result = result;
  }

  public ExecuteBuyFlowResult getResult() {
    return result;
  }
}
