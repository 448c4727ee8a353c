/*
 * Answers compiled() with a constant true; the @Inject constructor lets an injector build it.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import javax.inject.Inject;

public final class StringReaderFlagsImpl implements StringReaderFlags {

  @Inject
  public StringReaderFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }
}
