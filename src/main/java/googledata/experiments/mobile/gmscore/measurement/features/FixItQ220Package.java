/*
 * Keeps one static, swappable wrapper around the flag set. Static calls go through INSTANCE.get(),
 * so they always reach the supplier installed last by setFlagsSupplier. Without one, a new
 * FixItQ220PackageFlagsImpl is used.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FixItQ220Package implements Supplier<FixItQ220PackageFlags> {

  private static FixItQ220Package INSTANCE = new FixItQ220Package();

  public static void setFlagsSupplier(Supplier<FixItQ220PackageFlags> supplier) {
    INSTANCE = new FixItQ220Package(supplier);
  }

  public static FixItQ220PackageFlags getFixItQ220PackageFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  private final Supplier<FixItQ220PackageFlags> supplier;

  public FixItQ220Package(Supplier<FixItQ220PackageFlags> supplier) {
    // Suppliers.memoize runs the given supplier at most once, on this wrapper's first get(), and
    // returns that same object afterwards.
    this.supplier = Suppliers.memoize(supplier);
  }

  public FixItQ220Package() {
    this(Suppliers.ofInstance(new FixItQ220PackageFlagsImpl()));
  }

  @Override
  public FixItQ220PackageFlags get() {
    return supplier.get();
  }
}
