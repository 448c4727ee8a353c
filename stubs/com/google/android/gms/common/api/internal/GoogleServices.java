// Stand-in for Play services' GoogleServices (com.google.android.gms.common.api.internal): reads the
// app's Google services settings from its resources: the string google_app_id, and the integer
// google_app_measurement_enable (0 turns measurement off).
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.StringResourceValueReader;

public final class GoogleServices {
  private static final int DEVELOPER_ERROR = 10;
  private static String googleAppId;
  private static boolean measurementExplicitlyDisabled;

  private GoogleServices() {}

  public static Status initialize(Context context) {
    return initialize(context, null, false);
  }

  /** An app id given here is used instead of the resource, as a package-side caller does. */
  public static synchronized Status initialize(
      Context context, String appId, boolean measurementEnabledByDefault) {
    int enableId =
        context.getResources().getIdentifier(
            "google_app_measurement_enable", "integer", context.getPackageName());
    measurementExplicitlyDisabled =
        enableId != 0 && context.getResources().getInteger(enableId) == 0;
    googleAppId =
        appId != null ? appId : new StringResourceValueReader(context).getString("google_app_id");
    if (TextUtils.isEmpty(googleAppId)) {
      return new Status(DEVELOPER_ERROR, "Missing google app id value from from string resources with name google_app_id.");
    }
    return Status.RESULT_SUCCESS;
  }

  public static synchronized String getGoogleAppId() {
    if (googleAppId == null) {
      throw new IllegalStateException("Initialize must be called before getGoogleAppId.");
    }
    return googleAppId;
  }

  public static synchronized boolean isMeasurementExplicitlyDisabled() {
    return measurementExplicitlyDisabled;
  }
}
