// Stand-in for Play services' Status: a call's status code, message, and the pending intent of
// the screen that can resolve it.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Statuses compare by reference here, while Play services' Status compares code, message and
 * resolution in equals.
 */
public final class Status implements Result {
  public static final Status RESULT_SUCCESS = new Status(CommonStatusCodes.SUCCESS);

  private final int statusCode;
  private final String statusMessage;
  private final PendingIntent resolution;

  public Status(int statusCode) {
    this(statusCode, null);
  }

  public Status(int statusCode, String statusMessage) {
    this(statusCode, statusMessage, null);
  }

  public Status(int statusCode, String statusMessage, PendingIntent resolution) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
    this.resolution = resolution;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public PendingIntent getResolution() {
    return resolution;
  }

  public boolean hasResolution() {
    return resolution != null;
  }

  public boolean isSuccess() {
    return statusCode <= CommonStatusCodes.SUCCESS;
  }

  /** Starts the resolution's screen from the activity, for a result with this request code. */
  public void startResolutionForResult(Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    if (hasResolution()) {
      activity.startIntentSenderForResult(
          resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
  }

  @Override
  public Status getStatus() {
    return this;
  }

  @Override
  public String toString() {
    return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
  }
}
