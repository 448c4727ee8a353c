/*
 * Exposes the GlobalParams flags, three booleans and an experiment ID, as static methods that each
 * fetch the flags object from INSTANCE and forward one call. The memoized supplier fixes that
 * object per holder, and setFlagsSupplier replaces the holder and its cache.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class GlobalParams implements Supplier<GlobalParamsFlags> {

  private static GlobalParams INSTANCE = new GlobalParams();

  private final Supplier<GlobalParamsFlags> supplier;

  public GlobalParams(Supplier<GlobalParamsFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public GlobalParams() {
    this(Suppliers.ofInstance(new GlobalParamsFlagsImpl()));
  }

  public static void setFlagsSupplier(Supplier<GlobalParamsFlags> supplier) {
    INSTANCE = new GlobalParams(supplier);
  }

  public static GlobalParamsFlags getGlobalParamsFlags() {
    return INSTANCE.get();
  }

  @Override
  public GlobalParamsFlags get() {
    // Goes through the memoized supplier, so only the first call per holder invokes the wrapped
    // supplier.
    return supplier.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enable() {
    return INSTANCE.get().enable();
  }

  public static boolean enableAddToPayload() {
    return INSTANCE.get().enableAddToPayload();
  }

  public static boolean enableService() {
    return INSTANCE.get().enableService();
  }

  public static long experimentId() {
    return INSTANCE.get().experimentId();
  }
}
