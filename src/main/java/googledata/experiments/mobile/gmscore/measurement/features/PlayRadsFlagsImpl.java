/*
 * Backs the flag set with one boolean Phenotype flag, enable_log_event_bundle_change, created with
 * true as its default under the measurement package's content-provider URI. The accessor reads it
 * on every call; compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class PlayRadsFlagsImpl implements PlayRadsFlags {
  public static final PhenotypeFlag<Boolean> enableLogEventBundleChange;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableLogEventBundleChange = factory.createFlagRestricted("measurement.play_rads.enable_log_event_bundle_change", true);
  }

  @Inject
  public PlayRadsFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableLogEventBundleChange() {
    return enableLogEventBundleChange.get();
  }
}
