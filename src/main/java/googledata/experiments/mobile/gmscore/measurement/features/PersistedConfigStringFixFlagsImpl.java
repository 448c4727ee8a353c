/*
 * Backs PersistedConfigStringFixFlags with one Phenotype boolean flag from the measurement content
 * provider. The injectable instances hold no state of their own and all read the same static flag,
 * so creating several of them changes nothing.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class PersistedConfigStringFixFlagsImpl implements PersistedConfigStringFixFlags {
  /**
   * Keyed by measurement.config.string.always_update_disk_on_set and created with true. The key
   * differs from the accessor name enable().
   */
  public static final PhenotypeFlag<Boolean> enable =
      new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"))
          .createFlagRestricted("measurement.config.string.always_update_disk_on_set", true);

  @Inject
  public PersistedConfigStringFixFlagsImpl() {
  }

  @Override // googledata.experiments.mobile.gmscore.measurement.features.PersistedConfigStringFixFlags
  public boolean compiled() {
    return true;
  }

  @Override // googledata.experiments.mobile.gmscore.measurement.features.PersistedConfigStringFixFlags
  public boolean enable() {
    return enable.get().booleanValue();
  }
}
