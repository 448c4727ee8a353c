// Stand-in for Play services' GoogleApi: the base of the API clients. Builds its API's client once
// and runs each call on it in process, completing the call's Task.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class GoogleApi<O extends Api.ApiOptions> {
  private final Context context;
  private final Api<O> api;
  private final O apiOptions;
  private final Looper looper;
  private final ApiExceptionMapper mapper;
  private Api.Client client;
  private GoogleApiClient googleApiClient;

  protected GoogleApi(Context context, Api<O> api, O apiOptions, Settings settings) {
    this.context = context.getApplicationContext();
    this.api = api;
    this.apiOptions = apiOptions;
    this.looper = settings.looper != null ? settings.looper : Looper.getMainLooper();
    this.mapper = settings.mapper;
  }

  protected GoogleApi(Context context, Api<O> api, O apiOptions, ApiExceptionMapper mapper) {
    this(context, api, apiOptions, new Settings(mapper, null));
  }

  protected GoogleApi(
      Context context, Api<O> api, O apiOptions, Looper looper, ApiExceptionMapper mapper) {
    this(context, api, apiOptions, new Settings(mapper, looper));
  }

  public Context getApplicationContext() {
    return context;
  }

  public Api<O> getApi() {
    return api;
  }

  /** The API's client, built on first use. */
  synchronized Api.Client getClient() {
    if (client == null) {
      client =
          api.getClientBuilder()
              .buildClient(context, looper, new ClientSettings(), apiOptions, null, null);
    }
    return client;
  }

  /** The older API's handle on this GoogleApi's client. */
  public GoogleApiClient asGoogleApiClient() {
    if (googleApiClient == null) {
      googleApiClient = new GoogleApiClient(this);
    }
    return googleApiClient;
  }

  /**
   * Runs the call on the client and returns its task. A call that needs a feature the service
   * does not offer fails without running (this stand-in updates no service, so auto-resolving
   * changes nothing); a RemoteException fails the task with an internal error.
   */
  @SuppressWarnings("unchecked")
  protected <A extends Api.AnyClient, T> Task<T> doWrite(TaskApiCall<A, T> call) {
    // The call runs at once on the calling thread, while Play services queues it on its own
    // handler thread once the client has connected.
    TaskCompletionSource<T> completionSource = new TaskCompletionSource<>();
    Api.Client client = getClient();
    Feature missing = missingFeature(client.getAvailableFeatures(), call.getFeatures());
    if (missing != null) {
      // A missing feature fails the task with an ApiException of code API_NOT_CONNECTED; Play
      // services fails it with UnsupportedApiCallException instead.
      completionSource.setException(
          new ApiException(
              new Status(CommonStatusCodes.API_NOT_CONNECTED, "Missing feature " + missing)));
      return completionSource.getTask();
    }
    try {
      call.execute((A) client, completionSource);
    } catch (RemoteException e) {
      completionSource.setException(
          mapper.getException(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage())));
    }
    return completionSource.getTask();
  }

  private static Feature missingFeature(Feature[] available, Feature[] required) {
    if (required == null) {
      return null;
    }
    for (Feature feature : required) {
      boolean offered = false;
      for (Feature offer : available) {
        offered |=
            offer.getName().equals(feature.getName()) && offer.getVersion() >= feature.getVersion();
      }
      if (!offered) {
        return feature;
      }
    }
    return null;
  }

  /** How a GoogleApi maps failed statuses to exceptions, and the looper its client uses. */
  public static class Settings {
    public static final Settings DEFAULT_SETTINGS = new Settings(new ApiExceptionMapper(), null);

    final ApiExceptionMapper mapper;
    final Looper looper;

    Settings(ApiExceptionMapper mapper, Looper looper) {
      this.mapper = mapper;
      this.looper = looper;
    }
  }
}
