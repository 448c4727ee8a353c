// Stand-in for Play services' PendingResultUtil: turns the older API's PendingResult into a Task.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class PendingResultUtil {
  private PendingResultUtil() {}

  /**
   * A task that succeeds with the converted result when the result's status is a success, and
   * fails with the status's exception otherwise.
   */
  public static <R extends Result, T> Task<T> toTask(
      PendingResult<R> pendingResult, ResultConverter<R, T> converter) {
    TaskCompletionSource<T> source = new TaskCompletionSource<>();
    pendingResult.addStatusListener(
        status -> {
          if (status.isSuccess()) {
            source.setResult(converter.convert(pendingResult.await()));
          } else {
            source.setException(new ApiExceptionMapper().getException(status));
          }
        });
    return source.getTask();
  }

  /** Makes a task's value of a successful result. */
  public interface ResultConverter<R extends Result, T> {
    T convert(R result);
  }
}
