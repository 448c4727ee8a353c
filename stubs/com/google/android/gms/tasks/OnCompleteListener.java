// Stand-in for Play services' OnCompleteListener: told that a task completed, with or without
// success.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
