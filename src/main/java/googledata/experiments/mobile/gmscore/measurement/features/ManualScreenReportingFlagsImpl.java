/*
 * Backs the manual-screen-reporting flag set with two boolean Phenotype flags, each created with
 * true as its default under the measurement package's content-provider URI. Each accessor returns
 * its flag's get() when called, and compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class ManualScreenReportingFlagsImpl implements ManualScreenReportingFlags {
  public static final PhenotypeFlag<Boolean> enableManualScreenViews;
  public static final PhenotypeFlag<Boolean> enableScreenReportingToggle;

  static {
    // Built once in the static block, so both flags share one factory and its URI. Their keys, not
    // the field names, name the flags.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableManualScreenViews = factory.createFlagRestricted("measurement.manual_screen_reporting.enable_manual_screen_views", true);
    enableScreenReportingToggle = factory.createFlagRestricted("measurement.manual_screen_reporting.enable_screen_reporting_toggle", true);
  }

  @Inject
  public ManualScreenReportingFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableManualScreenViews() {
    return enableManualScreenViews.get();
  }

  @Override
  public boolean enableScreenReportingToggle() {
    return enableScreenReportingToggle.get();
  }
}
