/*
 * Routes static reads of the PlayRads flag set through a swappable INSTANCE. Its memoized supplier
 * is asked for the flags on the first get(), and later calls reuse that cached object.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class PlayRads implements Supplier<PlayRadsFlags> {
  private static PlayRads INSTANCE = new PlayRads();

  private final Supplier<PlayRadsFlags> supplier;

  public static void setFlagsSupplier(Supplier<PlayRadsFlags> flagsSupplier) {
    INSTANCE = new PlayRads(flagsSupplier);
  }

  public static PlayRadsFlags getPlayRadsFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enableLogEventBundleChange() {
    return INSTANCE.get().enableLogEventBundleChange();
  }

  public PlayRads(Supplier<PlayRadsFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  /**
   * Wraps a freshly built PlayRadsFlagsImpl in Suppliers.ofInstance, so the default instance
   * always yields that same object.
   */
  public PlayRads() {
    this(Suppliers.ofInstance(new PlayRadsFlagsImpl()));
  }

  @Override
  public PlayRadsFlags get() {
    return supplier.get();
  }
}
