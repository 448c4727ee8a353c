/*
 * Backs the flag set with one boolean Phenotype flag, keyed
 * measurement.fix_it_q319_package.use_appinfo_modified, created under the measurement package's
 * content-provider URI with true as its default. compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class FixItQ319PackageFlagsImpl implements FixItQ319PackageFlags {
  public static final PhenotypeFlag<Boolean> useAppinfoModified;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    useAppinfoModified = factory.createFlagRestricted("measurement.fix_it_q319_package.use_appinfo_modified", true);
  }

  @Inject
  public FixItQ319PackageFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean useAppinfoModified() {
    // Asks the flag on every call; nothing in this class caches the value.
    return useAppinfoModified.get();
  }
}
