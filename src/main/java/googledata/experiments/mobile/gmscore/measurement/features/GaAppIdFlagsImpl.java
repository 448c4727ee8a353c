/*
 * Backs the flag set with a single boolean Phenotype flag, enable_ga_app_id, created with true as
 * its default under the measurement package's content-provider URI. enableGaAppId() reads the flag
 * each time; compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class GaAppIdFlagsImpl implements GaAppIdFlags {
  public static final PhenotypeFlag<Boolean> enableGaAppId;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableGaAppId = factory.createFlagRestricted("measurement.ga_app_id.enable_ga_app_id", true);
  }

  @Inject
  public GaAppIdFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableGaAppId() {
    return enableGaAppId.get();
  }
}
