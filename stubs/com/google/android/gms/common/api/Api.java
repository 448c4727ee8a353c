// Stand-in for Play services' Api: names an API, the options its clients take, and how a GoogleApi
// builds the client that talks to the service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O extends Api.ApiOptions> {
  private final String name;
  private final AbstractClientBuilder<?, O> clientBuilder;
  private final ClientKey<?> clientKey;

  public <C extends Client> Api(
      String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
    this.name = name;
    this.clientBuilder = clientBuilder;
    this.clientKey = clientKey;
  }

  public String getName() {
    return name;
  }

  public AbstractClientBuilder<?, O> getClientBuilder() {
    return clientBuilder;
  }

  public ClientKey<?> getClientKey() {
    return clientKey;
  }

  /** The options a GoogleApi of this API is created with. */
  public interface ApiOptions {
    /** Options that a client may leave out. */
    interface NotRequiredOptions extends ApiOptions {}

    /** Options that a client must give. */
    interface HasOptions extends ApiOptions {}

    /** Options that a client may give. */
    interface Optional extends HasOptions, NotRequiredOptions {}

    /** For an API that takes none. */
    final class NoOptions implements NotRequiredOptions {
      private NoOptions() {}
    }
  }

  /** What a GoogleApi's calls run against. */
  public interface AnyClient {}

  /** A client connected to its service, and the features that service offers. */
  public interface Client extends AnyClient {
    Feature[] getAvailableFeatures();
  }

  /** Finds an API's client. */
  public static class AnyClientKey<C extends AnyClient> {}

  public static final class ClientKey<C extends Client> extends AnyClientKey<C> {}

  /** Builds the client of an API for a GoogleApi. */
  public abstract static class AbstractClientBuilder<T extends Client, O> {
    public abstract T buildClient(
        Context context,
        Looper looper,
        ClientSettings commonSettings,
        O apiOptions,
        ConnectionCallbacks connectedListener,
        OnConnectionFailedListener connectionFailedListener);
  }
}
