/*
 * Backs the engagement-reporting flag set with two boolean Phenotype flags, both defaulting to
 * true, and one Long experiment id. All three are created once under the measurement package's
 * content-provider URI. Accessors read their flag on every call, and compiled() is a constant
 * true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class FreerideEngagementReportingFlagsImpl implements FreerideEngagementReportingFlags {
  public static final PhenotypeFlag<Boolean> enableFreerideEngagementReporting;
  public static final PhenotypeFlag<Boolean> enableRemoveFreerideEngagementEvents;
  public static final PhenotypeFlag<Long> experimentId;

  static {
    // The two booleans use the feature's own key prefix. The experiment id instead uses a key
    // under measurement.id, so changing one prefix leaves the other flag's key untouched.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableFreerideEngagementReporting = factory.createFlagRestricted("measurement.freeride_engagement_reporting.enable_freeride_engagement_reporting", true);
    enableRemoveFreerideEngagementEvents = factory.createFlagRestricted("measurement.freeride_engagement_reporting.enable_remove_freeride_engagement_events", true);
    // No experiment: an experiment id of 0 is reported as none.
    experimentId = factory.createFlagRestricted("measurement.id.freeride_engagement_reporting", 0L);
  }

  @Inject
  public FreerideEngagementReportingFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableFreerideEngagementReporting() {
    return enableFreerideEngagementReporting.get();
  }

  @Override
  public boolean enableRemoveFreerideEngagementEvents() {
    return enableRemoveFreerideEngagementEvents.get();
  }

  /**
   * Unboxes the flag's Long value to the interface's primitive long.
   */
  @Override
  public long experimentId() {
    return experimentId.get();
  }
}
