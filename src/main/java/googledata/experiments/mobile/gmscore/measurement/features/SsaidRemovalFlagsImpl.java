/*
 * Answers compiled() with a constant true; the @Inject constructor lets an injector build it.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import javax.inject.Inject;

public final class SsaidRemovalFlagsImpl implements SsaidRemovalFlags {

  @Inject
  public SsaidRemovalFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }
}
