/*
 * Backs the global-params flag set with three boolean Phenotype flags, each defaulting to true,
 * and one Long experiment id, all created by one factory under the measurement package's
 * content-provider URI. Each accessor hands back its flag's current get() value; compiled() is a
 * constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class GlobalParamsFlagsImpl implements GlobalParamsFlags {
  public static final PhenotypeFlag<Boolean> enable;
  public static final PhenotypeFlag<Boolean> enableAddToPayload;
  public static final PhenotypeFlag<Boolean> enableService;
  public static final PhenotypeFlag<Long> experimentId;

  static {
    // The static block runs once, at class initialization, so every instance shares these flag
    // objects.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enable = factory.createFlagRestricted("measurement.global_params.enable", true);
    enableAddToPayload = factory.createFlagRestricted("measurement.global_params.enable_add_to_payload", true);
    enableService = factory.createFlagRestricted("measurement.global_params.enable_service", true);
    // No experiment: an experiment id of 0 is reported as none.
    experimentId = factory.createFlagRestricted("measurement.id.global_params", 0L);
  }

  @Inject
  public GlobalParamsFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enable() {
    return enable.get();
  }

  @Override
  public boolean enableAddToPayload() {
    return enableAddToPayload.get();
  }

  @Override
  public boolean enableService() {
    return enableService.get();
  }

  /**
   * The flag holds a Long; this accessor unboxes it to the interface's long.
   */
  @Override
  public long experimentId() {
    return experimentId.get();
  }
}
