/*
 * Serves the FixItQ319PackageFlags values through a static, replaceable holder: each static
 * accessor reads INSTANCE, whose memoized supplier yields one flags object, and setFlagsSupplier
 * swaps in a new holder for all later reads.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FixItQ319Package implements Supplier<FixItQ319PackageFlags> {

  private static FixItQ319Package INSTANCE = new FixItQ319Package();

  private final Supplier<FixItQ319PackageFlags> supplier;

  public FixItQ319Package(Supplier<FixItQ319PackageFlags> supplier) {
    // Memoized, so the given supplier runs at most once per wrapper, and later get() calls return
    // that first result.
    this.supplier = Suppliers.memoize(supplier);
  }

  public FixItQ319Package() {
    this(Suppliers.ofInstance(new FixItQ319PackageFlagsImpl()));
  }

  public static void setFlagsSupplier(Supplier<FixItQ319PackageFlags> supplier) {
    INSTANCE = new FixItQ319Package(supplier);
  }

  public static FixItQ319PackageFlags getFixItQ319PackageFlags() {
    return INSTANCE.get();
  }

  @Override
  public FixItQ319PackageFlags get() {
    return supplier.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean useAppinfoModified() {
    return INSTANCE.get().useAppinfoModified();
  }
}
