/*
 * Wraps the flag set in one swappable, process-wide instance. Static calls read INSTANCE, whose
 * memoized supplier produces a single Flags object, a new SsaidRemovalFlagsImpl unless
 * setFlagsSupplier installed another. Replacing INSTANCE starts a fresh memoization.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class SsaidRemoval implements Supplier<SsaidRemovalFlags> {

  private static SsaidRemoval INSTANCE = new SsaidRemoval();

  public static void setFlagsSupplier(Supplier<SsaidRemovalFlags> supplier) {
    INSTANCE = new SsaidRemoval(supplier);
  }

  public static SsaidRemovalFlags getSsaidRemovalFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  private final Supplier<SsaidRemovalFlags> supplier;

  public SsaidRemoval(Supplier<SsaidRemovalFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public SsaidRemoval() {
    this(Suppliers.ofInstance(new SsaidRemovalFlagsImpl()));
  }

  @Override
  public SsaidRemovalFlags get() {
    return supplier.get();
  }
}
