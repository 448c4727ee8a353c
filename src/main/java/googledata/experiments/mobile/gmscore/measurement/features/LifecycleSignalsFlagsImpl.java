/*
 * Backs the lifecycle-signals flag set with three boolean Phenotype flags, each created with true
 * as its default, and two Long experiment ids. Every flag comes from one factory under the
 * measurement package's content-provider URI. Each accessor reads its own flag when called, and
 * compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class LifecycleSignalsFlagsImpl implements LifecycleSignalsFlags {
  /**
   * A second experiment id, separate from experimentId. Its key,
   * measurement.id.lifecycle_signals.app_in_background, extends experimentId's key with one more
   * segment, so each id can be set on its own.
   */
  public static final PhenotypeFlag<Long> appInBackgroundExperimentId;
  public static final PhenotypeFlag<Boolean> enableAppBackgroundedEngagement;
  public static final PhenotypeFlag<Boolean> enableAppBackgroundedTracking;
  public static final PhenotypeFlag<Boolean> enableAppInBackgroundParameter;
  public static final PhenotypeFlag<Long> experimentId;

  static {
    // The factory is built once, in the static block. Every flag in this class therefore shares
    // the same content-provider URI.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    // No experiment: an experiment id of 0 is reported as none.
    appInBackgroundExperimentId = factory.createFlagRestricted("measurement.id.lifecycle_signals.app_in_background", 0L);
    enableAppBackgroundedEngagement = factory.createFlagRestricted("measurement.lifecycle_signals.enable_app_backgrounded_engagement", true);
    enableAppBackgroundedTracking = factory.createFlagRestricted("measurement.lifecycle_signals.enable_app_backgrounded_tracking", true);
    enableAppInBackgroundParameter = factory.createFlagRestricted("measurement.lifecycle_signals.enable_app_in_background_parameter", true);
    // No experiment: an experiment id of 0 is reported as none.
    experimentId = factory.createFlagRestricted("measurement.id.lifecycle_signals", 0L);
  }

  @Inject
  public LifecycleSignalsFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  /**
   * Returns appInBackgroundExperimentId's value, unboxed to long. It is not experimentId, even
   * though the two keys share a prefix.
   */
  @Override
  public long appInBackgroundExperimentId() {
    return appInBackgroundExperimentId.get();
  }

  @Override
  public boolean enableAppBackgroundedEngagement() {
    return enableAppBackgroundedEngagement.get();
  }

  @Override
  public boolean enableAppBackgroundedTracking() {
    return enableAppBackgroundedTracking.get();
  }

  @Override
  public boolean enableAppInBackgroundParameter() {
    return enableAppInBackgroundParameter.get();
  }

  /**
   * Returns the lifecycle_signals experiment id, unboxed from the flag's Long.
   */
  @Override
  public long experimentId() {
    return experimentId.get();
  }
}
