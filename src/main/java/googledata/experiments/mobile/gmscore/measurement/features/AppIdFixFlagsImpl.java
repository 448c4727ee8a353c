/*
 * Wraps a single boolean Phenotype flag, enable_ommiting_admob_id, created once at class
 * initialization with a default of true; enableOmmitingAdmobId() reads it through get() on every
 * call, and compiled() returns a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class AppIdFixFlagsImpl implements AppIdFixFlags {
  public static final PhenotypeFlag<Boolean> enableOmmitingAdmobId;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableOmmitingAdmobId = factory.createFlagRestricted("measurement.app_id_fix.enable_ommiting_admob_id", true);
  }

  @Inject
  public AppIdFixFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableOmmitingAdmobId() {
    return enableOmmitingAdmobId.get();
  }
}
