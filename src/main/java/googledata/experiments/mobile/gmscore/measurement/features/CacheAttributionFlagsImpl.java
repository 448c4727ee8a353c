/*
 * Supplies two attribution-caching settings from Phenotype flags: a boolean switch defaulting to
 * true and a time-to-live in milliseconds. Both flags are built once in the static initializer and
 * read afresh on each accessor call; the class keeps no per-instance state.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class CacheAttributionFlagsImpl implements CacheAttributionFlags {
  public static final PhenotypeFlag<Boolean> enableCachingAttributionData;
  public static final PhenotypeFlag<Long> ttlCachingAttributionData;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableCachingAttributionData = factory.createFlagRestricted("measurement.cache_attribution.enable_caching_attribution_data", true);
    // The default is 604800000 ms = 7 days.
    ttlCachingAttributionData = factory.createFlagRestricted("measurement.cache_attribution.ttl_caching_attribution_data", 604800000L);
  }

  @Inject
  public CacheAttributionFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableCachingAttributionData() {
    return enableCachingAttributionData.get();
  }

  /**
   * Unboxes the Long flag value; with the default this yields 604800000, that is 7 × 24 × 3600 ×
   * 1000.
   */
  @Override
  public long ttlCachingAttributionData() {
    return ttlCachingAttributionData.get();
  }
}
