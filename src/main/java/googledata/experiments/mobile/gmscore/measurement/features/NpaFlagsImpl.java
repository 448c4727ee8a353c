/*
 * Backs the npa flag set with two boolean Phenotype flags, enable_npa and enable_npa_translation,
 * each created with true as its default under the measurement package's content-provider URI.
 * Accessors read their flag on each call; compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class NpaFlagsImpl implements NpaFlags {
  public static final PhenotypeFlag<Boolean> enableNpa;
  public static final PhenotypeFlag<Boolean> enableNpaTranslation;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableNpa = factory.createFlagRestricted("measurement.npa.enable_npa", true);
    enableNpaTranslation = factory.createFlagRestricted("measurement.npa.enable_npa_translation", true);
  }

  @Inject
  public NpaFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableNpa() {
    return enableNpa.get();
  }

  @Override
  public boolean enableNpaTranslation() {
    return enableNpaTranslation.get();
  }
}
