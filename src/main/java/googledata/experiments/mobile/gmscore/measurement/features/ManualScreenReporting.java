/*
 * Holds a replaceable, process-wide source of the manual-screen-reporting flags. INSTANCE wraps a
 * memoized supplier, by default a new ManualScreenReportingFlagsImpl. The static forwarders read
 * INSTANCE on every call, so after setFlagsSupplier they answer from the new supplier.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ManualScreenReporting implements Supplier<ManualScreenReportingFlags> {

  private static ManualScreenReporting INSTANCE = new ManualScreenReporting();

  public static void setFlagsSupplier(Supplier<ManualScreenReportingFlags> supplier) {
    INSTANCE = new ManualScreenReporting(supplier);
  }

  public static ManualScreenReportingFlags getManualScreenReportingFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  /**
   * Reads INSTANCE at call time, so this forwarder follows whichever supplier was installed last.
   */
  public static boolean enableManualScreenViews() {
    return INSTANCE.get().enableManualScreenViews();
  }

  public static boolean enableScreenReportingToggle() {
    return INSTANCE.get().enableScreenReportingToggle();
  }

  private final Supplier<ManualScreenReportingFlags> supplier;

  public ManualScreenReporting(Supplier<ManualScreenReportingFlags> supplier) {
    // Memoizing runs the supplier at most once per wrapper, on the first get().
    this.supplier = Suppliers.memoize(supplier);
  }

  public ManualScreenReporting() {
    this(Suppliers.ofInstance(new ManualScreenReportingFlagsImpl()));
  }

  @Override
  public ManualScreenReportingFlags get() {
    return supplier.get();
  }
}
