/*
 * Backs FreerideEngagementFixFlags with one Phenotype flag in the measurement package's namespace;
 * compiled() is a constant true and enable() reads the flag.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class FreerideEngagementFixFlagsImpl implements FreerideEngagementFixFlags {

  /**
   * Created once at class initialization under the key measurement.client.freeride_engagement_fix,
   * with true as its default value.
   */
  public static final PhenotypeFlag<Boolean> enable =
      new PhenotypeFlag.Factory(
              PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"))
          .createFlagRestricted("measurement.client.freeride_engagement_fix", true);

  @Inject
  public FreerideEngagementFixFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enable() {
    return enable.get();
  }
}
