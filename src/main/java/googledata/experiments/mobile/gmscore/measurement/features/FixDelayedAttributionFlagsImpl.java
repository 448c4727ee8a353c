/*
 * Holds no flags: compiled() always returns true, and the @Inject constructor serves injection.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import javax.inject.Inject;

public final class FixDelayedAttributionFlagsImpl implements FixDelayedAttributionFlags {

  @Inject
  public FixDelayedAttributionFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }
}
