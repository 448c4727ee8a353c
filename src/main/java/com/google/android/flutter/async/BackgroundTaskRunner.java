package com.google.android.flutter.async;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;

/**
 * BackgroundTaskRunner can run task on the background thread and handles responses from the UI
 * thread.
 */
public final class BackgroundTaskRunner {
  private final ListeningExecutorService listeningExecutorService;

  public BackgroundTaskRunner(ListeningExecutorService listeningExecutorService) {
    this.listeningExecutorService = listeningExecutorService;
  }

  /**
   * Runs the given Callable in a background thread.
   *
   * <p>Once the task finishes (or fails), either the success or failure Callback is called on the
   * main thread.
   */
  public <T> void runInBackground(
      Callable<T> task, Callback<T> success, Callback<Throwable> failure) {
    // Anything the Callable throws comes back as a failed future and reaches the failure callback.
    // It does not propagate to the caller.
    ListenableFuture<T> taskResultFuture = listeningExecutorService.submit(task);

    // Exactly one of the two callbacks runs per task, and always on the UI thread executor, so
    // callbacks may touch UI state.
    Futures.addCallback(
        taskResultFuture,
        new FutureCallback<T>() {
          @Override
          public void onSuccess(T result) {
            success.run(result);
          }

          @Override
          public void onFailure(Throwable t) {
            failure.run(t);
          }
        },
        Executors.uiThreadExecutor());
  }

  /** Callback is a consumer that only consume a value. */
  public interface Callback<T> {
    void run(T value);
  }
}
