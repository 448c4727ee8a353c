/*
 * Backs the flag set with one boolean Phenotype flag, enable_report_experiments, created with true
 * as its default under the measurement package's content-provider URI. The accessor reads it on
 * every call; compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class ReportExperimentsFlagsImpl implements ReportExperimentsFlags {
  public static final PhenotypeFlag<Boolean> enableReportExperiments;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableReportExperiments = factory.createFlagRestricted("measurement.report_experiments.enable_report_experiments", true);
  }

  @Inject
  public ReportExperimentsFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableReportExperiments() {
    return enableReportExperiments.get();
  }
}
