/*
 * Holds the FixLifecycleSignalsFlags object behind a static holder that the static methods query
 * on every call. The default holder wraps a fresh FixLifecycleSignalsFlagsImpl, and
 * setFlagsSupplier replaces it, which also discards the previous memoized result.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FixLifecycleSignals implements Supplier<FixLifecycleSignalsFlags> {

  private static FixLifecycleSignals INSTANCE = new FixLifecycleSignals();

  private final Supplier<FixLifecycleSignalsFlags> supplier;

  public FixLifecycleSignals(Supplier<FixLifecycleSignalsFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public FixLifecycleSignals() {
    this(Suppliers.ofInstance(new FixLifecycleSignalsFlagsImpl()));
  }

  public static void setFlagsSupplier(Supplier<FixLifecycleSignalsFlags> supplier) {
    // A new wrapper means a new memoization, so the replacement supplier is consulted on the next
    // read rather than the cached old flags.
    INSTANCE = new FixLifecycleSignals(supplier);
  }

  public static FixLifecycleSignalsFlags getFixLifecycleSignalsFlags() {
    return INSTANCE.get();
  }

  @Override
  public FixLifecycleSignalsFlags get() {
    return supplier.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enableAppBackgroundTimestampWhenBackgrounded() {
    return INSTANCE.get().enableAppBackgroundTimestampWhenBackgrounded();
  }
}
