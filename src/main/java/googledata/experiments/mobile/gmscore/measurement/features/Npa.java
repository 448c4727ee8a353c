/*
 * Holds a replaceable, process-wide source of NpaFlags. The static accessors forward through the
 * current INSTANCE, whose memoized supplier fetches the flags object once per instance.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class Npa implements Supplier<NpaFlags> {
  private static Npa INSTANCE = new Npa();

  private final Supplier<NpaFlags> supplier;

  public static void setFlagsSupplier(Supplier<NpaFlags> flagsSupplier) {
    // Replaces the whole wrapper rather than changing it. Later static calls use the new supplier,
    // but objects already returned by getNpaFlags() stay as they were.
    INSTANCE = new Npa(flagsSupplier);
  }

  public static NpaFlags getNpaFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enableNpa() {
    return INSTANCE.get().enableNpa();
  }

  public static boolean enableNpaTranslation() {
    return INSTANCE.get().enableNpaTranslation();
  }

  public Npa(Supplier<NpaFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public Npa() {
    this(Suppliers.ofInstance(new NpaFlagsImpl()));
  }

  @Override
  public NpaFlags get() {
    return supplier.get();
  }
}
