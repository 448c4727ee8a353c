/*
 * Answers compiled() with a constant true; the @Inject constructor lets an injector build it.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import javax.inject.Inject;

public final class FixItQ220PackageFlagsImpl implements FixItQ220PackageFlags {

  @Inject
  public FixItQ220PackageFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }
}
