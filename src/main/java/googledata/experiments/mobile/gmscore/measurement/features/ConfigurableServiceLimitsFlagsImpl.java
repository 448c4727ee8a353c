/*
 * Backs ConfigurableServiceLimitsFlags with three Phenotype flags: enable and enableClient, both
 * defaulting to true, and an experiment id defaulting to 0. The static initializer builds them
 * once from a single factory, and each accessor returns the current get() result. This is the
 * implementation the ConfigurableServiceLimits holder uses when no other supplier is set.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class ConfigurableServiceLimitsFlagsImpl implements ConfigurableServiceLimitsFlags {
  public static final PhenotypeFlag<Boolean> enable;
  public static final PhenotypeFlag<Boolean> enableClient;
  public static final PhenotypeFlag<Long> experimentId;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enable = factory.createFlagRestricted("measurement.configurable_service_limits.enable", true);
    enableClient = factory.createFlagRestricted("measurement.configurable_service_limits.enable_client", true);
    // No experiment: an experiment id of 0 is reported as none.
    experimentId = factory.createFlagRestricted("measurement.id.configurable_service_limits", 0L);
  }

  @Inject
  public ConfigurableServiceLimitsFlagsImpl() {}

  /**
   * Constant true, independent of any flag.
   */
  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enable() {
    return enable.get();
  }

  @Override
  public boolean enableClient() {
    return enableClient.get();
  }

  @Override
  public long experimentId() {
    return experimentId.get();
  }
}
