/*
 * Implements ClearLocalDatabaseFlags by reading one Phenotype flag. compiled always returns true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class ClearLocalDatabaseFlagsImpl implements ClearLocalDatabaseFlags {

  /**
   * Created once per class from the measurement content-provider URI, with a default of true, and
   * shared by every instance.
   */
  public static final PhenotypeFlag<Boolean> enableClearLocalDatabase =
      new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"))
          .createFlagRestricted("measurement.clear_local_database", true);

  /**
   * Lets a javax.inject container build this class with no arguments.
   */
  @Inject
  public ClearLocalDatabaseFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableClearLocalDatabase() {
    return enableClearLocalDatabase.get();
  }
}
