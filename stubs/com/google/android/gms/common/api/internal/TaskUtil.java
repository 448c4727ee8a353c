// Stand-in for Play services' TaskUtil: completes a task from a call's status.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskUtil {
  private TaskUtil() {}

  /** A successful status completes the task with null; any other fails it. */
  public static void setResultOrApiException(Status status, TaskCompletionSource<Void> source) {
    setResultOrApiException(status, null, source);
  }

  /** A successful status completes the task with the result; any other fails it. */
  public static <T> void setResultOrApiException(
      Status status, T result, TaskCompletionSource<T> source) {
    if (status.isSuccess()) {
      source.setResult(result);
    } else {
      source.setException(new ApiExceptionMapper().getException(status));
    }
  }
}
