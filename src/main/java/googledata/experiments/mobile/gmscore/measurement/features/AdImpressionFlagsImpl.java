/*
 * Exposes four ad-impression settings read through Phenotype flags: three booleans that default to
 * true and a long experiment id that defaults to 0. The flags are created once, when the class is
 * initialized, and stored in static fields, so every instance reads the same flag objects. Each
 * accessor returns the flag's get() result unboxed, with no caching in this class.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class AdImpressionFlagsImpl implements AdImpressionFlags {
  public static final PhenotypeFlag<Boolean> enableClient;
  public static final PhenotypeFlag<Boolean> enableSeparateBlacklisting;
  public static final PhenotypeFlag<Boolean> enableService;
  public static final PhenotypeFlag<Long> experimentId;

  static {
    // One factory keyed by the measurement package's content provider URI builds every flag below,
    // so all four are resolved against the same source.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableClient = factory.createFlagRestricted("measurement.ad_impression.enable_client", true);
    enableSeparateBlacklisting = factory.createFlagRestricted("measurement.ad_impression.enable_separate_blacklisting", true);
    enableService = factory.createFlagRestricted("measurement.ad_impression.enable_service", true);
    // No experiment: an experiment id of 0 is reported as none.
    experimentId = factory.createFlagRestricted("measurement.id.ad_impression", 0L);
  }

  @Inject
  public AdImpressionFlagsImpl() {}

  /**
   * Returns a constant true and reads no flag.
   */
  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableClient() {
    return enableClient.get();
  }

  @Override
  public boolean enableSeparateBlacklisting() {
    return enableSeparateBlacklisting.get();
  }

  @Override
  public boolean enableService() {
    return enableService.get();
  }

  @Override
  public long experimentId() {
    return experimentId.get();
  }
}
