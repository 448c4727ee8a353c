/*
 * Carries a buy flow's status with its order ID, display message and callback data. The
 * one-argument constructor leaves the other three fields null, so callers should check the status
 * before reading them.
 */
package com.google.android.gms.wallet.firstparty;

import com.google.android.gms.common.api.Status;

/** Implementation of {@link ExecuteBuyFlowResult}; a failed flow carries only its status. */
public class ExecuteBuyFlowResultImpl implements ExecuteBuyFlowResult {
  private final Status status;
  private final String orderId;
  private final String displayMessage;
  private final byte[] integratorCallbackData;

  public ExecuteBuyFlowResultImpl(Status status) {
    this(status, null, null, null);
  }

  public ExecuteBuyFlowResultImpl(
      Status status, String orderId, String displayMessage, byte[] integratorCallbackData) {
    this.status = status;
    this.orderId = orderId;
    this.displayMessage = displayMessage;
    // The array is kept as given, not copied, so getIntegratorCallbackData returns the caller's
    // own array.
    this.integratorCallbackData = integratorCallbackData;
  }

  @Override
  public Status getStatus() {
    return status;
  }

  @Override
  public String getOrderId() {
    return orderId;
  }

  @Override
  public String getDisplayMessage() {
    return displayMessage;
  }

  @Override
  public byte[] getIntegratorCallbackData() {
    return integratorCallbackData;
  }
}
