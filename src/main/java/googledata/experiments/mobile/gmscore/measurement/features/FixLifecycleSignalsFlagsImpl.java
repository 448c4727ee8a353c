/*
 * Backs the flag set with one boolean Phenotype flag under the measurement package's
 * content-provider URI, created with true as its default. The accessor returns the flag's get() at
 * call time, and compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class FixLifecycleSignalsFlagsImpl implements FixLifecycleSignalsFlags {
  public static final PhenotypeFlag<Boolean> enableAppBackgroundTimestampWhenBackgrounded;

  static {
    // The static block runs once, when the class initializes, so the factory and the flag exist
    // before the first instance or accessor call.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableAppBackgroundTimestampWhenBackgrounded = factory.createFlagRestricted("measurement.fix_lifecycle_signals.enable_app_background_timestamp_when_backgrounded", true);
  }

  @Inject
  public FixLifecycleSignalsFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableAppBackgroundTimestampWhenBackgrounded() {
    return enableAppBackgroundTimestampWhenBackgrounded.get();
  }
}
