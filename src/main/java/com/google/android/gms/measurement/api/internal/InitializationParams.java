/*
 * An immutable set of values passed across the binder when the measurement service is initialized:
 * two version numbers, whether a local module is used, a log tag, an origin, a custom app id and
 * extra parameters. writeToParcel and CREATOR both go through InitializationParamsCreator, so the
 * parcel layout is defined in that one place.
 */
package com.google.android.gms.measurement.api.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** What an app's measurement SDK hands the dynamite service when it initializes it. */
public class InitializationParams extends AbstractSafeParcelable {
  public static final Parcelable.Creator<InitializationParams> CREATOR =
      new InitializationParamsCreator();

  /**
   * Every field is final and set only by the constructor, and the Bundle reference is kept as
   * given.
   */
  public final long gmpVersion;
  public final long dynamiteVersion;
  public final boolean usingLocalDynamite;
  public final String logTag;
  public final String origin;
  public final String customAppId;
  public final Bundle extraParameters;

  public InitializationParams(
      long gmpVersion,
      long dynamiteVersion,
      boolean usingLocalDynamite,
      String logTag,
      String origin,
      String customAppId,
      Bundle extraParameters) {
    this.gmpVersion = gmpVersion;
    this.dynamiteVersion = dynamiteVersion;
    this.usingLocalDynamite = usingLocalDynamite;
    this.logTag = logTag;
    this.origin = origin;
    this.customAppId = customAppId;
    this.extraParameters = extraParameters;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    InitializationParamsCreator.writeToParcel(this, dest, flags);
  }
}
