/*
 * Provides static access to the GaAppIdFlags values; each call reads the current INSTANCE, whose
 * memoized supplier yields a single flags object until setFlagsSupplier installs another holder.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class GaAppId implements Supplier<GaAppIdFlags> {

  private static GaAppId INSTANCE = new GaAppId();

  private final Supplier<GaAppIdFlags> supplier;

  public GaAppId(Supplier<GaAppIdFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public GaAppId() {
    this(Suppliers.ofInstance(new GaAppIdFlagsImpl()));
  }

  public static void setFlagsSupplier(Supplier<GaAppIdFlags> supplier) {
    // Overwrites the shared static holder without touching objects already returned by earlier
    // get() calls.
    INSTANCE = new GaAppId(supplier);
  }

  public static GaAppIdFlags getGaAppIdFlags() {
    return INSTANCE.get();
  }

  @Override
  public GaAppIdFlags get() {
    return supplier.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enableGaAppId() {
    return INSTANCE.get().enableGaAppId();
  }
}
