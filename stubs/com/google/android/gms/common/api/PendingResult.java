// Stand-in for Play services' PendingResult: the Result of a call to come. Status listeners added
// before it is set run when it is; those added after run at once.
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;

public class PendingResult<R extends Result> {
  private final List<StatusListener> listeners = new ArrayList<>();
  private R result;

  /** Sets the call's result and tells the listeners its status. */
  public void setResult(R result) {
    if (this.result != null) {
      throw new IllegalStateException("Result has already been set");
    }
    this.result = result;
    for (StatusListener listener : listeners) {
      listener.onComplete(result.getStatus());
    }
    listeners.clear();
  }

  /** The result; it must have been set. */
  public R await() {
    // Throws when the result is not set yet, while Play services' await blocks until it is.
    if (result == null) {
      throw new IllegalStateException("Result is not ready");
    }
    return result;
  }

  public void addStatusListener(StatusListener listener) {
    if (result != null) {
      listener.onComplete(result.getStatus());
    } else {
      listeners.add(listener);
    }
  }

  /** Told the status of the result once it is set. */
  public interface StatusListener {
    void onComplete(Status status);
  }
}
