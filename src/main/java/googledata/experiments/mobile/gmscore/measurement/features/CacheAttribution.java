/*
 * Gives static access to the attribution-caching flags, an on/off switch and a long TTL value,
 * through a replaceable holder. Each static call goes through INSTANCE.get() to a memoized
 * supplier. As a result, the switch and the TTL are read from the same flags object until
 * setFlagsSupplier replaces the holder.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class CacheAttribution implements Supplier<CacheAttributionFlags> {

  private static CacheAttribution INSTANCE = new CacheAttribution();

  public static void setFlagsSupplier(Supplier<CacheAttributionFlags> supplier) {
    INSTANCE = new CacheAttribution(supplier);
  }

  public static CacheAttributionFlags getCacheAttributionFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }
  public static boolean enableCachingAttributionData() {
    return INSTANCE.get().enableCachingAttributionData();
  }
  /**
   * Returns the long exactly as the flags object reports it, with no scaling or bounds check here.
   */
  public static long ttlCachingAttributionData() {
    return INSTANCE.get().ttlCachingAttributionData();
  }

  private final Supplier<CacheAttributionFlags> supplier;

  public CacheAttribution(Supplier<CacheAttributionFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public CacheAttribution() {
    this(Suppliers.ofInstance(new CacheAttributionFlagsImpl()));
  }

  @Override
  public CacheAttributionFlags get() {
    return supplier.get();
  }
}
