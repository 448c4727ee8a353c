/*
 * Gives the process one replaceable source of the flag set. The static methods read INSTANCE,
 * whose memoized supplier yields a single Flags object, by default a new
 * FixDelayedAttributionFlagsImpl. setFlagsSupplier swaps in a whole new instance, so later static
 * calls ask the new supplier, while Flags objects fetched earlier stay as they were.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FixDelayedAttribution implements Supplier<FixDelayedAttributionFlags> {

  private static FixDelayedAttribution INSTANCE = new FixDelayedAttribution();

  public static void setFlagsSupplier(Supplier<FixDelayedAttributionFlags> supplier) {
    INSTANCE = new FixDelayedAttribution(supplier);
  }

  public static FixDelayedAttributionFlags getFixDelayedAttributionFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  private final Supplier<FixDelayedAttributionFlags> supplier;

  public FixDelayedAttribution(Supplier<FixDelayedAttributionFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public FixDelayedAttribution() {
    this(Suppliers.ofInstance(new FixDelayedAttributionFlagsImpl()));
  }

  @Override
  public FixDelayedAttributionFlags get() {
    return supplier.get();
  }
}
