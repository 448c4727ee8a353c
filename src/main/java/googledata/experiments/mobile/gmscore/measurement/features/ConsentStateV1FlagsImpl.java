/*
 * Supplies consent-state settings from three Phenotype flags built once at class initialization:
 * client and service switches that default to true, and a minimum service version. Accessors read
 * each flag through get() per call and keep no state of their own.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class ConsentStateV1FlagsImpl implements ConsentStateV1Flags {
  public static final PhenotypeFlag<Boolean> enableClient;
  public static final PhenotypeFlag<Boolean> enableService;
  public static final PhenotypeFlag<Long> serviceConsentMinVersion;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableClient = factory.createFlagRestricted("measurement.consent_state_v1.enable_client", true);
    enableService = factory.createFlagRestricted("measurement.consent_state_v1.enable_service", true);
    // The default is the service version that Config.getGmpVersion reports on the package side.
    serviceConsentMinVersion = factory.createFlagRestricted("measurement.consent_state_v1.service_consent_min_version", 203510L);
  }

  @Inject
  public ConsentStateV1FlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableClient() {
    return enableClient.get();
  }

  @Override
  public boolean enableService() {
    return enableService.get();
  }

  /**
   * Returns the Long flag unboxed; with no override this is the 203510 default set above.
   */
  @Override
  public long serviceConsentMinVersion() {
    return serviceConsentMinVersion.get();
  }
}
