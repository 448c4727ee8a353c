/*
 * Backs the sessionization flag set with three boolean Phenotype flags in the measurement
 * package's content-provider namespace, each created with true as its default. Each accessor
 * returns its own flag's get() at call time, and compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class FixSessionizationFlagsImpl implements FixSessionizationFlags {
  public static final PhenotypeFlag<Boolean> enableCheckOnResetAndEnable2;
  public static final PhenotypeFlag<Boolean> enableCheckOnStartup;
  public static final PhenotypeFlag<Boolean> enableStartSessionBeforeViewScreen;

  static {
    // One factory, built once in the static block, creates all three flags, so they share one URI.
    // The string key given to each flag is its name; the field names only mirror it, so renaming a
    // field leaves the key unchanged.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableCheckOnResetAndEnable2 = factory.createFlagRestricted("measurement.fix_sessionization.enable_check_on_reset_and_enable2", true);
    enableCheckOnStartup = factory.createFlagRestricted("measurement.fix_sessionization.enable_check_on_startup", true);
    enableStartSessionBeforeViewScreen = factory.createFlagRestricted("measurement.fix_sessionization.enable_start_session_before_view_screen", true);
  }

  @Inject
  public FixSessionizationFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableCheckOnResetAndEnable2() {
    return enableCheckOnResetAndEnable2.get();
  }

  @Override
  public boolean enableCheckOnStartup() {
    return enableCheckOnStartup.get();
  }

  @Override
  public boolean enableStartSessionBeforeViewScreen() {
    return enableStartSessionBeforeViewScreen.get();
  }
}
