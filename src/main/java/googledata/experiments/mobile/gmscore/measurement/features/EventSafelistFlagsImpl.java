/*
 * Wraps one Phenotype flag, enable_event_safelisting, which defaults to true and is created once
 * when the class initializes; enableEventSafelisting() returns its get() value on each call, and
 * compiled() always returns true. The injectable constructor sets nothing.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class EventSafelistFlagsImpl implements EventSafelistFlags {
  public static final PhenotypeFlag<Boolean> enableEventSafelisting;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableEventSafelisting = factory.createFlagRestricted("measurement.event_safelist.enable_event_safelisting", true);
  }

  @Inject
  public EventSafelistFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableEventSafelisting() {
    return enableEventSafelisting.get();
  }
}
