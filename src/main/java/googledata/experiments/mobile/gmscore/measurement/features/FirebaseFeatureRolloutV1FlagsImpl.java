/*
 * Implements FirebaseFeatureRolloutV1Flags with no flags at all; compiled() returns a constant
 * true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import javax.inject.Inject;

public final class FirebaseFeatureRolloutV1FlagsImpl implements FirebaseFeatureRolloutV1Flags {

  @Inject
  public FirebaseFeatureRolloutV1FlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }
}
