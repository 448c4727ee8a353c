// Stand-in for Play services' ResolvableApiException: a failure that a screen can resolve.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
  public ResolvableApiException(Status status) {
    super(status);
  }

  /** Starts the resolving screen from the activity; its result comes to onActivityResult. */
  public void startResolutionForResult(Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    getStatus().startResolutionForResult(activity, requestCode);
  }

  public PendingIntent getResolution() {
    return getStatus().getResolution();
  }
}
