/*
 * Holds the process-wide source of ConfigurableServiceLimitsFlags in a static INSTANCE and offers
 * static shortcuts that each forward one call through it. By default the source is a fixed
 * ConfigurableServiceLimitsFlagsImpl; setFlagsSupplier swaps in a new holder, so only calls made
 * after the swap see the new supplier.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ConfigurableServiceLimits implements Supplier<ConfigurableServiceLimitsFlags> {

  /**
   * Created during class initialization, which also constructs ConfigurableServiceLimitsFlagsImpl
   * and so builds its flags.
   */
  private static ConfigurableServiceLimits INSTANCE = new ConfigurableServiceLimits();

  public static void setFlagsSupplier(Supplier<ConfigurableServiceLimitsFlags> supplier) {
    INSTANCE = new ConfigurableServiceLimits(supplier);
  }

  public static ConfigurableServiceLimitsFlags getConfigurableServiceLimitsFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enable() {
    return INSTANCE.get().enable();
  }

  public static boolean enableClient() {
    return INSTANCE.get().enableClient();
  }

  public static long experimentId() {
    return INSTANCE.get().experimentId();
  }

  private final Supplier<ConfigurableServiceLimitsFlags> supplier;

  public ConfigurableServiceLimits(Supplier<ConfigurableServiceLimitsFlags> supplier) {
    // Memoized so the wrapped supplier runs at most once per holder; later get() calls return that
    // first result.
    this.supplier = Suppliers.memoize(supplier);
  }

  public ConfigurableServiceLimits() {
    this(Suppliers.ofInstance(new ConfigurableServiceLimitsFlagsImpl()));
  }

  @Override
  public ConfigurableServiceLimitsFlags get() {
    return supplier.get();
  }
}
