package com.google.android.gms.chimera;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.chimera.container.internal.Features;
import com.google.common.base.Preconditions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for checking feature availabilities for modularized GMS Core APIs.
 *
 * <p>Check the return values to decide how to proceed when a feature is not available.
 */
public final class ModuleFeatureAvailability {
  /** The feature is available for use. */
  public static final int FEATURE_CHECK_SUCCESS = 0;
  /** An unknown feature is queried. */
  public static final int FEATURE_CHECK_UNKNOWN_FEATURE = 1;
  /** A newer version of the package providing the feature is needed. */
  public static final int FEATURE_CHECK_UPDATE_REQUIRED = 2;
  /** An error is encountered. */
  public static final int FEATURE_CHECK_ERROR = 3;

  /**
   * Source retention only: nothing is checked at runtime, and any int can be returned.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface FeatureCheckResult {}

  private static final int BUNDLE_MISSING_VALUE_INDICATOR = -1;

  private static final String TAG = "ModuleFeatureAvailblty";

  /** A helper class for building the feature check requirements. */
  public static class FeatureCheck {
    /**
     * Features keep the order they were added. Duplicates are not merged, so each one is sent to
     * the provider as is.
     */
    private final List<Features.Feature> featuresToCheck = new ArrayList<>();

    /**
     * Checks that the feature is available at the given version.
     *
     * @param name the name of the feature
     * @param version the minimum version, must be greater than 0
     * @return the object with the added check
     */
    public FeatureCheck checkFeatureAtVersion(String name, long version) {
      // Zero and -1 are reserved to mean any version and latest version, so an explicit minimum
      // must be positive.
      Preconditions.checkArgument(version > 0);
      return checkFeatureInternal(name, version);
    }

    /** Checks that the feature is available in the latest GMS Core. */
    public FeatureCheck checkFeatureAtLatestVersion(String name) {
      // A feature version of -1 means to always check for latest version.
      return checkFeatureInternal(name, /* version= */ -1);
    }

    /** Checks that the feature is available at any version of GMS Core. */
    public FeatureCheck checkFeatureAtAnyVersion(String name) {
      // A feature version of 0 means to check whether the feature is available at all.
      return checkFeatureInternal(name, /* version= */ 0);
    }

    private FeatureCheck checkFeatureInternal(String name, long version) {
      featuresToCheck.add(Features.Feature.newBuilder().setName(name).setVersion(version).build());

      return this;
    }

    private byte[] getProtoBytes() {
      return Features.FeatureList.newBuilder().addAllFeatures(featuresToCheck).build().toByteArray();
    }
  }

  /** The URI of the feature provider. */
  private static final Uri MODULE_PROVIDER_URI =
      new Uri.Builder().scheme("content").authority("com.google.android.gms.chimera").path("features").build();

  /**
   * Checks whether the features are available and which failures had occurred.
   *
   * <p>This function uses the passed in builder to create a {@link Features.FeatureList} proto to
   * use as parameters to a content provider call, and then decode the return bundle into an
   * integer.
   *
   * @param context Any context, used for content resolver queries.
   * @param featureCheck The builder object containing all the requirements to check.
   * @return An integer denoting whether the operation is success. See {@link
   *     FeatureCheckResult}.
   */
  public static @FeatureCheckResult int checkFeaturesAreAvailable(
      Context context, FeatureCheck featureCheck) {
    // An empty check always succeeds and never contacts the provider.
    if (featureCheck.featuresToCheck.isEmpty()) {
      return FEATURE_CHECK_SUCCESS;
    }
    Bundle extras = new Bundle();
    extras.putByteArray("featuresBundleKey", featureCheck.getProtoBytes());

    Bundle result = null;
    try {
      result =
          context.getContentResolver().call(MODULE_PROVIDER_URI, "featureCheckCall", null, extras);
    } catch (IllegalArgumentException e) {
      Log.w(TAG, "Failed to check GMS Core feature due to: " + e);
    }
    if (result == null) {
      Log.e(TAG, "Feature check call returned null response for Uri: " + MODULE_PROVIDER_URI);
      return FEATURE_CHECK_ERROR;
    } else {
      int bundleInt = result.getInt("featuresResult", BUNDLE_MISSING_VALUE_INDICATOR);
      // The provider's reply is not checked against the four constants. A stored -1 cannot be told
      // apart from a missing key, so both count as an error.
      if (bundleInt == BUNDLE_MISSING_VALUE_INDICATOR) {
        Log.e(TAG, "Feature check call returned no response for Uri: " + MODULE_PROVIDER_URI);
        return FEATURE_CHECK_ERROR;
      }
      // Any other value, including codes outside 0 to 3, is returned unchanged.
      return bundleInt;
    }
  }

  private ModuleFeatureAvailability() {}
}
