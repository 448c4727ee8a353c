/*
 * Supplies the ResetFirstOpenTimeFixFlags object through a process-wide INSTANCE that
 * setFlagsSupplier can swap. The static accessors go through the current instance on every call,
 * and because of memoization each instance consults its supplier only once.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ResetFirstOpenTimeFix implements Supplier<ResetFirstOpenTimeFixFlags> {
  private static ResetFirstOpenTimeFix INSTANCE = new ResetFirstOpenTimeFix();

  private final Supplier<ResetFirstOpenTimeFixFlags> supplier;

  public static void setFlagsSupplier(Supplier<ResetFirstOpenTimeFixFlags> flagsSupplier) {
    INSTANCE = new ResetFirstOpenTimeFix(flagsSupplier);
  }

  public static ResetFirstOpenTimeFixFlags getResetFirstOpenTimeFixFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enableResetFirstOpenTimeFix() {
    return INSTANCE.get().enableResetFirstOpenTimeFix();
  }

  /**
   * Suppliers.memoize delays the first call to the given supplier until get() and then returns the
   * cached result. A supplier that builds a new object on each call therefore still yields a
   * single object here.
   */
  public ResetFirstOpenTimeFix(Supplier<ResetFirstOpenTimeFixFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public ResetFirstOpenTimeFix() {
    this(Suppliers.ofInstance(new ResetFirstOpenTimeFixFlagsImpl()));
  }

  @Override
  public ResetFirstOpenTimeFixFlags get() {
    return supplier.get();
  }
}
