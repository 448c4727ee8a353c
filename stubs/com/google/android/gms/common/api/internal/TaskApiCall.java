// Stand-in for Play services' TaskApiCall: a call that a GoogleApi runs on its client, completing
// a task, and the features of the service it needs.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * execute only forwards to doExecute, and the features and auto-resolve flag are just stored and
 * returned, never acted on here. A built call's flag defaults to true, while the no-argument
 * constructor's is false.
 */
public abstract class TaskApiCall<A extends Api.AnyClient, ResultT> {
  private final Feature[] features;
  private final boolean autoResolveMissingFeatures;

  protected TaskApiCall() {
    this(null, false);
  }

  protected TaskApiCall(Feature[] features, boolean autoResolveMissingFeatures) {
    this.features = features;
    this.autoResolveMissingFeatures = autoResolveMissingFeatures;
  }

  protected abstract void doExecute(A client, TaskCompletionSource<ResultT> completionSource)
      throws RemoteException;

  /** Runs the call: what the GoogleApi calls. */
  public final void execute(A client, TaskCompletionSource<ResultT> completionSource)
      throws RemoteException {
    doExecute(client, completionSource);
  }

  public Feature[] getFeatures() {
    return features;
  }

  public boolean shouldAutoResolveMissingFeatures() {
    return autoResolveMissingFeatures;
  }

  public static <A extends Api.AnyClient, ResultT> Builder<A, ResultT> builder() {
    return new Builder<>();
  }

  /** Builds a TaskApiCall from what it runs and the features it needs. */
  public static class Builder<A extends Api.AnyClient, ResultT> {
    private RemoteCall<A, TaskCompletionSource<ResultT>> execute;
    private Feature[] features;
    private boolean autoResolveMissingFeatures = true;

    private Builder() {}

    public Builder<A, ResultT> run(RemoteCall<A, TaskCompletionSource<ResultT>> execute) {
      this.execute = execute;
      return this;
    }

    public Builder<A, ResultT> setFeatures(Feature... features) {
      this.features = features;
      return this;
    }

    public Builder<A, ResultT> setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
      this.autoResolveMissingFeatures = autoResolveMissingFeatures;
      return this;
    }

    public TaskApiCall<A, ResultT> build() {
      if (execute == null) {
        throw new IllegalArgumentException("execute parameter required");
      }
      RemoteCall<A, TaskCompletionSource<ResultT>> call = execute;
      return new TaskApiCall<A, ResultT>(features, autoResolveMissingFeatures) {
        @Override
        protected void doExecute(A client, TaskCompletionSource<ResultT> completionSource)
            throws RemoteException {
          call.accept(client, completionSource);
        }
      };
    }
  }
}
