// Stand-in for Play services' Task: a result to come. Listeners added before it completes run
// when it does; those added after run at once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
  private final List<Runnable> pending = new ArrayList<>();
  private boolean complete;
  private TResult result;
  private Exception exception;

  Task() {}

  /**
   * This listener, like one added through addOnFailureListener, runs synchronously: on the thread
   * that completes the task, or on the caller's thread if the task is already complete. Play
   * services runs listeners added without an executor on the main thread.
   */
  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    return whenComplete(
        () -> {
          if (exception == null) {
            listener.onSuccess(result);
          }
        });
  }

  public Task<TResult> addOnFailureListener(OnFailureListener listener) {
    return whenComplete(
        () -> {
          if (exception != null) {
            listener.onFailure(exception);
          }
        });
  }

  private Task<TResult> whenComplete(Runnable listener) {
    if (complete) {
      listener.run();
    } else {
      pending.add(listener);
    }
    return this;
  }

  void complete(TResult result, Exception exception) {
    if (complete) {
      throw new IllegalStateException("Task is already complete");
    }
    complete = true;
    this.result = result;
    this.exception = exception;
    for (Runnable listener : pending) {
      listener.run();
    }
    pending.clear();
  }

  public Task<TResult> addOnCompleteListener(
      Executor executor, OnCompleteListener<TResult> listener) {
    return whenComplete(() -> executor.execute(() -> listener.onComplete(this)));
  }

  public boolean isSuccessful() {
    return complete && exception == null;
  }
}
