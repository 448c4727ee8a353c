// Stand-in for Play services' GoogleApiClient: the older API's handle on a GoogleApi's client.
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Concrete and never connected, unlike Play services' abstract GoogleApiClient.
 */
public class GoogleApiClient {
  private final GoogleApi<?> googleApi;

  GoogleApiClient(GoogleApi<?> googleApi) {
    this.googleApi = googleApi;
  }

  public Context getContext() {
    return googleApi.getApplicationContext();
  }

  /** The client of the GoogleApi's API, which the key must name. */
  @SuppressWarnings("unchecked")
  public <C extends Api.AnyClient> C getClient(Api.AnyClientKey<C> key) {
    if (key != googleApi.getApi().getClientKey()) {
      throw new IllegalArgumentException("GoogleApiClient is not for this API");
    }
    return (C) googleApi.getClient();
  }
}
