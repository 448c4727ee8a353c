/*
 * Exposes the ApiSplitFlags group as static methods backed by a replaceable, memoized holder.
 * Static reads delegate to INSTANCE.get(). The wrapped supplier runs once per holder, and
 * setFlagsSupplier installs a fresh holder that serves all later reads.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ApiSplit implements Supplier<ApiSplitFlags> {

  private static ApiSplit INSTANCE = new ApiSplit();

  public static void setFlagsSupplier(Supplier<ApiSplitFlags> supplier) {
    INSTANCE = new ApiSplit(supplier);
  }

  public static ApiSplitFlags getApiSplitFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }
  public static boolean enableDirectMaybeLogErrorEvent() {
    return INSTANCE.get().enableDirectMaybeLogErrorEvent();
  }
  public static long experimentId() {
    return INSTANCE.get().experimentId();
  }

  private final Supplier<ApiSplitFlags> supplier;

  public ApiSplit(Supplier<ApiSplitFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  /**
   * The default holder wraps one ApiSplitFlagsImpl with ofInstance, so every read returns that
   * same object.
   */
  public ApiSplit() {
    this(Suppliers.ofInstance(new ApiSplitFlagsImpl()));
  }

  @Override
  public ApiSplitFlags get() {
    return supplier.get();
  }
}
