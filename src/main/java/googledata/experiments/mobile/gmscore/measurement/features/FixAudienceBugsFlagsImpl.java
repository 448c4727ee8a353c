/*
 * Answers compiled() with a constant true; the @Inject constructor lets an injector create it.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import javax.inject.Inject;

public final class FixAudienceBugsFlagsImpl implements FixAudienceBugsFlags {

  @Inject
  public FixAudienceBugsFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }
}
