/*
 * Reads the dsid_reporting settings from two Phenotype flags created once in the static
 * initializer: a boolean switch defaulting to true and an experiment id defaulting to 0. Both
 * accessors delegate to get() on every call; compiled() returns a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class DsidReportingFlagsImpl implements DsidReportingFlags {
  public static final PhenotypeFlag<Boolean> enableDsidReporting;
  public static final PhenotypeFlag<Long> experimentId;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableDsidReporting = factory.createFlagRestricted("measurement.dsid_reporting.enable_dsid_reporting", true);
    // No experiment: an experiment id of 0 is reported as none.
    experimentId = factory.createFlagRestricted("measurement.id.dsid_reporting", 0L);
  }

  /**
   * No fields to set: all state lives in the static flags.
   */
  @Inject
  public DsidReportingFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableDsidReporting() {
    return enableDsidReporting.get();
  }

  @Override
  public long experimentId() {
    return experimentId.get();
  }
}
