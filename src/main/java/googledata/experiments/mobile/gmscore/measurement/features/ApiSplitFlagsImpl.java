/*
 * Provides the api_split settings: one boolean flag that defaults to true and an experiment id
 * that defaults to 0. Both are built once in the static initializer and read through get() on each
 * call, and instances hold no state, so any two behave the same.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class ApiSplitFlagsImpl implements ApiSplitFlags {
  public static final PhenotypeFlag<Boolean> enableDirectMaybeLogErrorEvent;
  public static final PhenotypeFlag<Long> experimentId;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    // The default given here is true, so enableDirectMaybeLogErrorEvent() yields true whenever the
    // flag falls back to its default.
    enableDirectMaybeLogErrorEvent = factory.createFlagRestricted("measurement.api_split.enable_direct_maybe_log_error_event", true);
    // No experiment: an experiment id of 0 is reported as none.
    experimentId = factory.createFlagRestricted("measurement.id.api_split", 0L);
  }

  @Inject
  public ApiSplitFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableDirectMaybeLogErrorEvent() {
    return enableDirectMaybeLogErrorEvent.get();
  }

  @Override
  public long experimentId() {
    return experimentId.get();
  }
}
