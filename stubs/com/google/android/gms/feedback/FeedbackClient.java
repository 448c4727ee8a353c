// Stand-in for Play services' FeedbackClient. The feedback screen belongs to Play services and is
// not rebuilt: startFeedback starts, from the activity, an intent that carries the options; the
// task succeeds once that is started and fails when it can't be.
package com.google.android.gms.feedback;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FeedbackClient {
  public static final String ACTION_START_FEEDBACK = "com.google.android.gms.feedback.START";

  private final Activity activity;

  public FeedbackClient(Activity activity) {
    this.activity = activity;
  }

  public Task<Void> startFeedback(FeedbackOptions options) {
    TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
    try {
      activity.startActivity(new Intent(ACTION_START_FEEDBACK).putExtras(options.toBundle()));
      completion.setResult(null);
    } catch (RuntimeException e) {
      completion.setException(e);
    }
    return completion.getTask();
  }
}
