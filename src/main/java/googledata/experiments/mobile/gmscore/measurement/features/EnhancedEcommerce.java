/*
 * Static access point for EnhancedEcommerceFlags: each static method goes through INSTANCE.get()
 * to a memoized supplier and forwards one call to the flags object it returns. The default
 * supplier wraps a single EnhancedEcommerceFlagsImpl; setFlagsSupplier replaces the whole holder,
 * so values come from the new supplier only after that call, and a supplier passed in is invoked
 * at most once.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class EnhancedEcommerce implements Supplier<EnhancedEcommerceFlags> {

  private static EnhancedEcommerce INSTANCE = new EnhancedEcommerce();

  /**
   * Replaces the holder rather than changing it; references obtained earlier from
   * getEnhancedEcommerceFlags keep pointing at the old flags object.
   */
  public static void setFlagsSupplier(Supplier<EnhancedEcommerceFlags> supplier) {
    INSTANCE = new EnhancedEcommerce(supplier);
  }

  public static EnhancedEcommerceFlags getEnhancedEcommerceFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enableLogFormatting() {
    return INSTANCE.get().enableLogFormatting();
  }

  public static boolean logNestedComplexEvents() {
    return INSTANCE.get().logNestedComplexEvents();
  }

  public static boolean nestedParamDailyEventCount() {
    return INSTANCE.get().nestedParamDailyEventCount();
  }

  public static boolean updatedSchemaClient() {
    return INSTANCE.get().updatedSchemaClient();
  }

  public static boolean updatedSchemaService() {
    return INSTANCE.get().updatedSchemaService();
  }

  public static boolean uploadNestedComplexEvents() {
    return INSTANCE.get().uploadNestedComplexEvents();
  }

  private final Supplier<EnhancedEcommerceFlags> supplier;

  public EnhancedEcommerce(Supplier<EnhancedEcommerceFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public EnhancedEcommerce() {
    this(Suppliers.ofInstance(new EnhancedEcommerceFlagsImpl()));
  }

  @Override
  public EnhancedEcommerceFlags get() {
    return supplier.get();
  }
}
