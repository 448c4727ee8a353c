/*
 * Keeps the current audience flags object behind a static INSTANCE whose memoized supplier runs at
 * most once; by default it yields a single instance of the matching Impl class. setFlagsSupplier
 * swaps INSTANCE for a new holder, so only later calls to compiled() or the flags getter see the
 * replacement supplier.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FixAudienceBugs implements Supplier<FixAudienceBugsFlags> {

  private static FixAudienceBugs INSTANCE = new FixAudienceBugs();

  public static void setFlagsSupplier(Supplier<FixAudienceBugsFlags> supplier) {
    INSTANCE = new FixAudienceBugs(supplier);
  }

  public static FixAudienceBugsFlags getFixAudienceBugsFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  private final Supplier<FixAudienceBugsFlags> supplier;

  public FixAudienceBugs(Supplier<FixAudienceBugsFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public FixAudienceBugs() {
    this(Suppliers.ofInstance(new FixAudienceBugsFlagsImpl()));
  }

  @Override
  public FixAudienceBugsFlags get() {
    return supplier.get();
  }
}
