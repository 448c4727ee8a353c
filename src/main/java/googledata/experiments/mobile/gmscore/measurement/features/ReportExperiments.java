/*
 * Provides static, replaceable access to ReportExperimentsFlags. Each static method reads INSTANCE
 * at call time and forwards to the flags object that its memoized supplier yields.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ReportExperiments implements Supplier<ReportExperimentsFlags> {
  private static ReportExperiments INSTANCE = new ReportExperiments();

  private final Supplier<ReportExperimentsFlags> supplier;

  /**
   * Swaps the source for every later static call. The supplier passed in is not invoked here;
   * memoize defers it to the first flag read.
   */
  public static void setFlagsSupplier(Supplier<ReportExperimentsFlags> flagsSupplier) {
    INSTANCE = new ReportExperiments(flagsSupplier);
  }

  public static ReportExperimentsFlags getReportExperimentsFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  public static boolean enableReportExperiments() {
    return INSTANCE.get().enableReportExperiments();
  }

  public ReportExperiments(Supplier<ReportExperimentsFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public ReportExperiments() {
    this(Suppliers.ofInstance(new ReportExperimentsFlagsImpl()));
  }

  @Override
  public ReportExperimentsFlags get() {
    return supplier.get();
  }
}
