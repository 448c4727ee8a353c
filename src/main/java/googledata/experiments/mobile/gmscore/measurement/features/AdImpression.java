/*
 * Gives process-wide static access to a set of AdImpressionFlags through a swappable holder. Each
 * static getter calls INSTANCE.get(), which reaches a memoized supplier, so the flags object is
 * obtained once per holder and then reused for every flag read.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class AdImpression implements Supplier<AdImpressionFlags> {

  private static AdImpression INSTANCE = new AdImpression();

  /**
   * Replaces the whole holder rather than changing it, so the new supplier starts with an empty
   * memo and is first asked on the next flag read.
   */
  public static void setFlagsSupplier(Supplier<AdImpressionFlags> supplier) {
    INSTANCE = new AdImpression(supplier);
  }

  public static AdImpressionFlags getAdImpressionFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }
  public static boolean enableClient() {
    return INSTANCE.get().enableClient();
  }
  public static boolean enableSeparateBlacklisting() {
    return INSTANCE.get().enableSeparateBlacklisting();
  }
  public static boolean enableService() {
    return INSTANCE.get().enableService();
  }
  public static long experimentId() {
    return INSTANCE.get().experimentId();
  }

  private final Supplier<AdImpressionFlags> supplier;

  public AdImpression(Supplier<AdImpressionFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public AdImpression() {
    this(Suppliers.ofInstance(new AdImpressionFlagsImpl()));
  }

  @Override
  public AdImpressionFlags get() {
    return supplier.get();
  }
}
