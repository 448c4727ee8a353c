/*
 * Implements ResetFirstOpenTimeFixFlags over one static Phenotype boolean flag from the
 * measurement content provider. compiled() is a constant true, and enableResetFirstOpenTimeFix()
 * unboxes the flag's current value on every call.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class ResetFirstOpenTimeFixFlagsImpl implements ResetFirstOpenTimeFixFlags {
  /**
   * Keyed by measurement.reset_analytics.persist_time, a name that differs from the accessor, and
   * created with true.
   */
  public static final PhenotypeFlag<Boolean> enableResetFirstOpenTimeFix =
      new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"))
          .createFlagRestricted("measurement.reset_analytics.persist_time", true);

  @Inject
  public ResetFirstOpenTimeFixFlagsImpl() {
  }

  @Override // googledata.experiments.mobile.gmscore.measurement.features.ResetFirstOpenTimeFixFlags
  public boolean compiled() {
    return true;
  }

  @Override // googledata.experiments.mobile.gmscore.measurement.features.ResetFirstOpenTimeFixFlags
  public boolean enableResetFirstOpenTimeFix() {
    return enableResetFirstOpenTimeFix.get().booleanValue();
  }
}
