/*
 * Defines one Phenotype flag for each value type the factory is called with here: boolean, double,
 * Long and String. intFlag is a second Long flag. All share the measurement package's
 * content-provider URI; booleanFlag defaults to false, and the three numeric flags default to
 * zero. Each accessor returns its flag's value at call time.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class PhenotypeValidationFlagsImpl implements PhenotypeValidationFlags {
  public static final PhenotypeFlag<Boolean> booleanFlag;
  public static final PhenotypeFlag<Double> doubleFlag;
  /**
   * Declared as a Long flag and read through a long accessor, so despite its name it carries the
   * full 64-bit range; nothing here narrows it to int.
   */
  public static final PhenotypeFlag<Long> intFlag;
  public static final PhenotypeFlag<Long> longFlag;
  public static final PhenotypeFlag<String> stringFlag;

  static {
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    booleanFlag = factory.createFlagRestricted("measurement.phenotype_validation.boolean_flag", false);
    doubleFlag = factory.createFlagRestricted("measurement.phenotype_validation.double_flag", 0.0);
    intFlag = factory.createFlagRestricted("measurement.phenotype_validation.int_flag", 0L);
    longFlag = factory.createFlagRestricted("measurement.phenotype_validation.long_flag", 0L);
    stringFlag = factory.createFlagRestricted("measurement.phenotype_validation.string_flag", "");
  }

  @Inject
  public PhenotypeValidationFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean booleanFlag() {
    return booleanFlag.get();
  }

  /**
   * Unboxes the flag's Double to the interface's primitive double.
   */
  @Override
  public double doubleFlag() {
    return doubleFlag.get();
  }

  @Override
  public long intFlag() {
    return intFlag.get();
  }

  @Override
  public long longFlag() {
    return longFlag.get();
  }

  @Override
  public String stringFlag() {
    return stringFlag.get();
  }
}
