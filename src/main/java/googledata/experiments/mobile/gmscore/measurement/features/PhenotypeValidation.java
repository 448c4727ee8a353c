/*
 * Gives static access to a flag set of five values of mixed types through a replaceable INSTANCE.
 * Each accessor forwards to the flags object returned by the current instance's memoized supplier.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class PhenotypeValidation implements Supplier<PhenotypeValidationFlags> {
  /**
   * Set when the class is initialized. That step also builds a PhenotypeValidationFlagsImpl
   * through the no-argument constructor.
   */
  private static PhenotypeValidation INSTANCE = new PhenotypeValidation();

  private final Supplier<PhenotypeValidationFlags> supplier;

  public static void setFlagsSupplier(Supplier<PhenotypeValidationFlags> flagsSupplier) {
    INSTANCE = new PhenotypeValidation(flagsSupplier);
  }

  public static PhenotypeValidationFlags getPhenotypeValidationFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean booleanFlag() {
    return INSTANCE.get().booleanFlag();
  }

  public static double doubleFlag() {
    return INSTANCE.get().doubleFlag();
  }

  /**
   * Returns long, as the interface declares, so a caller that needs an int must narrow the value
   * itself.
   */
  public static long intFlag() {
    return INSTANCE.get().intFlag();
  }

  public static long longFlag() {
    return INSTANCE.get().longFlag();
  }

  public static String stringFlag() {
    return INSTANCE.get().stringFlag();
  }

  public PhenotypeValidation(Supplier<PhenotypeValidationFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public PhenotypeValidation() {
    this(Suppliers.ofInstance(new PhenotypeValidationFlagsImpl()));
  }

  @Override
  public PhenotypeValidationFlags get() {
    return supplier.get();
  }
}
