/*
 * A static helper that reads the google_app_id string resource through StringResourceValueReader;
 * the private constructor keeps it from being instantiated.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.internal.StringResourceValueReader;

/** Reads the app's measurement settings from its resources. */
final class ScionUtils {
  static final String GOOGLE_APP_ID = "google_app_id";

  private ScionUtils() {}

  /** The app's google_app_id string resource, or null when the app has none. */
  static String getGmpAppId(Context context) {
    // A new reader is built on each call, so nothing is cached between lookups.
    return new StringResourceValueReader(context).getString(GOOGLE_APP_ID);
  }
}
