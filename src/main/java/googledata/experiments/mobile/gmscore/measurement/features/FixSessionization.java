/*
 * Routes reads of the FixSessionization flags through a memoized, swappable static holder. Each
 * static getter fetches the current flags object from INSTANCE and delegates one method call to
 * it, so results reflect whichever supplier was installed last.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FixSessionization implements Supplier<FixSessionizationFlags> {

  private static FixSessionization INSTANCE = new FixSessionization();

  private final Supplier<FixSessionizationFlags> supplier;

  public FixSessionization(Supplier<FixSessionizationFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public FixSessionization() {
    // ofInstance hands back the same FixSessionizationFlagsImpl each time; the impl is built when
    // this constructor runs, including at class initialization for INSTANCE.
    this(Suppliers.ofInstance(new FixSessionizationFlagsImpl()));
  }

  public static void setFlagsSupplier(Supplier<FixSessionizationFlags> supplier) {
    INSTANCE = new FixSessionization(supplier);
  }

  public static FixSessionizationFlags getFixSessionizationFlags() {
    return INSTANCE.get();
  }

  @Override
  public FixSessionizationFlags get() {
    return supplier.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enableCheckOnResetAndEnable2() {
    return INSTANCE.get().enableCheckOnResetAndEnable2();
  }

  public static boolean enableCheckOnStartup() {
    return INSTANCE.get().enableCheckOnStartup();
  }

  public static boolean enableStartSessionBeforeViewScreen() {
    return INSTANCE.get().enableStartSessionBeforeViewScreen();
  }
}
