/*
 * Gives static access to FreerideEngagementFixFlags through a memoized holder that
 * setFlagsSupplier can replace. By default the holder returns one FreerideEngagementFixFlagsImpl,
 * whose enable() reads a Phenotype flag on each call.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FreerideEngagementFix implements Supplier<FreerideEngagementFixFlags> {

  private static FreerideEngagementFix INSTANCE = new FreerideEngagementFix();

  private final Supplier<FreerideEngagementFixFlags> supplier;

  public FreerideEngagementFix(Supplier<FreerideEngagementFixFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public FreerideEngagementFix() {
    this(Suppliers.ofInstance(new FreerideEngagementFixFlagsImpl()));
  }

  public static void setFlagsSupplier(Supplier<FreerideEngagementFixFlags> supplier) {
    INSTANCE = new FreerideEngagementFix(supplier);
  }

  public static FreerideEngagementFixFlags getFreerideEngagementFixFlags() {
    return INSTANCE.get();
  }

  @Override
  public FreerideEngagementFixFlags get() {
    return supplier.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  /**
   * Resolves INSTANCE at call time, so calls made before setFlagsSupplier use the default impl and
   * calls made after it use the replacement.
   */
  public static boolean enable() {
    return INSTANCE.get().enable();
  }
}
