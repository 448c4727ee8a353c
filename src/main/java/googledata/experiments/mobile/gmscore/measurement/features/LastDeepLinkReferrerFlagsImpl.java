/*
 * Backs the deep-link-referrer flag set with four boolean Phenotype flags, each created with true
 * as its default, plus a Long experiment id. All five come from one factory bound to the
 * measurement package's content-provider URI. Each accessor returns its flag's get() at call time,
 * and compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class LastDeepLinkReferrerFlagsImpl implements LastDeepLinkReferrerFlags {
  public static final PhenotypeFlag<Boolean> enableExtendUserPropertySize;
  public static final PhenotypeFlag<Boolean> enableLastDeepLink2;
  public static final PhenotypeFlag<Boolean> enableLastDeepLinkCampaign2;
  public static final PhenotypeFlag<Boolean> enableLastGclidFromReferrer2;
  public static final PhenotypeFlag<Long> experimentId;

  static {
    // Keys are the flags' names. The four booleans share the measurement.last_deep_link_referrer
    // prefix, while the experiment id sits under measurement.id, so the Java field names play no
    // part in lookup.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableExtendUserPropertySize = factory.createFlagRestricted("measurement.last_deep_link_referrer.enable_extend_user_property_size", true);
    // The trailing 2 is part of the key itself and is kept in the accessor name, so the key string
    // and the method name match one to one.
    enableLastDeepLink2 = factory.createFlagRestricted("measurement.last_deep_link_referrer.enable_last_deep_link2", true);
    enableLastDeepLinkCampaign2 = factory.createFlagRestricted("measurement.last_deep_link_referrer.enable_last_deep_link_campaign2", true);
    enableLastGclidFromReferrer2 = factory.createFlagRestricted("measurement.last_deep_link_referrer.enable_last_gclid_from_referrer2", true);
    // No experiment: an experiment id of 0 is reported as none.
    experimentId = factory.createFlagRestricted("measurement.id.last_deep_link_referrer", 0L);
  }

  @Inject
  public LastDeepLinkReferrerFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableExtendUserPropertySize() {
    return enableExtendUserPropertySize.get();
  }

  @Override
  public boolean enableLastDeepLink2() {
    return enableLastDeepLink2.get();
  }

  @Override
  public boolean enableLastDeepLinkCampaign2() {
    return enableLastDeepLinkCampaign2.get();
  }

  @Override
  public boolean enableLastGclidFromReferrer2() {
    return enableLastGclidFromReferrer2.get();
  }

  /**
   * Returns the Long flag unboxed to long.
   */
  @Override
  public long experimentId() {
    return experimentId.get();
  }
}
