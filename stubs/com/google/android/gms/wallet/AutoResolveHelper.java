// Stand-in for Play services' AutoResolveHelper: completes a wallet task from a call's status.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AutoResolveHelper {
  private AutoResolveHelper() {}

  /** The result on a successful status; otherwise the status's (resolvable) exception. */
  public static <T> void internalSetResultOrApiException(
      Status status, T result, TaskCompletionSource<T> completionSource) {
    TaskUtil.setResultOrApiException(status, result, completionSource);
  }
}
