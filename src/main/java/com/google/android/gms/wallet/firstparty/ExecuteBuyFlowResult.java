/*
 * Declares the getters of a buy flow's outcome; its status comes from the Result interface it
 * extends.
 */
package com.google.android.gms.wallet.firstparty;

import com.google.android.gms.common.api.Result;

/** Outcome of a buy flow: the order, the message to show and the integrator's callback data. */
public interface ExecuteBuyFlowResult extends Result {
  String getOrderId();

  String getDisplayMessage();

  byte[] getIntegratorCallbackData();
}
