/*
 * Backs the flag set with two Long Phenotype flags under the measurement package's
 * content-provider URI: an experiment id and times. Each accessor unboxes its flag's current value
 * to long, and compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class MaxBundlesPerIterationFlagsImpl implements MaxBundlesPerIterationFlags {
  public static final PhenotypeFlag<Long> experimentId;
  public static final PhenotypeFlag<Long> times;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    // No experiment: an experiment id of 0 is reported as none.
    experimentId = factory.createFlagRestricted("measurement.id.max_bundles_per_iteration", 0L);
    // The default of 1 bundles one selection of raw events per upload.
    times = factory.createFlagRestricted("measurement.max_bundles_per_iteration.times", 1L);
  }

  @Inject
  public MaxBundlesPerIterationFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public long experimentId() {
    return experimentId.get();
  }

  /**
   * Returns the flag's value as it is. No bound is applied here, so zero or a negative value
   * reaches the caller unchanged.
   */
  @Override
  public long times() {
    return times.get();
  }
}
