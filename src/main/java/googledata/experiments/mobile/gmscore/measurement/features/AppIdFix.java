/*
 * Serves the two AppIdFix flags through static methods. They share one memoized holder in
 * INSTANCE, whose supplier is called on the first read and cached afterwards. setFlagsSupplier
 * swaps in a new holder, for example for tests.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class AppIdFix implements Supplier<AppIdFixFlags> {

  private static AppIdFix INSTANCE = new AppIdFix();

  public static void setFlagsSupplier(Supplier<AppIdFixFlags> supplier) {
    INSTANCE = new AppIdFix(supplier);
  }

  public static AppIdFixFlags getAppIdFixFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }
  public static boolean enableOmmitingAdmobId() {
    return INSTANCE.get().enableOmmitingAdmobId();
  }

  private final Supplier<AppIdFixFlags> supplier;

  /**
   * Memoizing here means a supplier that builds a new flags object on every call is still called
   * only once for this holder.
   */
  public AppIdFix(Supplier<AppIdFixFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public AppIdFix() {
    this(Suppliers.ofInstance(new AppIdFixFlagsImpl()));
  }

  @Override
  public AppIdFixFlags get() {
    return supplier.get();
  }
}
