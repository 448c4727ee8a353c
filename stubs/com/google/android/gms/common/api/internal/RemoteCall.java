// Stand-in for Play services' RemoteCall: what a TaskApiCall built by its builder runs.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall<T, U> {
  void accept(T client, U completionSource) throws RemoteException;
}
